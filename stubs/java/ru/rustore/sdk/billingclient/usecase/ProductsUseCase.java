// Stand-in for RuStore billing's ProductsUseCase: every asked product is listed with a price.
package ru.rustore.sdk.billingclient.usecase;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.core.tasks.Task;

public final class ProductsUseCase {

    public Task<List<Product>> getProducts(List<String> productIds) {
        List<Product> list = new ArrayList<>();
        for (String id : productIds) {
            list.add(new Product(id, "99 ₽"));
        }
        return new Task<>(list);
    }
}
