/*
 * Runs one in-app purchase as a short-lived activity. It reads the product id from the "product"
 * extra, sets up the billing helper and launches the purchase flow. On success it records the
 * transaction and returns RESULT_OK with the same "product" extra. RESULT_CANCELED is set before
 * any asynchronous work, so a failed setup, a failed or cancelled purchase, or a finish before the
 * callbacks all leave the caller with a cancelled result.
 */
package com.lantatra.Billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.lantatra.Billing.util.IabHelper;
import com.lantatra.Billing.util.IabResult;
import com.lantatra.Billing.util.Purchase;
import com.lantatra.Microtransactions.SGNProductStore;

/**
 * Buys the product named by the "product" extra through the store's billing helper. A completed
 * purchase is recorded with SGNProductStore and ends RESULT_OK with the same "product" extra;
 * anything else ends RESULT_CANCELED.
 */
public class SgnBillingActivity extends Activity {

    // The app's public key from the store's console goes here.
    private static final String GOOGLE_IAB_KEY = "YOUR_GOOGLE_IAB_PUBLIC_KEY";

    private IabHelper mHelper;
    private String product;

    public static String getGoogleIABKey() {
        return GOOGLE_IAB_KEY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = getIntent().getStringExtra("product");
        setResult(RESULT_CANCELED);
        mHelper = new IabHelper(this, getGoogleIABKey());
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    finish();
                    return;
                }
                // The purchase can only start once setup has succeeded, so it is launched from
                // inside the setup callback, not after startSetup returns.
                mHelper.launchPurchaseFlow(SgnBillingActivity.this, product, new IabHelper.OnIabPurchaseFinishedListener() {
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                        if (result.isSuccess()) {
                            // The device's ANDROID_ID is recorded with the sku and order id. The
                            // extra sent back repeats the requested product, not
                            // purchase.getSku().
                            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            SGNProductStore.recordTransaction(purchase.getSku(), deviceId, purchase.getOrderId());
                            Intent data = new Intent();
                            data.putExtra("product", product);
                            setResult(RESULT_OK, data);
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
        super.onDestroy();
    }
}
