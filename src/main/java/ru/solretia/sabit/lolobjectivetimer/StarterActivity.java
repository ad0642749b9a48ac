/*
 * Shows the start screen with two buttons that open the summoners and Twisted Treeline screens,
 * and on one early launch asks the user to rate the app. Launch counting goes through the static
 * preference helpers at the end, which keep every value as a string in one private preferences
 * file. A rating above four opens the help screen; any other rating opens a second dialog whose
 * text can be sent by mail.
 */
package ru.solretia.sabit.lolobjectivetimer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

public class StarterActivity extends Activity {

	/**
	 * The rating dialog appears on the launch whose incremented count equals this value; with 2,
	 * that is the second launch of this screen.
	 */
	public static final int LAUNCH_COUNT_FOR_LIKE_DIALOG = 2;
	public static final String LAUNCH_COUNT = "launch_count";
	public static final String LIKE_IT_DIALOG_LAUNCHED = "like_dialog_launched";
	public static final String MARKET_URL = "market://details?id=ru.solretia.sabit.lolobjectivetimer";

	public static String PREFS_NAME = "lol timer main prefs";
	/**
	 * Both dialogs are stored here, and their button listeners read this field, so it must still
	 * point at their own dialog when they run.
	 */
	Dialog mDialog;

	final int DIALOG_LIKE_THIS = 3;
	final int DIALOG_WHAT_PROBLEM = 5;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_starter);

		// show the like this dialog
		if (getPreference(LIKE_IT_DIALOG_LAUNCHED, this) == null) {
			int count = 0;

			try {
				// On the first launch nothing is stored, so the parse fails and the catch leaves
				// count at 0.
				count = Integer.parseInt(getPreference(LAUNCH_COUNT, this));
			} catch (Exception e) {
				// no launch count stored yet
			}

			// Trace: first launch stores "1"; on the second, 1 becomes 2, the flag is set and the
			// dialog shown, so the count is not written again.
			count++;
			if (count == LAUNCH_COUNT_FOR_LIKE_DIALOG) {
				// Only whether this key exists is checked, so its value does not matter; once set,
				// the counting block is skipped on every later launch.
				setPreference(LIKE_IT_DIALOG_LAUNCHED, "yes", this);
				showDialog(DIALOG_LIKE_THIS);
			} else {
				setPreference(LAUNCH_COUNT, String.valueOf(count), this);
			}
		}

		// assign an on click listener to the View Summoners button
		findViewById(R.id.btnSummoners).setOnClickListener(
			new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(StarterActivity.this, SummonersActivity.class);
					startActivity(i);
				}
			});

		// assign an on click listener to the Twisted Treeline button
		findViewById(R.id.btnTwisted).setOnClickListener(
			new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(StarterActivity.this, TwistedActivity.class);
					startActivity(i);
				}
			});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The activity calls this once per id through showDialog and then reuses the dialog it
		// returns.
		switch (id) {
		case DIALOG_LIKE_THIS:
			mDialog = new Dialog(this);
			mDialog.setContentView(R.layout.dialog_like);
			mDialog.setTitle(R.string.like_this);

			Button btnSave = (Button) mDialog.findViewById(R.id.btnSaveRating);
			btnSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.cancel();
					mDialog.dismiss();
					setPreference(LIKE_IT_DIALOG_LAUNCHED, "true",
						getApplicationContext());
					// The rating is read before showDialog below, because creating the problem
					// dialog replaces mDialog.
					float rating = ((RatingBar) mDialog
						.findViewById(R.id.ratingBar)).getRating();

					// The test is strict, so a rating of exactly 4 goes to the problem dialog.
					if (rating > 4) {
						Intent i = new Intent();
						i.setClass(getApplicationContext(), HelpUsActivity.class);
						startActivity(i);
					}
					else {
						showDialog(DIALOG_WHAT_PROBLEM);
					}
				}
			});
			break;
		case DIALOG_WHAT_PROBLEM:
			mDialog = new Dialog(this);
			mDialog.setContentView(R.layout.dialog_what_problem);
			mDialog.setTitle(R.string.dislike);

			Button btnSend = (Button) mDialog.findViewById(R.id.send);
			btnSend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					mDialog.cancel();
					// The dismissed dialog keeps its views, so the typed text can still be read
					// here.
					EditText editTextProblem = (EditText) mDialog
						.findViewById(R.id.editTextProblem);
					sendMail(editTextProblem.getText().toString());
				}
			});

			Button btnCancel = (Button) mDialog.findViewById(R.id.cancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					mDialog.cancel();
				}
			});
			break;
		default:
			break;
		}
		return mDialog;
	}

	private void sendMail(String text) {
		// The report text becomes the mail body, and the chooser lets the user pick which app
		// sends it.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
			"devteam.support@mail.example"
		});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
			"DevTeam LoL Objectives timer - bug report");
		emailIntent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(emailIntent,
			getString(R.string.sending_mail)));

	}

	public static String getPreference(String key, Context context) {
		// Every value in this file is stored as a string.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns null when the key is absent; onCreate relies on this to detect the first launch
		// and the unset flag.
		return settings.getString(key, null);
	}

	public static void setPreference(String key, String value, Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(key, value);
		// commit writes synchronously, so the next getPreference in this process sees the value.
		e.commit();
	}

	public static void removePreference(String key, Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.remove(key);
		e.commit();
	}
}
