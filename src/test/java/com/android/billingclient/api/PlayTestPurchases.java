package com.android.billingclient.api;

/** Test code only: lets a test make the stand-in Google Play store hold a paid purchase. */
public final class PlayTestPurchases {

    private PlayTestPurchases() {
    }

    /** The store now holds a paid, unacknowledged purchase of productId. */
    public static void markBought(String productId) {
        BillingClient.HELD.add(new Purchase(productId, "token." + productId));
    }

    /** Whether the store still holds a purchase of productId (a consumed one is gone). */
    public static boolean isHeld(String productId) {
        for (Purchase purchase : BillingClient.HELD) {
            if (purchase.getProducts().contains(productId)) return true;
        }
        return false;
    }

    public static void clear() {
        BillingClient.HELD.clear();
    }
}
