package games.my.mrgs.analytics.internal.events;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSMap;

/**
 * A subscription's free trial, read from the POST of its purchase validation: "transactionId" and
 * "product" ("productId", "currency", "price").
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TrialEvent {

    public final String productId;
    public final String transactionId;
    public final String currency;
    public final double price;

    private TrialEvent(String productId, String transactionId, String currency, double price) {
        this.productId = productId;
        this.transactionId = transactionId;
        this.currency = currency;
        this.price = price;
    }

    /**
     * Throws when the POST lacks the product or its price.
     */
    @NonNull
    public static TrialEvent newEvent(@NonNull MRGSMap post) {
        final MRGSMap product = (MRGSMap) post.get("product");
        return new TrialEvent((String) product.get("productId"), (String) post.get("transactionId"),
                (String) product.get("currency"), ((Number) product.get("price")).doubleValue());
    }
}
