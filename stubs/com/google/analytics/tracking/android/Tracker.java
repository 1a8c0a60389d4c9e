// Stand-in for the analytics library's Tracker: sends nothing anywhere, and writes each event to
// the Android log as one line holding its four values.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	public void sendEvent(String category, String action, String label, Long value) {
		// Writes a log line under the tag Tracker, which JsInterfaceTest reads back; the library's
		// sendEvent dispatches an event hit instead.
		Log.i("Tracker", "event " + category + " / " + action + " / " + label + " / " + value);
	}
}
