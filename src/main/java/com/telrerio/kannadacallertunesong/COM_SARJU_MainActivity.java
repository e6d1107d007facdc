/*
 * Lists the files in the songs asset folder as rows whose buttons call back through
 * COM_SARJU_Playinterface. Playing opens the chosen asset as a file descriptor and feeds it to one
 * MediaPlayer, releasing any earlier player first. Saving copies the asset into a folder named
 * after the app on external storage. The contact button stores the song name and opens a contact
 * picker. On an OK result, it points the picked contact's custom ringtone at the saved copy, so
 * the song must have been saved first.
 */
package com.telrerio.kannadacallertunesong;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher: lists the songs shipped under assets/songs, plays them, saves them to external
 * storage and sets them as a contact's ringtone.
 */
public class COM_SARJU_MainActivity extends ListActivity implements COM_SARJU_Playinterface {
	/**
	 * The order of this list fixes the positions that rows pass back to audiosong.
	 */
	ArrayList<String> songs;
	MediaPlayer mp;
	String contactSong;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			songs = new ArrayList<String>(Arrays.asList(getAssets().list("songs")));
		} catch (IOException e) {
			// If the folder cannot be listed, the list is left empty and the screen shows no rows.
			songs = new ArrayList<String>();
		}
		setListAdapter(new COM_SARJU_GalleryAdapterActivity(this, songs, this));
	}

	public void audiosong(int position, int x) {
		// The old player is released on every call, so at most one plays; the stop case (-1) ends
		// here with mp null.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		if (x == -1) {
			return;
		}
		try {
			AssetFileDescriptor fd = getAssets().openFd("songs/" + songs.get(position));
			mp = new MediaPlayer();
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			// Prepares synchronously, so start only runs once the data source has been read.
			mp.prepare();
			mp.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The path that the adapter's saveas and share button read. */
	File savedFile(String st) {
		return new File(Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.app_name), st);
	}

	public void savefiles(String st) {
		File file = savedFile(st);
		// Creates the app folder before the output stream opens, since the stream cannot create
		// missing directories.
		file.getParentFile().mkdirs();
		try {
			COM_SARJU_GalleryAdapterActivity.copyAssetFiles(getAssets().open("songs/" + st),
					new FileOutputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void moredata(String st) {
		// Kept in a field because the picked contact arrives later in onActivityResult, which
		// builds the file URI from this name.
		contactSong = st;
		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
				Uri.fromFile(savedFile(contactSong)).toString());
		// The picker's result data is the chosen contact's URI, and that row is the one updated.
		getContentResolver().update(data.getData(), values, null, null);
		Toast.makeText(this, "Set Contact Ringtone Successfully", Toast.LENGTH_SHORT).show();
	}
}
