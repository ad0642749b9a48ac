/*
 * Plays raw sound resources through a single MediaPlayer, so starting one sound stops and releases
 * the one before it. Pause, resume and release all act on that current player.
 */
package ru.solretia.sabit.lolobjectivetimer;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundManager {
	private MediaPlayer player;

	// Required for the MediaPlayer
	private Context context;

	// Constructor
	public SoundManager(Context c) {
		context = c;
	}

	// Play sound

	public void playAudio(int id) {
		// Any exception is swallowed, so a sound that fails to load or play does not stop the
		// caller.
		try {
			if (player != null) {
				player.pause();
				player.release(); 
			}
			player = MediaPlayer.create(context, id);
		    player.setLooping(false);
			player.start();
		} catch (Exception ignore) {
		}
	}

	public void pauseAudio() {
		if (player != null) {
			player.pause();
		}
	}

	public void resumeAudio(int id) {
		if (player != null) {
			player.start();
		} else {
			playAudio(id);
		}
	}

	public void releaseAudio() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

}
