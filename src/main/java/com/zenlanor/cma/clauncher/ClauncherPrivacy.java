/*
 * Activity that shows a privacy policy page in a WebView under a title reading Privacy Policy,
 * with JavaScript enabled for that page. The left button and the title container each get their
 * own listener, both built with this activity.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public class ClauncherPrivacy extends CmaActivity {

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clauncher_privacy);
		webView = (WebView) findViewById(R.id.privacy_webview);
		final View left = findViewById(R.id.btn_left);
		left.setOnClickListener(new PrivacyFinishListener(this));
		findViewById(R.id.title_container).setOnClickListener(new PrivacyDismissListener(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		((TextView)findViewById(R.id.title)).setText("Privacy Policy");
		webView.loadUrl("http://privacy-policy.example/policy.html");
		// Scrollbars are drawn inside the padded area, over the page content.
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	}

	
}
