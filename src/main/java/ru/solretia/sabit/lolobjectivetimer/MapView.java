/*
 * Draws a timer board for one of two map layouts and counts objective respawns down once per
 * second. init picks the layout, scales fixed map-space rectangles onto the screen and sizes the
 * top-row buttons. The touch listener then toggles the vibrate and audio preferences, starts all
 * timers, or restarts one timer when its area is tapped. A self-reposting tick decrements the
 * timers, alerts with vibration and sound one second before a timer reaches zero, and invalidates
 * so draw repaints times, circles and button states. Preferences are reread on every draw and
 * tick, so a toggle takes effect at once.
 */
package ru.solretia.sabit.lolobjectivetimer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    public static String VIBRATE_PREF_TAG = "vibrate";
    public static String AUDIO_PREF_TAG = "audio";
    /**
     * Timers at or above this many seconds are drawn white, timers from 1 up to one less are drawn
     * red, and a timer at 0 shows the available icon.
     */
    public static int MINIMUM_VALUE_WHEN_WHITE = 15;

    /**
     * Tap targets in screen pixels, one per timer; index i lines up with index i of currTime,
     * initTime and respawnTime.
     */
    private Rect[] places;
    /**
     * Circle data packed into Rects: left and top hold the center, right holds the radius, and
     * bottom is set to -1.
     */
    private Rect[] placesForDraw;

    private Paint paint;
    private Paint redPaint;

    private Bitmap availIcon;
    private Bitmap vibrate;
    private Bitmap audio;
    private Bitmap disable;

    private Bitmap start;

    private Rect startBtnRect;
    private Rect vibrateBtnRect;
    private Rect audioBtnRect;

    /**
     * Seconds each timer is set to when start is pressed.
     */
    private int[] initTime;
    /**
     * Remaining seconds per timer, counted down by the tick and read by draw.
     */
    private int[] currTime;
    /**
     * Seconds a timer restarts from when its area is tapped.
     */
    private int[] respawnTime;
    private SoundManager sound;

    /**
     * The Summoner tables have 14 entries and the Twisted tables 10, matching the places arrays
     * init builds for each layout.
     */
    private final int[] initTimeSummoner = new int[]{125, 125, 125, 125, 115,
                                                     115, 115, 115, 125, 125,
                                                     150, 900, 125, 125};
    private final int[] initTimeTwisted = new int[]{100, 100, 100, 100, 100,
                                                    100, 180, 180, 600, 115};
    private final int[] respawnTimeSummoner = new int[]{50, 50, 50, 50, 300,
                                                        300, 300, 300, 50, 50,
                                                        360, 420, 100, 100};
    private final int[] respawnTimeTwisted = new int[]{50, 50, 50, 50, 50, 50,
                                                       60, 60, 300, 90};

    private int windowHeight;
    private int windowWidth;

    private Activity context;
    private Vibrator mV;

    /**
     * Set after the first start press, so later presses only reset the times and never post a
     * second tick loop.
     */
    private boolean alreadyRun;

    public enum MapType {
	SUMMONERS, TWISTED;
    }

    private MapType mapType;

    public MapView(Context ctx, AttributeSet attrs) {
	super(ctx, attrs);
	// The view must be inflated by an Activity, since this cast and handleCoords both need one.
	context = (Activity) ctx;
	sound = new SoundManager(context);
	handleCoords(ctx);

	// An empty string means the key was never saved, and both toggles then default on; only the
	// vibrate key is checked, so the audio key is seeded alongside it.
	if (getPref(VIBRATE_PREF_TAG).length() == 0) {
	    savePref(VIBRATE_PREF_TAG, "true");
	    savePref(AUDIO_PREF_TAG, "true");
	}

	paint = new Paint();
	paint.setColor(Color.WHITE);
	paint.setStrokeWidth(2f);
	paint.setStyle(Paint.Style.STROKE);
	paint.setTextSize(30f);

	redPaint = new Paint(paint);
	redPaint.setColor(Color.RED);

	setOnTouchListener(new OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		// Only finger-up is handled: a 1-pixel rect at the touch point is hit-tested against the
		// buttons first, then the timer areas, and the first match wins.
		if (event.getAction() == MotionEvent.ACTION_UP) {
		    Rect r = new Rect((int) event.getX(), (int) event.getY(),
			    (int) event.getX() + 1, (int) event.getY() + 1);
		    if (Rect.intersects(vibrateBtnRect, r)) {
			if (getPref(VIBRATE_PREF_TAG).equals("true")) {
			    savePref(VIBRATE_PREF_TAG, "false");
			} else {
			    savePref(VIBRATE_PREF_TAG, "true");
			}
			invalidate();
		    } else if (Rect.intersects(audioBtnRect, r)) {
			if (getPref(AUDIO_PREF_TAG).equals("true")) {
			    savePref(AUDIO_PREF_TAG, "false");
			} else {
			    savePref(AUDIO_PREF_TAG, "true");
			}
			invalidate();
		    } else if (Rect.intersects(startBtnRect, r)) {
			startGame();
			invalidate();
		    } else {
			for (int i = 0; i < places.length; i++) {
			    if (Rect.intersects(places[i], r)) {
				// Tapping an area restarts that timer at its respawn time, whatever its current
				// value.
				currTime[i] = respawnTime[i];
				invalidate();
				break;
			    }
			}
		    }
		}
		// Returning true consumes every event, including the down event, so the later up event is
		// still delivered here.
		return true;
	    }
	});
	mV = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Must run after construction and before the view is drawn or touched, since draw and the
     * touch listener read the bitmaps, rects and arrays set here. Button size is a fifth of the
     * screen dimension the map is scaled to fit: width for Summoners, height for Twisted.
     */
    public void init(MapType type) {
	mapType = type;
	int bitmapSize;
	if (type == MapType.SUMMONERS) {
	    bitmapSize = windowWidth / 5;
	} else {
	    bitmapSize = windowHeight / 5;
	}

	availIcon = BitmapFactory.decodeResource(getResources(),
		R.drawable.available);

	vibrate = BitmapFactory.decodeResource(getResources(),
		R.drawable.btn_vibro);
	vibrate = Bitmap.createScaledBitmap(vibrate, bitmapSize, bitmapSize,
		true);

	audio = BitmapFactory.decodeResource(getResources(),
		R.drawable.btn_audio);
	audio = Bitmap
		.createScaledBitmap(audio, bitmapSize, bitmapSize, true);

	disable = BitmapFactory.decodeResource(getResources(),
		R.drawable.disable);
	disable = Bitmap.createScaledBitmap(disable, bitmapSize, bitmapSize,
		true);

	start = BitmapFactory.decodeResource(getResources(),
		R.drawable.btn_start);
	start = Bitmap.createScaledBitmap(start, bitmapSize * 3, bitmapSize,
		true);

	int padding = 0;

	// Vibrate sits in the top-right corner with audio directly to its left, and start spans three
	// button widths from the top-left.
	vibrateBtnRect = new Rect(windowWidth - vibrate.getWidth(), 0,
		windowWidth, vibrate.getHeight());
	audioBtnRect = new Rect(vibrateBtnRect.left - vibrate.getWidth()
		- padding, 0, vibrateBtnRect.left - padding, vibrate.getHeight());
	startBtnRect = new Rect(0, 0, start.getWidth(), start.getHeight());

	if (type == MapType.SUMMONERS) {

	    currTime = new int[14];
	    initTime = initTimeSummoner;
	    respawnTime = respawnTimeSummoner;

	    int mapHeight = 700;
	    int mapWidth = 626;

	    // puts items in position
	    float k = (float) windowWidth / mapWidth;
	    // Scale k fits the 626-pixel-wide map to the screen width, and the scaled height is
	    // centered vertically. For a 1080 by 1920 screen, k is about 1.725, the scaled height 1207
	    // and the offset (1920 - 1207) / 2 = 356.
	    int realMapHeight = (int) (mapHeight * k);
	    int offset = (windowHeight - realMapHeight) / 2;

	    // Rectangles are given in map-image pixels; with the example above, places[0] at (184, 0,
	    // 279, 78) becomes (317, 356, 481, 490) on screen.
	    places = new Rect[14];
	    // places in coordinates of summoners map
	    places[0] = makeRect(184, 0, 279, 78, k, offset);
	    places[1] = makeRect(355, 619, 450, 699, k, offset);
	    places[2] = makeRect(458, 224, 565, 323, k, offset);
	    places[3] = makeRect(52, 373, 158, 467, k, offset);
	    places[4] = makeRect(269, 79, 380, 172, k, offset);
	    places[5] = makeRect(277, 527, 390, 618, k, offset);
	    places[6] = makeRect(475, 325, 605, 425, k, offset);
	    places[7] = makeRect(1, 258, 130, 362, k, offset);
	    places[8] = makeRect(287, 173, 400, 269, k, offset);
	    places[9] = makeRect(230, 440, 340, 525, k, offset);
	    places[10] = makeRect(400, 450, 535, 575, k, offset);
	    places[11] = makeRect(100, 79, 230, 230, k, offset);
	    places[12] = makeRect(1, 198, 100, 258, k, offset);
	    places[13] = makeRect(550, 426, 625, 500, k, offset);

	} else {

	    currTime = new int[10];
	    initTime = initTimeTwisted;
	    respawnTime = respawnTimeTwisted;

	    int mapHeight = 824;
	    int mapWidth = 1068;

	    // Twisted scales by height instead, so the map fills the screen height and the offset
	    // centers it horizontally.
	    float k = (float) windowHeight / mapHeight;
	    int realMapWidth = (int) (mapWidth * k);
	    int offset = (windowWidth - realMapWidth) / 2;

	    places = new Rect[10];
	    places[0] = makeRect(160, 300, 260, 400, k, offset);
	    places[1] = makeRect(800, 300, 900, 400, k, offset);
	    places[2] = makeRect(300, 500, 420, 630, k, offset);
	    places[3] = makeRect(660, 500, 790, 650, k, offset);
	    places[4] = makeRect(0, 530, 200, 700, k, offset);
	    places[5] = makeRect(900, 530, 1050, 700, k, offset);
	    places[6] = makeRect(160, 400, 290, 530, k, offset);
	    places[7] = makeRect(790, 410, 900, 600, k, offset);
	    places[8] = makeRect(400, 0, 700, 300, k, offset);
	    places[9] = makeRect(450, 400, 600, 550, k, offset);
	}

	// making full circle for display
	placesForDraw = new Rect[places.length];
	for (int i = 0; i < places.length; i++) {
	    int x = places[i].centerX();
	    int y = places[i].centerY();
	    // The radius is the mean of half the width and half the height: a 164 by 134 area gives
	    // 298 / 4 = 74.
	    int radius = (places[i].width() + places[i].height()) / 4;
	    placesForDraw[i] = new Rect(x, y, radius, -1);
	}
    }

    @Override
    public void draw(Canvas canvas) {
	super.draw(canvas);

	// Circles loop over places.length and times over currTime.length; init sets both arrays to the
	// same count.
	for (int i = 0; i < places.length; i++) {
	    canvas.drawCircle(placesForDraw[i].left, placesForDraw[i].top,
		    placesForDraw[i].right, paint);
	}
	for (int i = 0; i < currTime.length; i++) {
	    int centerX = places[i].left
		    + (places[i].right - places[i].left) / 2;
	    int centerY = places[i].top
		    + (places[i].bottom - places[i].top) / 2;
	    String str = makeHumanTime(currTime[i]);
	    // centering text
	    char[] chr = str.toCharArray();
	    Rect r = new Rect();
	    paint.getTextBounds(chr, 0, chr.length, r);
	    if (currTime[i] >= MINIMUM_VALUE_WHEN_WHITE) {
		// r.right gives roughly the text width, so half of it is subtracted to center the text
		// horizontally; the y value is the baseline, so the text sits just above the center.
		canvas.drawText(str, centerX - r.right / 2, centerY, paint);
	    } else if (currTime[i] > 0) {
		canvas.drawText(str, centerX - r.right / 2, centerY, redPaint);
	    } else {
		canvas.drawBitmap(availIcon, centerX - availIcon.getWidth() / 2,
			centerY - availIcon.getHeight() / 2, null);
	    }
	}

	canvas.drawBitmap(vibrate, vibrateBtnRect.left, vibrateBtnRect.top, null);
	// Only the exact string "false" draws the disable overlay on top of the button.
	if (getPref(VIBRATE_PREF_TAG).equals("false")) {
	    canvas.drawBitmap(disable, vibrateBtnRect.left, vibrateBtnRect.top,
		    null);
	}

	canvas.drawBitmap(audio, audioBtnRect.left, audioBtnRect.top, null);
	if (getPref(AUDIO_PREF_TAG).equals("false")) {
	    canvas.drawBitmap(disable, audioBtnRect.left, audioBtnRect.top, null);
	}

	canvas.drawBitmap(start, startBtnRect.left, startBtnRect.top, null);
    }

    /**
     * Stores the full display size in pixels; init lays everything out from these values, so this
     * runs in the constructor.
     */
    private void handleCoords(Context cont) {
	DisplayMetrics displaymetrics = new DisplayMetrics();
	((Activity) cont).getWindowManager().getDefaultDisplay()
		.getMetrics(displaymetrics);
	windowHeight = displaymetrics.heightPixels;
	windowWidth = displaymetrics.widthPixels;
    }

    /**
     * Scales map coordinates by k and adds the offset on the centered axis: y for Summoners, x for
     * Twisted. It relies on mapType, which init sets before its first call.
     */
    private Rect makeRect(int x1, int y1, int x2, int y2, float k, int offset) {
	int newX1, newY1, newX2, newY2;
	if (mapType == MapType.SUMMONERS) {
	    newX1 = (int) (x1 * k);
	    newY1 = (int) (y1 * k) + offset;
	    newX2 = (int) (x2 * k);
	    newY2 = (int) (y2 * k) + offset;
	} else {
	    newX1 = (int) (x1 * k) + offset;
	    newY1 = (int) (y1 * k);
	    newX2 = (int) (x2 * k) + offset;
	    newY2 = (int) (y2 * k);
	}
	return new Rect(newX1, newY1, newX2, newY2);
    }

    /**
     * Each press resets every timer to its initial time. The tick is posted only on the first
     * press and then reposts itself every 1000 ms.
     */
    private void startGame() {
	for (int i = 0; i < currTime.length; i++) {
	    currTime[i] = initTime[i];
	}

	if (!alreadyRun) {
	    postDelayed(new Runnable() {
		@Override
		public void run() {
		    // Stops any vibration left over from the previous second before new alerts start.
		    mV.cancel();
		    for (int i = 0; i < currTime.length; i++) {
			// Alerts fire when a timer shows 1, one second before it reaches zero and shows the
			// available icon.
			if (currTime[i] == 1) {
			    if (mapType == MapType.SUMMONERS) {
				if (getPref(VIBRATE_PREF_TAG).equals("true")) {
				    // Summoner tiers: 0-3, 8 and 9 give a 50 ms buzz and lol1; 4-7 give 200 ms and
				    // lol2; 10 gives two 100 ms pulses and lol3; 11-13 give three 200 ms pulses
				    // and lol4.
				    if ((i >= 0 && i <= 3) || i == 8 || i == 9) {
					mV.vibrate(50);
				    } else if (i >= 4 && i <= 7) {
					mV.vibrate(200);
				    } else if (i == 10) {
					mV.vibrate(new long[] { 0, 100, 100,
						100 }, -1);
				    } else {
					mV.vibrate(new long[] { 0, 200, 200,
						200, 200, 200 }, -1);
				    }
				}
				if (getPref(AUDIO_PREF_TAG).equals("true")) {
				    if ((i >= 0 && i <= 3) || i == 8 || i == 9) {
					sound.playAudio(R.raw.lol1);
				    } else if (i >= 4 && i <= 7) {
					sound.playAudio(R.raw.lol2);
				    } else if (i == 10) {
					sound.playAudio(R.raw.lol3);
				    } else {
					sound.playAudio(R.raw.lol4);
				    }
				}
			    } else {
				if (getPref(VIBRATE_PREF_TAG).equals("true")) {
				    // Twisted tiers: 0-5 give a short buzz and lol1; 6 and 7 give 200 ms and lol2;
				    // 8 gives three pulses and lol4; 9 gives two pulses and lol3.
				    if (i <= 5) {
					mV.vibrate(50);
				    } else if (i == 6 || i == 7) {
					mV.vibrate(200);
				    } else if (i == 8) {
					mV.vibrate(new long[] { 0, 200, 200,
						200, 200, 200 }, -1);
				    } else {
					mV.vibrate(new long[] { 0, 100, 100,
						100 }, -1);
				    }
				}
				if (getPref(AUDIO_PREF_TAG).equals("true")) {
				    if (i <= 5) {
					sound.playAudio(R.raw.lol1);
				    } else if (i == 6 || i == 7) {
					sound.playAudio(R.raw.lol2);
				    } else if (i == 8) {
					sound.playAudio(R.raw.lol4);
				    } else {
					sound.playAudio(R.raw.lol3);
				    }
				}
			    }
			}
			// Timers stop at zero rather than going negative.
			if (currTime[i] > 0)
			    currTime[i]--;
		    }
		    invalidate();
		    postDelayed(this, 1000);
		}
	    }, 1000);
	}
	alreadyRun = true;
    }

    /**
     * Formats seconds as minutes and zero-padded seconds: 125 becomes "2 : 05", and 0 becomes "0 :
     * 00".
     */
    private String makeHumanTime(int time) {
	int min = time / 60;
	int sec = time - min * 60;
	return (min + " : " + (sec < 10 ? "0" + sec : sec));
    }

    /**
     * Preferences live in the file named by StarterActivity.PREFS_NAME, and commit writes
     * synchronously before returning.
     */
    private void savePref(String key, String value) {
	SharedPreferences sharedPreferences = context.getSharedPreferences(
		StarterActivity.PREFS_NAME, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putString(key, value);
	editor.commit();
    }

    /**
     * Returns an empty string for a key that was never saved.
     */
    private String getPref(String key) {
	return context.getSharedPreferences(StarterActivity.PREFS_NAME, Context.MODE_PRIVATE)
		.getString(key, "");
    }
}
