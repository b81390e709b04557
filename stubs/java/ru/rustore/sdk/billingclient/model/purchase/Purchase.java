// Stand-in for RuStore billing's Purchase.
package ru.rustore.sdk.billingclient.model.purchase;

/**
 * Only three fields; RuStore's Purchase also carries amount, time, quantity.
 */
public final class Purchase {
    private final String purchaseId;
    private final String productId;
    private final PurchaseState purchaseState;

    public Purchase(String purchaseId, String productId, PurchaseState purchaseState) {
        this.purchaseId = purchaseId;
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getProductId() {
        return productId;
    }

    public PurchaseState getPurchaseState() {
        return purchaseState;
    }
}
