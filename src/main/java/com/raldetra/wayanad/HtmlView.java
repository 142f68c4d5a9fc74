package com.raldetra.wayanad;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The html screen (action wayanadhtml): shows the "url" extra in a WebView; links open in it too.
 */
public class HtmlView extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_view);
		WebView web = (WebView) findViewById(R.id.webView);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
