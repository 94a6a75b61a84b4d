package com.lantatra.Billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.lantatra.DressUp.MainMenuActivity;

public class AmazonRestoreObserver extends BasePurchasingObserver{

    MainMenuActivity owner;

    @Override
	public void onPurchaseUpdatesResponse(
			final PurchaseUpdatesResponse purchaseUpdatesResponse) {
		
		// always call super
		super.onPurchaseUpdatesResponse(purchaseUpdatesResponse);
		
		// as a part of the restore flow we return the receipts that represent
		// the items that the user has purchased
		

		for (Receipt r : purchaseUpdatesResponse.getReceipts()){
	    	String itemId = r.getSku().replaceAll("dufashion_", "");
	    	SharedPreferences sp = owner.getSharedPreferences("DUFashion", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean(itemId, true);
			edit.commit();
	    }
		
		// if there are more purchases to restore, we initiate another purchase updates request
		if(purchaseUpdatesResponse.isMore())
			PurchasingManager.initiatePurchaseUpdatesRequest(purchaseUpdatesResponse.getOffset());
	}

	public AmazonRestoreObserver(MainMenuActivity activity) {
		super(activity);
		owner = activity;
	}
    
}
