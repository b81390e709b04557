// Stand-in for RuStore billing's PurchasesUseCase: the store holds the purchases in HELD, which
// only test code fills; buying pays nothing (the payment ends cancelled).
package ru.rustore.sdk.billingclient.usecase;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.core.tasks.Task;

public final class PurchasesUseCase {

    /** Purchases the store holds; filled by nothing in main code. */
    static final List<Purchase> HELD = new ArrayList<>();

    public Task<List<Purchase>> getPurchases() {
        return new Task<>(new ArrayList<>(HELD));
    }

    public Task<PaymentResult> purchaseProduct(String productId, String orderId, Integer quantity,
                                               String developerPayload) {
        return new Task<>(new PaymentResult.Cancelled());
    }

    /** Confirming a paid consumable consumes it: the store no longer holds it. */
    public Task<Unit> confirmPurchase(String purchaseId, String developerPayload) {
        HELD.removeIf(purchase -> purchase.getPurchaseId().equals(purchaseId));
        return new Task<>(Unit.INSTANCE);
    }
}
