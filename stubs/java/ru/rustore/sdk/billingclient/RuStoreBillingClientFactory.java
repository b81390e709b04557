// Stand-in for RuStore billing's RuStoreBillingClientFactory.
package ru.rustore.sdk.billingclient;

import android.content.Context;

public final class RuStoreBillingClientFactory {
    public static final RuStoreBillingClientFactory INSTANCE = new RuStoreBillingClientFactory();

    private RuStoreBillingClientFactory() {
    }

    /**
     * This stub ignores every argument, unlike RuStore's factory.
     */
    public RuStoreBillingClient create(Context context, String consoleApplicationId,
                                       String deeplinkScheme) {
        return new RuStoreBillingClient();
    }
}
