/*
 * Opens the twisted layout, sets its mapView to the TWISTED map, then runs checkAdPossible; init
 * needs the layout set first.
 */
package ru.solretia.sabit.lolobjectivetimer;

import android.os.Bundle;

public class TwistedActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twisted_activity);
		((MapView) findViewById(R.id.mapView)).init(MapView.MapType.TWISTED);
		checkAdPossible();
	}
}
