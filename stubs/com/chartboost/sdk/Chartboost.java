package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ad SDK: the ad service is not rebuilt here. It loads and shows no
 * ads; it keeps only which view (more-apps or an interstitial) is shown, so that Back closes it.
 */
public class Chartboost {

    private static final String MORE_APPS = "more-apps";
    private String shownView;

    public void onCreate(Activity activity, String appId, String appSignature) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void showInterstitial(String location) {
        shownView = location;
    }

    public void showMoreApps() {
        shownView = MORE_APPS;
    }

    public boolean isShowingMoreApps() {
        return MORE_APPS.equals(shownView);
    }

    /** Closes a shown view; returns whether there was one. */
    public boolean onBackPressed() {
        boolean closed = shownView != null;
        shownView = null;
        return closed;
    }
}
