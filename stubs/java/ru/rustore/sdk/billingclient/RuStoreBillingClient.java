// Stand-in for RuStore billing's RuStoreBillingClient (no store here): see ProductsUseCase and
// PurchasesUseCase.
package ru.rustore.sdk.billingclient;

import android.content.Intent;

import ru.rustore.sdk.billingclient.usecase.ProductsUseCase;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

public final class RuStoreBillingClient {
    private final ProductsUseCase products = new ProductsUseCase();
    private final PurchasesUseCase purchases = new PurchasesUseCase();

    RuStoreBillingClient() {
    }

    public ProductsUseCase getProducts() {
        return products;
    }

    public PurchasesUseCase getPurchases() {
        return purchases;
    }

    /** No payment is ever under way, so a returning deep link carries nothing to handle. */
    public void onNewIntent(Intent intent) {
    }
}
