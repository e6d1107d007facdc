/*
 * Fills a list with audio file names. Each row shows a name, a play toggle, a more toggle and a
 * hidden strip of five action buttons. Row state lives in adapter fields: x marks the row whose
 * play icon is selected and myX the row whose strip is open, each -1 for none. Each toggle updates
 * its field and calls notifyDataSetChanged so the visible rows are bound again. The more toggle
 * stores its row's name in st, and the strip's buttons act on that name. The ring, notification
 * and alarm buttons pass it to saveas, which registers the file in MediaStore and makes it a
 * system default tone. The contact button passes it to the play interface, and the share button
 * opens a share chooser for it.
 */
package com.telrerio.kannadacallertunesong;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class COM_SARJU_GalleryAdapterActivity extends BaseAdapter {
	private Context mContext;
	/**
	 * Item names. getCount follows its size, and each entry is both the row text and a file name
	 * in the app-named folder on external storage.
	 */
	private ArrayList<String> title;
	private String[] title2;
	private String[] title3;
	private String[] title4;
	private ArrayList<String> image;
	LayoutInflater inflater = null;
	/**
	 * Static and reassigned in every getView call, so it refers to the play icon of whichever row
	 * was bound last.
	 */
	public static ImageView im_play;
	LinearLayout allBtns;
	RelativeLayout im_more;
	COM_SARJU_Playinterface pif;
	static int k;
	/**
	 * Position whose play icon is shown selected; -1 means none.
	 */
	int x = -1;
	int bool = 0;
	/**
	 * Position whose action-button strip is visible; -1 means every strip is hidden.
	 */
	int myX = -1;
	ImageView mora;
	AssetManager assetFiles;
	InputStream in = null;
	OutputStream out = null;
	/**
	 * Name set by the latest tap on any row's more button; the ring, notification, alarm, contact
	 * and share buttons use this value, not their own row's title.
	 */
	String st;

	public COM_SARJU_GalleryAdapterActivity(Context c,
			ArrayList<String> title, COM_SARJU_Playinterface pif) {
		mContext = c;
		this.title = title;
		this.pif = pif;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return title.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the name at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View v, ViewGroup parent) {
		// A recycled row keeps its old view, so the text, selection, visibility and listeners
		// below are set again on each call.
		if (v == null) {
			v = inflater.inflate(R.layout.com_sarju_notepad_list_text_image,
					null);
		}
		COM_SARJU_FontTextView2Activity ft = v.findViewById(R.id.text);
		im_play = v.findViewById(R.id.imglayi);
		mora = v.findViewById(R.id.mora);
		im_more = v.findViewById(R.id.imgmore);
		allBtns = v.findViewById(R.id.allbtns);

		ImageView rings_btn = v.findViewById(R.id.rings_btn);
		ImageView noti_btn = v.findViewById(R.id.noti_btn);
		ImageView alarm_btn = v.findViewById(R.id.alarm_btn);
		ImageView con_btn = v.findViewById(R.id.contact_btn);
		ImageView share_btn = v.findViewById(R.id.shares_btn);

		ft.setText(title.get(position));

		// Sizes scale from a 1080x1920 layout. On a 720x1280 screen the buttons get 720*200/1080 =
		// 133 by 1280*190/1920 = 126 pixels, because integer division drops the fraction.
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				mContext.getResources().getDisplayMetrics().widthPixels * 200 / 1080,
				mContext.getResources().getDisplayMetrics().heightPixels * 190 / 1920);

		imageParams.gravity = Gravity.CENTER;
		rings_btn.setLayoutParams(imageParams);
		alarm_btn.setLayoutParams(imageParams);
		share_btn.setLayoutParams(imageParams);
		noti_btn.setLayoutParams(imageParams);
		con_btn.setLayoutParams(imageParams);

		// Play and more icons are 150 by 150 pixels on a 1080x1920 screen and scale the same way.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 150 / 1080,
				mContext.getResources().getDisplayMetrics().heightPixels * 150 / 1920);
		im_play.setLayoutParams(layoutParams2);
		mora.setLayoutParams(layoutParams2);

		// Reset on every bind, since a recycled view may still carry another row's selection.
		if (x == position) {
			im_play.setSelected(true);

		} else {
			im_play.setSelected(false);
		}
		im_play.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Tapping the selected row clears x, and tapping any other row takes over.
				// Starting from x = -1, a tap on row 3 calls audiosong(3, 3), and a second tap
				// calls audiosong(3, -1).
				if (position == x) {
					x = -1;
				} else {
					x = position;
					// CURRENT_p changes only when a row becomes selected, so it keeps the last
					// started position after that row is deselected.
					COM_SARJU_Util.CURRENT_p = position;
				}
				pif.audiosong(position, x);

				notifyDataSetChanged();
			}
		});

		// Only the row equal to myX shows its strip; GONE on the others also collapses strips left
		// open in recycled views.
		if (myX == position) {
			allBtns.setVisibility(View.VISIBLE);
			notifyDataSetChanged();
		} else {
			allBtns.setVisibility(View.GONE);
		}
		im_more.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Runs on every tap, whether opening or closing, so savefiles receives the name
				// either way and st ends up as this row's name.
				st = title.get(position);

				pif.savefiles(st);
				if (position == myX) {
					myX = -1;
				} else {
					myX = position;
				}
				notifyDataSetChanged();
			}
		});

		rings_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				saveas(st, true, false, false, RingtoneManager.TYPE_RINGTONE);

			}
		});
		
		noti_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				saveas(st, false, true, false, RingtoneManager.TYPE_NOTIFICATION);

			}
		});
		
		alarm_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				saveas(st, false, false, true, RingtoneManager.TYPE_ALARM);

			}
		});
		con_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				pif.moredata(st);

			}
		});

		share_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("audio/*");
				share.putExtra(
						Intent.EXTRA_STREAM,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ mContext.getResources().getString(
										R.string.app_name) + "/" +st)));
				mContext.startActivity(Intent.createChooser(share,
						"Share using"));

			}
		});

		return v;
	}

	/**
	 * The three flags fill the MediaStore IS_* columns,
	 * and type chooses which default tone is replaced.
	 */
	public void saveas(String str, boolean ring, boolean noti, boolean alarm,
			int type) {
		// The path is the external storage root, then the app_name string as a folder, then the
		// name. Nothing checks that the file exists, and file.length() gives 0 when it does not.
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ mContext.getResources().getString(R.string.app_name) + "/"+str);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, str);
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		// Every file is stored with the fixed duration 230, whatever its real length.
		values.put(MediaStore.Audio.Media.DURATION, 230);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, ring);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, noti);
		values.put(MediaStore.Audio.Media.IS_ALARM,alarm);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri mUri = Uri.parse("current song file path");

		Log.i("TAG",
				"the absolute path of the file is :" + file.getAbsolutePath());
		// Chooses the internal or the external audio table according to where the path lies.
		Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file
				.getAbsolutePath());
		// Remove any existing entry for this file before inserting it again
		mContext.getContentResolver()
				.delete(contentUri,
						MediaStore.MediaColumns.DATA + "=?",
						new String[] { file.getAbsolutePath() });
		// insert returns null when the provider rejects the row; that case shows the failure toast
		// and changes no default.
		Uri newUri = mContext.getContentResolver().insert(contentUri, values);
		System.out.println("uri==" + contentUri);
		Log.i("TAG", "the ringtone uri is :" + newUri);
		if (newUri == null) {
			Toast.makeText(mContext, "Could not set the tone", Toast.LENGTH_SHORT).show();
		} else if (type == RingtoneManager.TYPE_RINGTONE) {
			RingtoneManager.setActualDefaultRingtoneUri(mContext,
					RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(mContext, "Set Ringtone Successfully", Toast.LENGTH_SHORT).show();
		} else if (type == RingtoneManager.TYPE_NOTIFICATION) {
			RingtoneManager.setActualDefaultRingtoneUri(mContext,
					RingtoneManager.TYPE_NOTIFICATION, newUri);
			Toast.makeText(mContext, "Set Notification Tone Successfully",Toast.LENGTH_SHORT).show();
		} else {
			RingtoneManager.setActualDefaultRingtoneUri(mContext,
					RingtoneManager.TYPE_ALARM, newUri);
			Toast.makeText(mContext, "Set Alarm tone Successfully", Toast.LENGTH_SHORT).show();
		}
	}

	static void copyAssetFiles(InputStream in, OutputStream out) {
		try {

			// Copies in 1024-byte chunks until read returns -1 at end of stream. Both streams are
			// closed only after a complete copy.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
