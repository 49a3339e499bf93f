package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's full-screen ad: a request goes nowhere and no ad ever loads. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Always false, unlike the real ad once one has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
