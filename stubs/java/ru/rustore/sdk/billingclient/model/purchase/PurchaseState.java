// Stand-in for RuStore billing's PurchaseState: the states the app and its wrapper read.
package ru.rustore.sdk.billingclient.model.purchase;

public enum PurchaseState {
    /** A consumable is paid and waits to be confirmed (consumed). */
    PAID,
    /** A non-consumable is bought or a subscription is active. */
    CONFIRMED,
    /** A subscription has ended. */
    CLOSED
}
