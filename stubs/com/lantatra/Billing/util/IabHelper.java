package com.lantatra.Billing.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the store's in-app billing helper: the billing service is not rebuilt here. It
 * answers as the store does for a user who has paid nothing: setup succeeds, nothing is owned and
 * no purchase goes through. Only a test's own call to failSetup, setOwned or payPurchases changes
 * that.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static boolean setupFails = false;
    private static boolean purchasesPaid = false;
    private static ArrayList<String> ownedSkus = new ArrayList<String>();
    private static int orders = 0;

    /** For tests: the store is unreachable. */
    public static void failSetup(boolean fail) {
        setupFails = fail;
    }

    /** For tests: the products the user owns. */
    public static void setOwned(String... skus) {
        ownedSkus = new ArrayList<String>();
        for (String sku : skus) {
            ownedSkus.add(sku);
        }
    }

    /** For tests: the user pays for what is bought. */
    public static void payPurchases(boolean paid) {
        purchasesPaid = paid;
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (setupFails) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
        else {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(new ArrayList<String>(ownedSkus)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
        if (!purchasesPaid) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
            return;
        }
        ownedSkus.add(sku);
        orders++;
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, "order." + orders));
    }

    /** Nothing is bound to the store here, so there is nothing to release. */
    public void dispose() {
    }
}
