/*
 * Checks that MainActivity loads the bundled page with JavaScript on and registers a JsInterface
 * as Android, and that getDeviceLanguage follows the resource qualifiers.
 */
package com.LorvoBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startOpensTheGamePageWithTheBridge() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		String url = shadowOf(webView).getLastLoadedUrl();
		Object bridge = shadowOf(webView).getJavascriptInterface("Android");
		// Printed only for visibility; the assertions below decide the result.
		System.out.println("MainActivity is up: page " + url + ", bridge Android = " + bridge);

		assertEquals("file:///android_asset/index.html", url);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(bridge instanceof JsInterface);
		// Opening the asset proves index.html is packaged; if it is absent, open throws
		// IOException and the test fails.
		activity.getAssets().open("index.html").close();
	}

	@Test
	public void deviceLanguageFollowsTheConfiguration() {
		// Robolectric's default configuration is English.
		assertEquals("en", Robolectric.setupActivity(MainActivity.class).getDeviceLanguage());
		// New qualifiers apply only to activities created afterwards, so a second activity is set
		// up.
		RuntimeEnvironment.setQualifiers("fr-rFR");
		assertEquals("fr", Robolectric.setupActivity(MainActivity.class).getDeviceLanguage());
	}
}
