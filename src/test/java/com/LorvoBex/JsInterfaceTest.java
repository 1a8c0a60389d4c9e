/*
 * Robolectric tests that call each bridge method directly and read its effects back from shadows:
 * toasts, started intents, the SoundPool, the vibrator, the SIM country and the log lines the
 * Tracker writes. start() builds a fresh MainActivity for every test and takes the registered
 * object out of its WebView, so no page or script runs. restoreLocale() puts back the JVM default
 * locale that the language test changes. The helpers read only the latest toast, started intent or
 * log line, so each assertion must follow the call it checks.
 */
package com.LorvoBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the bridge, called on the JsInterface that MainActivity registers as "Android". */
@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {

	/**
	 * Captured when JUnit builds the test instance, before any test body changes the default.
	 */
	private final Locale defaultLocale = Locale.getDefault();
	private MainActivity activity;
	private JsInterface bridge;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		// The cast fails at once if the object registered as Android is not a JsInterface.
		bridge = (JsInterface) shadowOf(webView).getJavascriptInterface("Android");
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(defaultLocale);
	}

	private void assertToast(String text, int duration) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		assertEquals(duration, ShadowToast.getLatestToast().getDuration());
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so a second call sees the
	 * next one; with nothing started, getData() throws.
	 */
	private String nextStartedUrl() {
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	/**
	 * Reads the newest line logged under the tag Tracker; with none logged, get(-1) throws.
	 */
	private String lastEvent() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tracker");
		return logs.get(logs.size() - 1).msg;
	}

	private void setSimCountry(String iso) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
	}

	/** Lets only the web store handle a view intent, as on a device without the store app. */
	private void onlyWebHandles(String url) {
		// With checks on, starting an activity that nothing resolves throws, so the market intent
		// fails while the one web URL given a ResolveInfo still starts.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
	}

	@Test
	public void playSoundPlaysEachSoundAndIgnoresAnIdOutOfRange() throws Exception {
		// Reaches the private field sp of the SoundManager singleton by reflection, so renaming
		// that field breaks this test.
		Field pool = SoundManager.class.getDeclaredField("sp");
		pool.setAccessible(true);
		SoundPool soundPool = (SoundPool) pool.get(SoundManager.getInstance());
		// The singleton outlives a single test, so earlier plays are cleared and wasResourcePlayed
		// reflects only this test.
		shadowOf(soundPool).clearPlayed();
		// Array order is the index order: playSound(0) must play popcorn and playSound(3)
		// try_again.
		int[] sounds = {R.raw.popcorn, R.raw.burn, R.raw.next_level, R.raw.try_again};
		// Index 4 is one past the last sound and must play nothing.
		bridge.playSound(sounds.length);
		for (int sound : sounds) {
			assertFalse(shadowOf(soundPool).wasResourcePlayed(sound));
		}
		for (int i = 0; i < sounds.length; i++) {
			bridge.playSound(i);
			assertTrue(shadowOf(soundPool).wasResourcePlayed(sounds[i]));
		}
	}

	@Test
	public void playYouTubeOpensTheVideoAfterALongToast() {
		bridge.playYouTube("abc123");
		assertToast("Loading...", Toast.LENGTH_LONG);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The id goes both into the vnd.youtube: URI and into the VIDEO_ID extra.
		assertEquals("vnd.youtube:abc123", intent.getData().toString());
		assertEquals("abc123", intent.getStringExtra("VIDEO_ID"));
	}

	@Test
	public void toastsAreLongForLoadingAndShortForText() {
		bridge.showToast();
		assertToast("Loading...", Toast.LENGTH_LONG);
		bridge.showShortToast("Level 2");
		assertToast("Level 2", Toast.LENGTH_SHORT);
	}

	@Test
	public void myLocalValueTakesTheSimCountryElseTheLocaleCountry() {
		setSimCountry("de");
		// The lowercase SIM code de comes back upper-cased as DE.
		assertEquals("DE", bridge.myLocalValue());
		setSimCountry("");
		// With the SIM country empty, the region of fr-rCA supplies CA.
		RuntimeEnvironment.setQualifiers("fr-rCA");
		assertEquals("CA", bridge.myLocalValue());
	}

	@Test
	public void simLanguageReplacesOnlyAnEnglishDefault() {
		setSimCountry("be");
		// A French default is kept whatever country the SIM reports.
		Locale.setDefault(Locale.FRENCH);
		assertEquals("fr", bridge.getSimLanguage());
		Locale.setDefault(Locale.ENGLISH);
		// Belgium's locales come in the JDK's order fr, de, en, nl: the last one wins.
		assertEquals("nl", bridge.getSimLanguage());
		setSimCountry("");
		// With no SIM country, the English default is returned unchanged.
		assertEquals("en", bridge.getSimLanguage());
	}

	@Test
	public void vibrateRunsFor400Milliseconds() {
		bridge.vibrate();
		assertEquals(400, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void jsonIsSavedWithEscapedLineBreaks() {
		// Before any save, the bridge returns the text null, not a Java null.
		assertEquals("null", bridge.getJson());
		bridge.setJson("{\"level\":\n3}");
		// The newline character is stored as the two characters backslash and n.
		assertEquals("{\"level\":\\n3}", bridge.getJson());
	}

	@Test
	public void showMoreAppsSearchesTheStoreElseTheWeb() {
		bridge.showMoreApps("Dev");
		assertToast("Loading...", Toast.LENGTH_SHORT);
		// The bridge sends no label or value, so both print as null.
		assertEquals("event Adv / More Games / Clicks / null", lastEvent());
		assertEquals("market://search?q=Dev", nextStartedUrl());

		// The web fallback here uses http, while openAppUrl's uses https.
		onlyWebHandles("http://play.google.com/store/search?q=Dev");
		bridge.showMoreApps("Dev");
		assertEquals("http://play.google.com/store/search?q=Dev", nextStartedUrl());
	}

	@Test
	public void alertDialogCountsViewsAndButtons() {
		// The open count is returned as a decimal string, starting at 0.
		assertEquals("0", bridge.isOpened());
		bridge.showAlertDialog("New game", "Try it", "com.example.game");
		assertEquals("event Adv / Alert Dialog / Views / null", lastEvent());
		assertEquals("1", bridge.isOpened());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New game", shadowOf(dialog).getTitle().toString());
		assertEquals("Try it", shadowOf(dialog).getMessage().toString());

		// The negative button is the one that logs OK and opens the store page.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// AlertDialog delivers button clicks through a handler message, so the main looper must
		// run before the log line and intent appear.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("event Adv / Alert Dialog / OK / null", lastEvent());
		assertEquals("market://details?id=com.example.game", nextStartedUrl());

		bridge.showAlertDialog("New game", "Try it", "com.example.game");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("event Adv / Alert Dialog / Cancel / null", lastEvent());
		// peek does not consume; null means the Cancel button started nothing, since the earlier
		// intent was already taken.
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void openAppUrlOpensTheStoreElseTheWeb() {
		bridge.openAppUrl("com.example.game");
		assertEquals("market://details?id=com.example.game", nextStartedUrl());

		onlyWebHandles("https://play.google.com/store/apps/details?id=com.example.game");
		bridge.openAppUrl("com.example.game");
		assertEquals("https://play.google.com/store/apps/details?id=com.example.game", nextStartedUrl());
	}

	@Test
	public void analyticsEventReachesTheTrackerWithItsFourValues() {
		bridge.googleAnalyticsSendEventTracking("Game", "Level", "Won", 3L);
		// The Long 3 prints as 3 in the logged line.
		assertEquals("event Game / Level / Won / 3", lastEvent());
	}
}
