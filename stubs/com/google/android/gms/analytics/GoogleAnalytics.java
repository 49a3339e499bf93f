package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for the analytics service's entry point: it hands out trackers that send nothing. */
public class GoogleAnalytics {

	/**
	 * A new object on each call; the real one is a singleton.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
