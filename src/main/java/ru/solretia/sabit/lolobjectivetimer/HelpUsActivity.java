/*
 * Shows the help_us layout and, when its like_on_market view is clicked, starts a view intent for
 * StarterActivity.MARKET_URL, which the system hands to whatever app handles that address.
 */
package ru.solretia.sabit.lolobjectivetimer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class HelpUsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_us);

		findViewById(R.id.like_on_market).setOnClickListener(
			new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(StarterActivity.MARKET_URL)));
				}
			});
	}
}
