/*
 * Loads the bundled index.html into the layout's WebView with JavaScript on, after registering a
 * JsInterface that page scripts reach as Android.
 */
package com.LorvoBex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		WebView webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsInterface(this), "Android");
		webView.loadUrl("file:///android_asset/index.html");
	}

	/**
	 * Gives the language code of the configured locale, such as fr under the fr-rFR qualifiers.
	 */
	public String getDeviceLanguage() {
		return getResources().getConfiguration().locale.getLanguage();
	}
}
