package ru.solretia.sabit.lolobjectivetimer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class BaseActivity extends Activity {
	private final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Ads need a working WebView, so a failure while getting the WebView database or building a
	 * WebView skips the banner. Call after setContentView, since adLayout must already be in the
	 * layout.
	 */
	protected void checkAdPossible() {
		// Ads need a working WebView, so probe it first
		boolean bError = false;
		try {
			WebViewDatabase webViewDB = WebViewDatabase.getInstance(this);
			if (webViewDB == null) {
				bError = true;
			}

			WebView testWebView = new WebView(this);
			testWebView.clearCache(true);
		} catch (Throwable e) {
			bError = true;
		}

		if (!bError) {
			try {
				// Create the adView
				AdView adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);

				// Lookup the LinearLayout with the id adLayout
				LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);

				// Add the adView to it
				layout.addView(adView);

				// Initiate a generic request to load it with an ad
				AdRequest request = new AdRequest();
				// Errors while building or loading the ad are swallowed, so the screen keeps
				// working without it.
				adView.loadAd(request);
			} catch (Throwable e) {
			}
		}
	}

}
