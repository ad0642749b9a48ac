/*
 * Drives MapView on both map screens under Robolectric: taps go in as bare ACTION_UP events, time
 * moves by idling the main looper, and what is shown is read back from a shadow canvas's text and
 * bitmap records. Timers stay blank until the start button is tapped, count down per place, turn
 * red when low, give way to an available icon at zero and restart on a tap at the place. Each
 * place group has its own sound and vibration, which two toggles mute through stored preferences.
 */
package ru.solretia.sabit.lolobjectivetimer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Taps use screen points of Robolectric's default screen, 320x470 (470x320 with "land"): the
 * buttons at the top and the centres of the places, where their times are drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
	/**
	 * Data sources loaded by any MediaPlayer, in the order they were loaded.
	 */
	private final List<DataSource> sounds = new ArrayList<>();

	@Before
	public void recordSounds() {
		// The shadow player looks up media info for each source; this gives every source a 200 ms
		// length with no preparation delay, recording the source as it goes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(200, 0);
		});
	}

	private static MapView open(Class<? extends BaseActivity> screen) {
		return Robolectric.setupActivity(screen).findViewById(R.id.mapView);
	}

	private static void tap(MapView map, int x, int y) {
		// Only an up event is sent, with no down, so these tests rely on MapView acting on
		// ACTION_UP alone.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Steps a second at a time, so that each step runs one tick: the clock passes each posted delay
	 * by a few ms.
	 */
	private static void tick(int seconds) {
		for (int i = 0; i < seconds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	private static ShadowLegacyCanvas draw(MapView map) {
		Canvas canvas = new Canvas();
		map.draw(canvas);
		return Shadow.extract(canvas);
	}

	/** The time drawn at a place's centre, or null where none is drawn. */
	private static TextHistoryEvent timeAt(MapView map, int x, int y) {
		ShadowLegacyCanvas canvas = draw(map);
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			TextHistoryEvent text = canvas.getDrawnTextEvent(i);
			if (text.x == x && text.y == y) {
				return text;
			}
		}
		return null;
	}

	@Test
	public void summonersTimersCountDownStopAtZeroAndRestartOnTap() {
		MapView map = open(SummonersActivity.class);
		tick(5);
		assertEquals(0, draw(map).getTextHistoryCount());

		tap(map, 10, 10);
		// The start tap gives every place a time, 14 on this map; this place opens at 2:05 (125
		// s), though a restart later gives it 50 s.
		assertEquals(14, draw(map).getTextHistoryCount());
		assertEquals("2 : 05", timeAt(map, 118, 75).text);
		assertEquals("15 : 00", timeAt(map, 84, 134).text);
		tick(1);
		TextHistoryEvent place0 = timeAt(map, 118, 75);
		assertEquals("2 : 04", place0.text);
		assertEquals(Color.WHITE, place0.paint.getColor());
		tick(110);
		place0 = timeAt(map, 118, 75);
		// 124 - 110 leaves 14 s, now drawn red instead of white.
		assertEquals("0 : 14", place0.text);
		assertEquals(Color.RED, place0.paint.getColor());

		tick(20);
		// The count stops at zero rather than going below: the time disappears and the available
		// icon's corner sits 24 px up and left of the centre.
		assertNull(timeAt(map, 118, 75));
		assertTrue(draw(map).getDescription().contains("drawable/available at (94,51)"));

		tap(map, 118, 75);
		assertEquals("0 : 50", timeAt(map, 118, 75).text);
	}

	@Test
	@Config(qualifiers = "land")
	public void twistedTimersFitTheHeightWithTheirOwnTimes() {
		MapView map = open(TwistedActivity.class);
		tap(map, 10, 10);
		// In landscape, 470x320, the twisted map draws 10 times, with its own opening values, such
		// as 100 s here.
		assertEquals(10, draw(map).getTextHistoryCount());
		assertEquals("1 : 40", timeAt(map, 109, 135).text);
		assertEquals("10 : 00", timeAt(map, 241, 58).text);
		assertEquals("1 : 55", timeAt(map, 231, 184).text);

		tick(101);
		assertNull(timeAt(map, 109, 135));
		tap(map, 109, 135);
		assertEquals("0 : 50", timeAt(map, 109, 135).text);
	}

	/**
	 * Lets every timer run out, then restarts one place of each group in turn and checks the alert
	 * of the tick where it reads 1; with both toggles off the same tick gives none.
	 */
	private void alertsByGroup(MapView map, int[][] places, int[] respawn, long[][] vibrations,
			int[] raws) {
		Vibrator vibrator = (Vibrator) map.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		tap(map, 10, 10);
		// 900 ticks let even the 15:00 timer run out, so each restart below is the only timer
		// running.
		tick(900);
		for (int g = 0; g < places.length; g++) {
			tap(map, places[g][0], places[g][1]);
			tick(respawn[g] - 1);
			assertFalse(shadowOf(vibrator).isVibrating());
			sounds.clear();
			tick(1);
			// A one-value row is a single vibration in ms; a longer one is an off, on, off...
			// pattern, so {0,100,100,100} is two 100 ms pulses starting at once.
			if (vibrations[g].length == 1) {
				assertEquals(vibrations[g][0], shadowOf(vibrator).getMilliseconds());
			} else {
				assertArrayEquals(vibrations[g], shadowOf(vibrator).getPattern());
			}
			assertEquals(List.of(DataSource.toDataSource(
					"android.resource://ru.solretia.sabit.lolobjectivetimer/" + raws[g])), sounds);
		}

		// Both toggles off: width - 10 hits vibrate and width - 74 audio; on the 320 px portrait
		// screen that is 310 in 256..320 and 246 in 192..256.
		tap(map, map.getWidth() - 10, 10);
		tap(map, map.getWidth() - 74, 10);
		tap(map, places[0][0], places[0][1]);
		sounds.clear();
		tick(respawn[0]);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertTrue(sounds.isEmpty());
	}

	@Test
	public void summonersAlertsFollowThePlaceGroups() {
		alertsByGroup(open(SummonersActivity.class),
				new int[][] { { 118, 75 }, { 165, 119 }, { 238, 317 }, { 84, 134 } },
				new int[] { 50, 300, 360, 420 },
				new long[][] { { 50 }, { 200 }, { 0, 100, 100, 100 }, { 0, 200, 200, 200, 200, 200 } },
				new int[] { R.raw.lol1, R.raw.lol2, R.raw.lol3, R.raw.lol4 });
	}

	@Test
	@Config(qualifiers = "land")
	public void twistedAlertsFollowThePlaceGroups() {
		// Alerts follow the group, not the length: here the 300 s place gets three pulses and
		// lol4, as the 420 s place does on the summoners map.
		alertsByGroup(open(TwistedActivity.class),
				new int[][] { { 109, 135 }, { 115, 180 }, { 241, 58 }, { 231, 184 } },
				new int[] { 50, 60, 300, 90 },
				new long[][] { { 50 }, { 200 }, { 0, 200, 200, 200, 200, 200 }, { 0, 100, 100, 100 } },
				new int[] { R.raw.lol1, R.raw.lol2, R.raw.lol4, R.raw.lol3 });
	}

	@Test
	public void togglesFlipTheirPreferenceAndTheDisableCover() {
		MapView map = open(SummonersActivity.class);
		Context context = map.getContext();
		// Each cover is a 64 px square on the top edge, vibrate's over x 256..320 and audio's over
		// 192..256, which the taps at 290 and 220 hit.
		String vibrateCover = "drawable/disable scaled to 64 x 64 with filter true at (256,0)";
		String audioCover = "drawable/disable scaled to 64 x 64 with filter true at (192,0)";
		assertEquals("true", StarterActivity.getPreference(MapView.VIBRATE_PREF_TAG, context));
		assertEquals("true", StarterActivity.getPreference(MapView.AUDIO_PREF_TAG, context));
		assertFalse(draw(map).getDescription().contains("drawable/disable"));

		tap(map, 290, 10);
		assertEquals("false", StarterActivity.getPreference(MapView.VIBRATE_PREF_TAG, context));
		assertTrue(draw(map).getDescription().contains(vibrateCover));
		tap(map, 220, 10);
		assertEquals("false", StarterActivity.getPreference(MapView.AUDIO_PREF_TAG, context));
		assertTrue(draw(map).getDescription().contains(audioCover));

		tap(map, 290, 10);
		tap(map, 220, 10);
		assertEquals("true", StarterActivity.getPreference(MapView.VIBRATE_PREF_TAG, context));
		assertEquals("true", StarterActivity.getPreference(MapView.AUDIO_PREF_TAG, context));
		assertFalse(draw(map).getDescription().contains("drawable/disable"));
	}
}
