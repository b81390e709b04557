package ru.mivitro.billing_ru;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.mivitro.exam_hunter.R;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.RuStoreBillingClientFactory;
import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

/**
 * RuStore billing for the app's products: the no-ads item, the no-ads subscription and the gifts.
 * getState gives the store's PurchaseState of a product (CONFIRMED: bought or subscribed, CLOSED:
 * the subscription has ended), or null while nothing is known or nothing is bought. A paid gift
 * (PAID) is confirmed at once, which consumes it.
 */
public class BillingRuInstance {

    private static final String TAG = "BillingRuInstance";

    private static class Item {
        String description;
        Product product;
        PurchaseState state;
        boolean answered;
        Activity viewActivity;
        ProgressBar progressBar;
        CheckBox checkBox;
    }

    private final Context context;
    private final String consoleAppId;
    private final Map<String, Item> items = new LinkedHashMap<>();
    private RuStoreBillingClient billingClient;

    /**
     * @param deepLinkScheme the scheme RuStore opens when a payment ends (the screen that buys)
     */
    public BillingRuInstance(Activity activity, String consoleAppId, String deepLinkScheme) {
        this.context = activity.getApplicationContext();
        this.consoleAppId = consoleAppId;
        billingClient = RuStoreBillingClientFactory.INSTANCE.create(context, consoleAppId, deepLinkScheme);
    }

    public RuStoreBillingClient getBillingClient() {
        return billingClient;
    }

    /** A new client that returns to the screen of deepLinkScheme after a payment; what is known stays. */
    public void reconnect(String deepLinkScheme) {
        billingClient = RuStoreBillingClientFactory.INSTANCE.create(context, consoleAppId, deepLinkScheme);
        checkIsPayReady();
    }

    /**
     * Registers a product; added again (a recreated screen), it keeps what the store told.
     *
     * @param description shown before the price by getPrice, or null
     */
    public void addProducts(String id, String description) {
        Item item = items.get(id);
        if (item == null) {
            item = new Item();
            items.put(id, item);
        }
        item.description = description;
    }

    /** Reads the products' prices and the purchases from the store. */
    public void checkIsPayReady() {
        billingClient.getProducts().getProducts(new ArrayList<>(items.keySet()))
                .addOnSuccessListener(products -> {
                    for (Product product : products) {
                        Item item = items.get(product.getProductId());
                        if (item != null) item.product = product;
                    }
                })
                .addOnFailureListener(throwable -> Log.w(TAG, "products", throwable));
        RuStoreBillingClient client = billingClient;
        client.getPurchases().getPurchases()
                .addOnSuccessListener(purchases -> onPurchases(client, purchases))
                .addOnFailureListener(throwable -> Log.w(TAG, "purchases", throwable));
    }

    public PurchaseState getState(String id) {
        return items.get(id).state;
    }

    /** The description (if any) with the store's price, or with a placeholder until it is known. */
    public String getPrice(String id) {
        Item item = items.get(id);
        String price = item.product != null
                ? item.product.getPriceLabel()
                : context.getString(R.string.billing_price_unknown);
        return item.description == null ? price : item.description + " (" + price + ")";
    }

    /** Starts RuStore's payment; a paid one makes the purchases be read again. */
    public void purchaseProduct(String id) {
        billingClient.getPurchases().purchaseProduct(id, null, 1, null)
                .addOnSuccessListener(result -> {
                    if (result instanceof PaymentResult.Success) {
                        checkIsPayReady();
                    } else {
                        Log.d(TAG, context.getString(R.string.billing_log_cancelled));
                    }
                })
                .addOnFailureListener(throwable -> Log.w(TAG, "purchase", throwable));
    }

    /**
     * The progress bar shows while the store has not answered; then the check box shows whether
     * the product is bought (CONFIRMED: checked and locked) or not (unchecked, free to buy).
     */
    public void addDynamicView(String id, Activity activity, ProgressBar progressBar,
                               CheckBox checkBox) {
        Item item = items.get(id);
        item.viewActivity = activity;
        item.progressBar = progressBar;
        item.checkBox = checkBox;
        showState(item);
    }

    private void onPurchases(RuStoreBillingClient client, List<Purchase> purchases) {
        // Whatever the store does not hold now is not bought.
        for (Item item : items.values()) {
            item.state = null;
            item.answered = true;
        }
        for (Purchase purchase : purchases) {
            Item item = items.get(purchase.getProductId());
            if (item == null) continue;
            if (purchase.getPurchaseState() == PurchaseState.PAID) {
                client.getPurchases().confirmPurchase(purchase.getPurchaseId(), null)
                        .addOnFailureListener(throwable -> Log.w(TAG, "confirm", throwable));
            } else if (item.state != PurchaseState.CONFIRMED) {
                // An active purchase wins over an ended one of the same product.
                item.state = purchase.getPurchaseState();
            }
        }
        for (Item item : items.values()) {
            if (item.viewActivity != null) {
                item.viewActivity.runOnUiThread(() -> showState(item));
            }
        }
    }

    private static void showState(Item item) {
        item.progressBar.setVisibility(item.answered ? View.GONE : View.VISIBLE);
        item.checkBox.setVisibility(item.answered ? View.VISIBLE : View.GONE);
        if (item.answered) {
            boolean bought = item.state == PurchaseState.CONFIRMED;
            item.checkBox.setChecked(bought);
            // a closed subscription stays locked, as the settings screen shows it
            item.checkBox.setEnabled(!bought && item.state != PurchaseState.CLOSED);
        }
    }
}
