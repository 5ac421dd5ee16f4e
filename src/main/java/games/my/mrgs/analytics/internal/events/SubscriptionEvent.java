package games.my.mrgs.analytics.internal.events;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSMap;

/**
 * A subscription purchase, read like a TrialEvent; in an intro offer its price is the offer's
 * ("product" / "offerPrice" / "price").
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SubscriptionEvent {

    public final String productId;
    public final String transactionId;
    public final String currency;
    public final double price;
    public final boolean isNew;
    public final boolean isTest;

    private SubscriptionEvent(MRGSMap post, MRGSMap product, double price, boolean isNew, boolean isTest) {
        this.productId = (String) product.get("productId");
        this.transactionId = (String) post.get("transactionId");
        this.currency = (String) product.get("currency");
        this.price = price;
        this.isNew = isNew;
        this.isTest = isTest;
    }

    /**
     * Throws when the POST lacks the product or the price that applies.
     */
    @NonNull
    public static SubscriptionEvent newEvent(@NonNull MRGSMap post, boolean isNew, boolean isIntroOffer, boolean isTest) {
        final MRGSMap product = (MRGSMap) post.get("product");
        final MRGSMap priced = isIntroOffer ? (MRGSMap) product.get("offerPrice") : product;
        return new SubscriptionEvent(post, product, ((Number) priced.get("price")).doubleValue(), isNew, isTest);
    }
}
