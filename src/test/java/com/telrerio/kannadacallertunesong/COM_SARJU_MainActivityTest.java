/*
 * Drives the main screen under Robolectric by clicking buttons inside list rows, then checks the
 * resulting player, saved files, resolver inserts and updates, system settings, started intents
 * and toasts. The tests expect three song assets at positions 0 to 2: Beep.ogg, Bell.ogg and
 * Sweep.ogg. Each test builds a fresh activity in start. The media hooks are set before the
 * activity is built, so its MediaPlayer uses them.
 */
package com.telrerio.kannadacallertunesong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.slice.SliceProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class COM_SARJU_MainActivityTest {
	COM_SARJU_MainActivity activity;
	ContentResolver resolver;

	@Before
	public void start() {
		// Gives every media source a 1000 ms duration and no preparation delay, so prepare and
		// start succeed without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Turns a descriptor into the key "offset N", so the songs are told apart by their start
		// offsets.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
		activity = Robolectric.buildActivity(COM_SARJU_MainActivity.class).setup().get();
		resolver = activity.getContentResolver();
	}

	View row(int position) {
		// Idles the main looper so the list lays out its rows before a child is read; the child
		// index stands for the position only while the list is unscrolled.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getListView().getChildAt(position);
	}

	void click(int position, int id) {
		row(position).findViewById(id).performClick();
	}

	File saved(String title) {
		// Matches the activity's savedFile path: the folder named after the app on external
		// storage.
		return new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.app_name) + "/" + title);
	}

	void assertPlaying(String title) throws Exception {
		assertTrue(activity.mp.isPlaying());
		// Rebuilds the expected key from the asset's own start offset, which proves the player
		// holds that song and not another.
		assertEquals(DataSource.toDataSource("offset " + activity.getAssets().openFd("songs/" + title)
				.getStartOffset()), shadowOf(activity.mp).getDataSource());
	}

	@Test
	public void startListsSongsInFontWithButtonsSizedFromScreen() {
		assertEquals(3, activity.getListView().getCount());
		TextView title = row(1).findViewById(R.id.text);
		assertEquals("Bell.ogg", title.getText().toString());
		assertEquals("Aclonica.ttf", COM_SARJU_FontTextView2ActivityTest.font(title));
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// Button width scales from a 1080-pixel design: on a 720-pixel-wide screen, 720 * 200 /
		// 1080 = 133 after integer division.
		assertEquals(width * 200 / 1080, row(1).findViewById(R.id.shares_btn).getLayoutParams().width);
	}

	@Test
	public void playToggleStartsSwitchesAndStops() throws Exception {
		click(0, R.id.imglayi);
		assertPlaying("Beep.ogg");
		assertTrue(row(0).findViewById(R.id.imglayi).isSelected());
		click(2, R.id.imglayi);
		assertPlaying("Sweep.ogg");
		// The shared index follows the last row that started, not the first.
		assertEquals(2, COM_SARJU_Util.CURRENT_p);
		assertFalse(row(0).findViewById(R.id.imglayi).isSelected());
		assertTrue(row(2).findViewById(R.id.imglayi).isSelected());
		// A second tap on the playing row stops playback, so the player is released and mp is
		// null.
		click(2, R.id.imglayi);
		assertNull(activity.mp);
		assertFalse(row(2).findViewById(R.id.imglayi).isSelected());
	}

	@Test
	public void moreSavesSongAndTogglesPanel() throws Exception {
		click(1, R.id.imgmore);
		// Opening the panel also copies the song out, so the saved file's length must equal the
		// asset's length.
		assertEquals(activity.getAssets().openFd("songs/Bell.ogg").getLength(), saved("Bell.ogg").length());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.allbtns).getVisibility());
		click(1, R.id.imgmore);
		assertEquals(View.GONE, row(1).findViewById(R.id.allbtns).getVisibility());
	}

	@Test
	public void toneButtonsInsertSongAndSetEachDefault() {
		click(0, R.id.imgmore);
		int[] buttons = { R.id.rings_btn, R.id.noti_btn, R.id.alarm_btn };
		String[] settings = { Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND,
				Settings.System.ALARM_ALERT };
		String[] toasts = { "Set Ringtone Successfully", "Set Notification Tone Successfully",
				"Set Alarm tone Successfully" };
		for (int i = 0; i < 3; i++) {
			click(0, buttons[i]);
			// Inserts are recorded in order, so index i is the insert made by this button.
			InsertStatement insert = shadowOf(resolver).getInsertStatements().get(i);
			ContentValues values = insert.getContentValues();
			assertEquals(saved("Beep.ogg").getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
			assertEquals(i == 0, values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
			assertEquals(i == 2, values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
			// The shadow resolver gives inserted rows the ids 1, 2 and 3 in turn, so the alarm
			// setting, for example, holds the insert URI followed by /3.
			assertEquals(insert.getUri() + "/" + (i + 1), Settings.System.getString(resolver, settings[i]));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// A media provider whose insert returns null, as newer platforms do for such a file
		ShadowContentResolver.registerProviderInternal("media", new SliceProvider() {
			public boolean onCreate() {
				return true;
			}
		});
		// This is the ringtone value from the loop, kept to show that the failed insert leaves it
		// unchanged.
		String ringtone = Settings.System.getString(resolver, settings[0]);
		click(0, R.id.rings_btn);
		assertEquals(ringtone, Settings.System.getString(resolver, settings[0]));
		assertEquals("Could not set the tone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactButtonSetsPickedContactsRingtoneUnlessCancelled() {
		click(2, R.id.imgmore);
		click(2, R.id.contact_btn);
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(Contacts.CONTENT_URI, pick.getData());
		// A cancelled pick must not touch any contact.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(resolver).getUpdateStatements().isEmpty());

		// Any contact id works; 7 just makes the expected update URI distinct.
		Uri contact = ContentUris.withAppendedId(Contacts.CONTENT_URI, 7);
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		assertEquals(contact, shadowOf(resolver).getUpdateStatements().get(0).getUri());
		// The ringtone points at the saved copy of the row's song (Sweep.ogg for row 2), which is
		// the name stored when the picker opened.
		assertEquals(Uri.fromFile(saved("Sweep.ogg")).toString(), shadowOf(resolver)
				.getUpdateStatements().get(0).getContentValues().getAsString(Contacts.CUSTOM_RINGTONE));
		assertEquals("Set Contact Ringtone Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsSavedSong() {
		click(1, R.id.imgmore);
		click(1, R.id.shares_btn);
		// The started activity is a chooser, and the send intent sits in its EXTRA_INTENT extra.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(saved("Bell.ogg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
