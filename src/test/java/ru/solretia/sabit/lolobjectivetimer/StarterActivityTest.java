/*
 * Exercises the start screen and what it leads to: the two buttons open the map screens, the map
 * screens carry an ad banner, a rating dialog shows on the second launch only, and a top rating
 * leads to HelpUsActivity while a lower one leads to a problem dialog whose send button hands a
 * mail intent to a chooser. Launch counts and dialog flags live in preferences that persist across
 * launches within one test.
 */
package ru.solretia.sabit.lolobjectivetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

	private static String startedClass(Activity activity) {
		// getNextStartedActivity takes the intent off the recorded queue, so each call sees the
		// next start, and a later null means nothing new was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Launches the start screen twice, so that the like dialog shows, and returns the second. */
	private static StarterActivity secondLaunch() {
		// The first launch stores a launch count of 1; the second, reading it, shows the like
		// dialog.
		Robolectric.setupActivity(StarterActivity.class);
		return Robolectric.setupActivity(StarterActivity.class);
	}

	private static Dialog rate(float stars) {
		// The like dialog must be the latest one shown; clicking save acts on whatever rating was
		// set just before.
		Dialog like = ShadowDialog.getLatestDialog();
		((RatingBar) like.findViewById(R.id.ratingBar)).setRating(stars);
		like.findViewById(R.id.btnSaveRating).performClick();
		return like;
	}

	@Test
	public void buttonsOpenTheMapScreens() {
		StarterActivity activity = Robolectric.setupActivity(StarterActivity.class);
		activity.findViewById(R.id.btnSummoners).performClick();
		assertEquals(SummonersActivity.class.getName(), startedClass(activity));
		activity.findViewById(R.id.btnTwisted).performClick();
		assertEquals(TwistedActivity.class.getName(), startedClass(activity));
	}

	@Test
	public void mapScreensShowTheAdBanner() {
		// This checks only that an AdView is the first child of adLayout, not that an ad loads.
		for (Class<? extends BaseActivity> screen : new Class[] { SummonersActivity.class,
				TwistedActivity.class }) {
			LinearLayout ads = Robolectric.setupActivity(screen).findViewById(R.id.adLayout);
			assertTrue(ads.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void likeDialogOpensOnTheSecondLaunchOnly() {
		StarterActivity first = Robolectric.setupActivity(StarterActivity.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("1", StarterActivity.getPreference(StarterActivity.LAUNCH_COUNT, first));

		Robolectric.setupActivity(StarterActivity.class);
		Dialog like = ShadowDialog.getLatestDialog();
		assertTrue(like.isShowing());
		assertTrue(like.findViewById(R.id.ratingBar) instanceof RatingBar);

		Robolectric.setupActivity(StarterActivity.class);
		// A third launch shows nothing new: only the one like dialog was ever shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void highRatingOpensHelpUsAndLowerOpensTheProblemDialog() {
		StarterActivity activity = secondLaunch();
		Dialog like = rate(5);
		assertFalse(like.isShowing());
		assertEquals(HelpUsActivity.class.getName(), startedClass(activity));

		// Clearing the shown flag and the count lets the next two launches bring the dialog back
		// within the same test.
		StarterActivity.removePreference(StarterActivity.LIKE_IT_DIALOG_LAUNCHED, activity);
		StarterActivity.removePreference(StarterActivity.LAUNCH_COUNT, activity);
		activity = secondLaunch();
		// Five stars opened HelpUsActivity; four starts nothing and shows the problem dialog
		// instead.
		rate(4);
		assertNull(shadowOf(activity).getNextStartedActivity());
		Dialog problem = ShadowDialog.getLatestDialog();
		assertTrue(problem.isShowing());
		assertTrue(problem.findViewById(R.id.editTextProblem) instanceof EditText);
	}

	@Test
	public void problemReportGoesToTheMailChooserAndCancelSendsNothing() {
		StarterActivity activity = secondLaunch();
		rate(1);
		Dialog problem = ShadowDialog.getLatestDialog();
		problem.findViewById(R.id.cancel).performClick();
		assertFalse(problem.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) problem.findViewById(R.id.editTextProblem)).setText("timers freeze");
		problem.findViewById(R.id.send).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent rides inside the chooser as EXTRA_INTENT, with the typed text as its
		// body.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("plain/text", mail.getType());
		assertEquals("devteam.support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("DevTeam LoL Objectives timer - bug report",
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("timers freeze", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpUsOpensTheMarketPage() {
		HelpUsActivity activity = Robolectric.setupActivity(HelpUsActivity.class);
		activity.findViewById(R.id.like_on_market).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(StarterActivity.MARKET_URL, market.getDataString());
	}
}
