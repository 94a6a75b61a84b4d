package com.lantatra.DressUp;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

/**
 * Hands the app's ad calls on to the ad SDK.
 */
public class AdManager {

	protected Chartboost cb = new Chartboost();

	public void onCreate(Activity activity, String appId, String appSignature) {
		cb.onCreate(activity, appId, appSignature);
	}

	public void onStart(Activity activity) {
		cb.onStart(activity);
	}

	public void onResume(Activity activity) {
		cb.onResume(activity);
	}

	public void onPause(Activity activity) {
		cb.onPause(activity);
	}

	public void onStop(Activity activity) {
		cb.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		cb.onDestroy(activity);
	}

	public void showAd(String location) {
		cb.showInterstitial(location);
	}

	public void showMoreApps() {
		cb.showMoreApps();
	}

	public boolean isMoreAppsShown() {
		return cb.isShowingMoreApps();
	}

	/** Returns true where a shown ad view took the Back press. */
	public boolean onBackPressed() {
		return cb.onBackPressed();
	}
}
