// Stand-in for the analytics library, which no registry here serves and whose service cannot be
// reached: it hands out one Tracker that writes each event to the Android log.
package com.google.analytics.tracking.android;

public class EasyTracker {

	private static final Tracker tracker = new Tracker();

	public static Tracker getTracker() {
		return tracker;
	}
}
