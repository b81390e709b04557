package ru.mivitro.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.mivitro.exam_hunter.R;

/**
 * Google Play Billing for the app's one-time products. A product added with keep = true (the
 * no-ads item) is acknowledged and stays bought; the others (gifts) are consumed as soon as they
 * are seen, so they can be bought again.
 * getState: 1 bought, 2 not bought, 0 while the store has not answered.
 */
public class GroupBillingClass {

    private static final String TAG = "GroupBillingClass";
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_PURCHASED = 1;
    private static final int STATE_NOT_PURCHASED = 2;

    private static class Sku {
        final boolean keep;
        String description;
        ProductDetails details;
        int state = STATE_UNKNOWN;
        Activity viewActivity;
        ProgressBar progressBar;
        CheckBox checkBox;

        Sku(boolean keep) {
            this.keep = keep;
        }
    }

    private final Map<String, Sku> skus = new LinkedHashMap<>();
    private BillingClient billingClient;
    private Context context;
    private Activity activity;
    private TextView logView;

    /**
     * Registers a product; added again (a recreated screen), it keeps what the store told.
     *
     * @param keep        true for a product that is bought once and kept, false for one that is
     *                    consumed
     * @param description shown before the price by getPrice, or null
     */
    public void addSku(String id, boolean keep, String description) {
        Sku sku = skus.get(id);
        if (sku == null) {
            sku = new Sku(keep);
            skus.put(id, sku);
        }
        sku.description = description;
    }

    /**
     * Connects to the store, then reads the products' prices and the purchases.
     *
     * @param logView   shows the last billing event, may be null
     * @param publicKey the app's licence key; the purchases' signatures are not checked here
     */
    public void connect(Activity activity, TextView logView, String publicKey) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.logView = logView;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        startConnection();
    }

    public void disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        billingClient = null;
        activity = null;
        logView = null;
    }

    /** Reads the purchases again (reconnecting first if the store has dropped the connection). */
    public void checkHistory() {
        if (billingClient == null) return;
        if (billingClient.isReady()) {
            queryPurchases(billingClient);
        } else {
            startConnection();
        }
    }

    /** 1 bought, 2 not bought, 0 not known yet. */
    public int getState(String id) {
        return skus.get(id).state;
    }

    /** The description (if any) with the store's price, or with a placeholder until it is known. */
    public String getPrice(String id) {
        Sku sku = skus.get(id);
        String price = sku.details != null
                ? sku.details.getOneTimePurchaseOfferDetails().getFormattedPrice()
                : context.getString(R.string.billing_price_unknown);
        return sku.description == null ? price : sku.description + " (" + price + ")";
    }

    /** Opens the store's purchase flow; the result comes to onPurchasesUpdated. */
    public void purchase(String id) {
        Sku sku = skus.get(id);
        if (billingClient == null || sku.details == null) {
            log(R.string.billing_log_unavailable);
            return;
        }
        List<BillingFlowParams.ProductDetailsParams> list = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(sku.details)
                        .build());
        billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build());
    }

    /**
     * The progress bar shows while the store has not answered; then the check box shows whether
     * the product is bought (checked and locked) or not (unchecked, free to buy).
     */
    public void addDynamicView(String id, Activity activity, ProgressBar progressBar,
                               CheckBox checkBox) {
        Sku sku = skus.get(id);
        sku.viewActivity = activity;
        sku.progressBar = progressBar;
        sku.checkBox = checkBox;
        showState(sku);
    }

    private void startConnection() {
        BillingClient client = billingClient;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // An answer for a client that has since been replaced or ended is dropped.
                if (client != billingClient) return;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    log(R.string.billing_log_no_store);
                    return;
                }
                log(R.string.billing_log_connected);
                queryProducts(client);
                queryPurchases(client);
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (client == billingClient) log(R.string.billing_log_no_store);
            }
        });
    }

    private void queryProducts(BillingClient client) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : skus.keySet()) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        client.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, detailsList) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    for (ProductDetails details : detailsList) {
                        Sku sku = skus.get(details.getProductId());
                        if (sku != null) sku.details = details;
                    }
                });
    }

    private void queryPurchases(BillingClient client) {
        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    // Whatever the store does not hold now is not bought.
                    for (Sku sku : skus.values()) {
                        sku.state = STATE_NOT_PURCHASED;
                    }
                    for (Purchase purchase : purchases) {
                        handlePurchase(client, purchase);
                    }
                    showStates();
                });
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(billingClient, purchase);
            }
            log(R.string.billing_log_bought);
            showStates();
        } else {
            log(R.string.billing_log_cancelled);
        }
    }

    /** A paid purchase of a kept product is acknowledged and reads as bought; a gift is consumed. */
    private void handlePurchase(BillingClient client, Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        for (String id : purchase.getProducts()) {
            Sku sku = skus.get(id);
            if (sku == null) continue;
            if (sku.keep) {
                sku.state = STATE_PURCHASED;
                if (!purchase.isAcknowledged()) {
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                            billingResult -> Log.d(TAG, "acknowledged " + id));
                }
            } else {
                client.consumeAsync(ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        (billingResult, token) -> Log.d(TAG, "consumed " + id));
            }
        }
    }

    private void showStates() {
        for (Sku sku : skus.values()) {
            if (sku.viewActivity != null) {
                sku.viewActivity.runOnUiThread(() -> showState(sku));
            }
        }
    }

    private static void showState(Sku sku) {
        boolean known = sku.state != STATE_UNKNOWN;
        sku.progressBar.setVisibility(known ? View.GONE : View.VISIBLE);
        sku.checkBox.setVisibility(known ? View.VISIBLE : View.GONE);
        if (known) {
            sku.checkBox.setChecked(sku.state == STATE_PURCHASED);
            sku.checkBox.setEnabled(sku.state != STATE_PURCHASED);
        }
    }

    private void log(int resId) {
        Log.d(TAG, context.getString(resId));
        if (logView != null) {
            logView.setText(resId);
        }
    }
}
