/*
 * Saves each purchase that a billing inventory query reports as owned as a local unlock flag. Each
 * owned product id loses its "dufashion_" text and is written as true under that key in the
 * "DUFashion" preferences of the given menu activity. A failed query writes nothing.
 */
package com.lantatra.Billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantatra.Billing.util.IabHelper;
import com.lantatra.Billing.util.IabResult;
import com.lantatra.Billing.util.Inventory;
import com.lantatra.DressUp.MainMenuActivity;

/**
 * Restores the purchases: every product the store says is owned is stored as bought.
 */
public class GoogleRestoreObserver implements IabHelper.QueryInventoryFinishedListener {

    MainMenuActivity owner;

    public GoogleRestoreObserver(MainMenuActivity activity) {
        owner = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (!result.isSuccess()) {
            return;
        }
        for (String sku : inventory.getAllOwnedSkus()) {
            // For example "dufashion_unlock_emo_hair" is stored as "unlock_emo_hair", the key the
            // menu tests read back.
            String itemId = sku.replaceAll("dufashion_", "");
            SharedPreferences sp = owner.getSharedPreferences("DUFashion", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(itemId, true);
            edit.commit();
        }
    }
}
