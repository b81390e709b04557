// Stand-in for Google Play Billing's BillingClient (no store here): it connects, lists every asked
// product with a price and holds no purchase; a purchase flow ends cancelled. Only test code adds
// purchases to HELD.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Purchases the store holds; filled by nothing in main code. */
    static final List<Purchase> HELD = new ArrayList<>();

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // This stub ignores the context, while the real builder uses it to reach the Play Store
        // service.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup here always succeeds on a later main-looper turn and never calls
        // onBillingServiceDisconnected, unlike the real client, which can report an unavailable
        // service.
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            // Every requested id gets this fixed price here, whereas the real client returns
            // details only for products the store has.
            list.add(new ProductDetails(product.productId, "99,00 ₽"));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
                                    PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>(HELD);
        handler.post(() -> responseListener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK), list));
    }

    /** Opens nothing and pays nothing: the flow ends as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : HELD) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        HELD.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        handler.post(() -> responseListener.onConsumeResponse(
                new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }
}
