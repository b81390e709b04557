// Stand-in for RuStore billing's PaymentResult: the stand-in store only ever answers Cancelled.
package ru.rustore.sdk.billingclient.model.purchase;

public abstract class PaymentResult {

    private PaymentResult() {
    }

    public static final class Success extends PaymentResult {
        private Success() {
        }
    }

    public static final class Cancelled extends PaymentResult {
        public Cancelled() {
        }
    }
}
