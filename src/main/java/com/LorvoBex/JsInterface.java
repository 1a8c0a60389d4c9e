/*
 * Wraps services of MainActivity behind methods that take and return strings and ints: sounds,
 * vibration, toasts, store and video links, country and language lookup, analytics events, and two
 * values kept in the activity's private preferences. The constructor hands the activity to the
 * shared SoundManager, so playSound works from the first call. Preferences hold the stored text
 * under "html" and a "0"/"1" flag under "AlertDialog"; showAlertDialog sets the flag and isOpened
 * reads it. Store links try the market scheme first and fall back to a web URL.
 */
package com.LorvoBex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;

public class JsInterface {

	private MainActivity context;
	private SoundManager soundManager;	
	
	/**
	 * Keeps the package name from the latest showAlertDialog call so the OK listener, which runs
	 * later, can open it.
	 */
	private String AppName = "";

	public JsInterface(MainActivity _context) {
		context = _context;
		soundManager = SoundManager.getInstance();
		soundManager.init(context);
	}	

	public void playSound(int soundId) {
		   soundManager.playSound(context, soundId);
	    }


	public void playYouTube(String videoId) {
		showToast();
		Intent intent = new Intent(Intent.ACTION_VIEW,
		        Uri.parse("vnd.youtube:" + videoId));
		intent.putExtra("VIDEO_ID", videoId);
		context.startActivity(intent);
	}

	public void showToast() {
		CharSequence text = "Loading...";
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public String myLocalValue() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM country code is upper-cased, so "us" becomes "US"; an empty code (no SIM) falls
		// back to the country of the configured locale.
		String country = tm.getSimCountryIso().toUpperCase();

		if (country.length() == 0) {
			country = context.getResources().getConfiguration().locale
					.getCountry();
		}
		return country;
	}

	public String getDeviceLanguage() {
		return context.getDeviceLanguage();
	}

	public String getSimLanguage() {

		String language = Locale.getDefault().getLanguage();

		// Only a default language containing "en" is replaced by a SIM-based guess; any other
		// language is returned as is.
		if (language.toLowerCase().contains("en")) {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simCountry = tm.getSimCountryIso().toUpperCase();

			if (simCountry.length() != 0) {

				Locale[] locales = Locale.getAvailableLocales();
				String country;

				// Every match overwrites language, so the last available locale whose country contains
				// the SIM code wins. For example, SIM "de" gives "DE", which matches country "DE",
				// so the result is "de".
				for (int i = 0; i < locales.length; i++) {
					country = locales[i].getCountry();
					if (country.contains(simCountry)) {
						language = locales[i].getLanguage();
					}
				}

			}
		}
		return language;
	}

	public void vibrate() {
		Vibrator v = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 400 milliseconds
		v.vibrate(400);
	}

	public void setJson(String html) {

		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Newlines are stored as the two characters backslash and n, so a multi-line string is
		// saved on a single line.
		html = html.replace("\n", "\\n");
		editor.putString("html", html);
		editor.commit();

	}

	public String getJson() {

		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		// Returns the text "null", not a null reference, when nothing has been stored yet.
		return sharedPref.getString("html", "null");
	}

	public void showMoreApps(String developerName) {
		showShortToast("Loading...");
		googleAnalyticsSendEventTracking("Adv", "More Games", "Clicks", null);
		// Starting the market intent throws when no app handles it; the catch then opens the same
		// search as a web page.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=" + developerName));
			context.startActivity(intent);
		} catch (Exception e) {
			String url = "http://play.google.com/store/search?q="
					+ developerName;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			context.startActivity(i);
		}

	}

	public void showAlertDialog(String title, String message, String FullApplicationName) {

		AppName = FullApplicationName;
		
		googleAnalyticsSendEventTracking("Adv", "Alert Dialog", "Views", null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The OK label sits on the negative button; that click logs "OK" and opens the store page
		// for AppName, while the Cancel label only logs.
		builder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								googleAnalyticsSendEventTracking("Adv", "Alert Dialog", "Cancel", null);
							}
						})
				.setNegativeButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								googleAnalyticsSendEventTracking("Adv", "Alert Dialog", "OK", null);
								openAppUrl(AppName);
							}
						});

		AlertDialog dialog = builder.create();
		dialog.show();

		// The flag is written as soon as the dialog is shown, before any click, so isOpened
		// reports "1" even if the user dismisses it.
		setOpened();
	}

	public void openAppUrl(String FullApplicationName) {
		showShortToast("Loading...");
		try {
			String Url = "market://details?id=" + FullApplicationName;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
			context.startActivity(intent);
		} catch (Exception e) {
			String url = "https://play.google.com/store/apps/details?id="
					+ FullApplicationName;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			context.startActivity(i);
		}

	}

	public void setOpened() {

		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putString("AlertDialog", "1");
		editor.commit();

	}

	public String isOpened() {

		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		// Since setOpened only ever writes "1", the value never goes back to "0" once a dialog has
		// been shown.
		return sharedPref.getString("AlertDialog", "0");
	}

	public void googleAnalyticsSendEventTracking(String category, String action, String label, Long value)
	{
		EasyTracker.getTracker().sendEvent(category, action,label, value);		
	}
	
	public void showShortToast(String shortNotice)
	{
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, shortNotice, duration);
		toast.show();
	}
}
