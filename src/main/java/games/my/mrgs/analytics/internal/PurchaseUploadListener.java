/*
 * Handles the server response to a purchase upload and decides whether, and how, the purchase is
 * reported to analytics. uploadFinished drops the response when the input is missing or there is
 * no action or there is an error text, when sendToAf is false, or when the status says the
 * purchase was already tracked. Otherwise it routes through AnalyticsImpl to trial tracking,
 * subscription tracking, or store-specific purchase tracking. The store order is Google, then
 * Samsung, then Huawei, then Amazon, and only the first match is tracked. uploadFailed does
 * nothing.
 */
package games.my.mrgs.analytics.internal;

import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.analytics.internal.events.SubscriptionEvent;
import games.my.mrgs.analytics.internal.events.TrialEvent;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MapUtils;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.MRGSStringUtils;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PurchaseUploadListener implements MRGSTransferManager.MRGSTransferManagerDelegate {

    /**
     * A String value is parsed and a Double is used directly; any other type, or a missing key,
     * gives 0. For example, "1.5" gives 1.5. A non-numeric string throws NumberFormatException to
     * the caller.
     */
    public static double getDiscountPrice(MRGSMap sending_params) {
        double discount_price = 0;
        Object value = sending_params.get("discount_price");
        if (value instanceof String) {
            discount_price = Double.parseDouble((String) value);
        } else if (value instanceof Double) {
            discount_price = (Double) value;
        }
        return discount_price;
    }

    @Override
    public final void uploadFailed(MRGSMap inData, String err, MRGSMap outData) {
    }

    @Override
    public final void uploadFinished(String responseString, MRGSMap inData) {
        if (inData == null) {
            return;
        }

        MRGSMap responseData = MRGSJson.mapWithString(responseString);
        // A usable response must parse and contain action and must not contain errorText; anything
        // else is ignored silently.
        if (responseData == null || responseData.valueForKey("action") == null) {
            return;
        } else if (responseData.valueForKey("errorText") != null) {
            return;
        }

        // sendToAf defaults to true when absent; false means the server reports the purchase
        // itself, so the client skips it.
        boolean sendAppsFlyer = MapUtils.get(responseData, "sendToAf", Boolean.TRUE);
        if (!sendAppsFlyer) {
            MRGSLog.d("MRGSAnalytics Purchase won't be reported to AppsFlyer from client. It's reported via S2S.");
            return;
        }

        // A negative status counts as already tracked. With status 0 or more,
        // isFirstClientValidation decides when present (tracked unless it is the first
        // validation). Without it, only status 0 counts as untracked. Example: status 0 without
        // the key tracks, status 1 without it skips, status 2 with the key true tracks.
        int status = (Integer) responseData.get("status", -1);
        MRGSLog.vp("MRGSAnalytics status: " + status);
        boolean wasTracked = true;
        if (status >= 0) {
            if (responseData.containsKey("isFirstClientValidation")) {
                boolean isFirstClientValidation = (Boolean) responseData.get("isFirstClientValidation", Boolean.FALSE);
                MRGSLog.vp("MRGSAnalytics isFirstClientValidation: " + isFirstClientValidation);
                wasTracked = !isFirstClientValidation;
            } else if (status == 0) {
                wasTracked = false;
            }
        }
        if (wasTracked) {
            MRGSLog.vp("MRGSAnalytics trackPurchase was sent before: " + responseData);
            return;
        } else {
            MRGSLog.vp("MRGSAnalytics trackPurchase: " + responseData);
        }

        MRGSMap postData = MapUtils.get(inData, "POST", null);
        // The purchase counts as a subscription only when the POST map has productType equal to
        // subs; a missing POST map gives false.
        boolean isSubscription = isPurchaseSubscription(postData);

        // Trial subscriptions take priority over plain subscriptions; errors while building or
        // tracking the event are caught and only logged.
        if (isSubscription && MapUtils.get(responseData, "isTrialPeriod", Boolean.FALSE)) {
            MRGSMap postParams = MapUtils.get(inData, "POST", null);

            if (postParams != null) {
                try {
                    TrialEvent trial = TrialEvent.newEvent(postParams);
                    ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackTrial(trial);
                } catch (Throwable error) {
                    MRGSLog.vp("MRGSAnalyticsModule trackTrial, failed: " + error);
                }
            } else {
                MRGSLog.vp("MRGSAnalyticsModule trackTrial, failed: post params is null");
            }
        } else if (isSubscription) {
            MRGSMap postParams = MapUtils.get(inData, "POST", null);

            if (postParams != null) {
                try {
                    // The subscription event receives whether status is 0, whether an intro offer
                    // is active, and whether isTestPurchase equals 1.
                    SubscriptionEvent event = SubscriptionEvent.newEvent(
                            postParams,
                            (Integer) responseData.get("status", -1) == 0,
                            MapUtils.get(responseData, "isInIntroOfferPeriod", Boolean.FALSE),
                            MapUtils.get(responseData, "isTestPurchase", 0) == 1);
                    ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackSubscription(event);
                } catch (Throwable th) {
                    MRGSLog.vp("MRGSAnalyticsModule trackSubscription, failed: " + th);
                }
            } else {
                MRGSLog.vp("MRGSAnalyticsModule trackSubscription, failed: post params is null");
            }
        } else {
            // One-off purchases need SENDING_PARAMS from the upload input; without it only a log
            // line is written.
            MRGSMap sending_params = (MRGSMap) inData.get("SENDING_PARAMS");
            MRGSMap post = MapUtils.get(inData, "POST", null);
            if (sending_params == null) {
                MRGSLog.vp("MRGSAnalytics trackPurchase, failed: sending params is null");
            } else {
                boolean hasGooglePurchase = false;
                boolean hasSamsungPurchase = false;
                boolean hasHuaweiPurchase = false;
                boolean showTrackEvent = true;
                boolean makeSubsAsTrial = MapUtils.get(responseData, "isInIntroOfferPeriod", Boolean.FALSE);
                // During an intro offer the discount price in SENDING_PARAMS is replaced by the
                // offer price from the POST product, when that data exists.
                if (post != null && makeSubsAsTrial) {
                    MRGSMap product_data = MapUtils.get(post, "product", new MRGSMap());
                    if (!product_data.isEmpty() && product_data.containsKey("offerPrice")) {
                        MRGSMap offerPriceData = MapUtils.get(product_data, "offerPrice", null);
                        if (offerPriceData != null) {
                            sending_params.put("discount_price", MapUtils.get(offerPriceData, "price", 0));
                        }
                    }
                }
                boolean testPurchase = MapUtils.get(responseData, "isTestPurchase", 0) == 1;
                String skuDetails = (String) sending_params.get("GOOGLE_ITEM");
                String purchaseData = (String) sending_params.get("GOOGLE_DATA");
                String dataSignature = (String) sending_params.get("GOOGLE_SIGNATURE");
                int quantity = (Integer) sending_params.get("quantity", 1);
                double discount_price = getDiscountPrice(sending_params);

                // The Google path needs all three of item, purchase data and signature; only the
                // first missing one is logged, and the other stores are then tried.
                boolean checkPurchaseParamsResult = true;

                if (MRGSStringUtils.isEmpty(skuDetails)) {
                    MRGSLog.vp("MRGSAnalyticsModule:checkPurchaseParams error: skuDetails is empty");
                    checkPurchaseParamsResult = false;
                } else if (MRGSStringUtils.isEmpty(purchaseData)) {
                    MRGSLog.vp("MRGSAnalyticsModule:checkPurchaseParams error: purchaseData is empty");
                    checkPurchaseParamsResult = false;
                } else if (MRGSStringUtils.isEmpty(dataSignature)) {
                    MRGSLog.vp("MRGSAnalyticsModule:checkPurchaseParams error: dataSignature is empty");
                    checkPurchaseParamsResult = false;
                }
                if (checkPurchaseParamsResult) {
                    ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackPurchase(skuDetails, purchaseData, quantity, discount_price, testPurchase);
                    hasGooglePurchase = true;
                }

                // Falls back to Samsung, then Huawei, then Amazon, each only when the previous
                // store found nothing. Samsung and Huawei items get the discount price added
                // before tracking.
                if (!hasGooglePurchase) {
                    MRGSMap samsung_purchase = (MRGSMap) sending_params.get("SAMSUNG_ITEM");
                    if (samsung_purchase != null) {
                        hasSamsungPurchase = true;
                        samsung_purchase.put("discount_price", getDiscountPrice(sending_params));
                        ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackSamsungPurchase(samsung_purchase, testPurchase);
                    }
                    if (!hasSamsungPurchase) {
                        MRGSMap huawei_purchase = (MRGSMap) sending_params.get("HUAWEI_ITEM");
                        if (huawei_purchase != null) {
                            hasHuaweiPurchase = true;
                            huawei_purchase.put("discount_price", getDiscountPrice(sending_params));
                            ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackHuaweiPurchase(huawei_purchase, testPurchase);
                        }
                        if (!hasHuaweiPurchase) {
                            showTrackEvent = false;
                            // The Amazon path needs billing equal to amazon and a product map; it
                            // adds the paid amount and transaction id to that map. If no store
                            // matches, an error with the sending params is logged.
                            String billing = post != null ? (String) post.get("billing") : null;
                            if (billing != null && billing.equals("amazon")) {
                                MRGSMap purchase = (MRGSMap) post.get("product");
                                if (purchase != null) {
                                    showTrackEvent = true;
                                    purchase.put("price_amount", responseData.get("paymentAmount"));
                                    purchase.put("transaction_id", post.get("transactionId"));
                                    ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackAmazonPurchase(purchase);
                                }
                            }
                            if (!showTrackEvent) {
                                MRGSLog.error("MRGSAnalytics trackPurchase, failed: unknown params: " + sending_params);
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isPurchaseSubscription(MRGSMap postParams) {
        if (postParams == null) {
            MRGSLog.vp("MRGSAnalyticsModule isPurchaseSubscription, failed: post params is null");
            return false;
        }
        String productType = MapUtils.get(postParams, "productType", null);
        return "subs".equals(productType);
    }
}
