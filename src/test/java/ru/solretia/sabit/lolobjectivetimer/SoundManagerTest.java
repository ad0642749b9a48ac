/*
 * Checks that SoundManager drives one MediaPlayer at a time: playAudio creates and starts a player
 * for the raw id, pause and resume act on that player, a new playAudio ends the old one before
 * creating the next, and resumeAudio after releaseAudio builds a fresh player for the id it is
 * given.
 */
package ru.solretia.sabit.lolobjectivetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void playsOneSoundAtATimeAndPausesResumesAndReleasesIt() {
		// Without media info the shadow player cannot load the raw sources.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		List<MediaPlayer> players = new ArrayList<>();
		// Players are collected in creation order, so index 2 is the one made by resumeAudio.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SoundManager sound = new SoundManager(RuntimeEnvironment.getApplication());

		sound.playAudio(R.raw.lol1);
		MediaPlayer first = players.get(0);
		assertEquals(R.raw.lol1, shadowOf(first).getSourceResId());
		assertTrue(first.isPlaying());
		sound.pauseAudio();
		assertFalse(first.isPlaying());
		sound.resumeAudio(R.raw.lol1);
		assertTrue(first.isPlaying());

		sound.playAudio(R.raw.lol2);
		assertEquals(State.END, shadowOf(first).getState());
		MediaPlayer second = players.get(1);
		assertEquals(R.raw.lol2, shadowOf(second).getSourceResId());
		assertTrue(second.isPlaying());

		sound.releaseAudio();
		assertEquals(State.END, shadowOf(second).getState());
		sound.resumeAudio(R.raw.lol3);
		assertEquals(R.raw.lol3, shadowOf(players.get(2)).getSourceResId());
		assertTrue(players.get(2).isPlaying());
	}
}
