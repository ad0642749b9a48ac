/*
 * Opens the summoners layout, sets its mapView to the SUMMONERS map, then runs checkAdPossible;
 * init needs the layout set first.
 */
package ru.solretia.sabit.lolobjectivetimer;

import android.os.Bundle;

public class SummonersActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summoners_activity);
		((MapView) findViewById(R.id.mapView)).init(MapView.MapType.SUMMONERS);
		checkAdPossible();
	}
}
