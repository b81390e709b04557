package ru.rustore.sdk.billingclient.usecase;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

/** Test code only: lets a test make the stand-in RuStore hold a purchase in a given state. */
public final class RuStoreTestPurchases {

    private RuStoreTestPurchases() {
    }

    /** The store now holds a purchase of productId in state (CONFIRMED: bought/subscribed). */
    public static void markBought(String productId, PurchaseState state) {
        PurchasesUseCase.HELD.add(new Purchase("purchase." + PurchasesUseCase.HELD.size(), productId, state));
    }

    /** Whether the store still holds a purchase of productId (a confirmed PAID one is gone). */
    public static boolean isHeld(String productId) {
        for (Purchase purchase : PurchasesUseCase.HELD) {
            if (purchase.getProductId().equals(productId)) return true;
        }
        return false;
    }

    public static void clear() {
        PurchasesUseCase.HELD.clear();
    }
}
