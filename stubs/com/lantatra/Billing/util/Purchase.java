package com.lantatra.Billing.util;

/**
 * Part of the billing helper's stand-in (see IabHelper): a completed purchase.
 */
public class Purchase {
    private String sku;
    private String orderId;

    public Purchase(String sku, String orderId) {
        this.sku = sku;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }
}
