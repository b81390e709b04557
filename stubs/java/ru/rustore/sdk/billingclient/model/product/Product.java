// Stand-in for RuStore billing's Product.
package ru.rustore.sdk.billingclient.model.product;

/**
 * Only ID and price label; RuStore's Product has more fields.
 */
public final class Product {
    private final String productId;
    private final String priceLabel;

    public Product(String productId, String priceLabel) {
        this.productId = productId;
        this.priceLabel = priceLabel;
    }

    public String getProductId() {
        return productId;
    }

    public String getPriceLabel() {
        return priceLabel;
    }
}
