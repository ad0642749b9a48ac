package ru.solretia.sabit.lolobjectivetimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

	@Test
	public void buttonsOpenTheMapScreens() {
		StarterActivity activity = Robolectric.setupActivity(StarterActivity.class);
		activity.findViewById(R.id.btnSummoners).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SummonersActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(SummonersActivity.class, next).setup();

		activity.findViewById(R.id.btnTwisted).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TwistedActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(TwistedActivity.class, next).setup();
	}
}
