/*
 * Callbacks that the list rows make into their screen; positions and names refer to the
 * implementing activity's song list.
 */
package com.telrerio.kannadacallertunesong;

/**
 * What a row of COM_SARJU_GalleryAdapterActivity asks of its screen: play or stop a song, save it
 * to external storage, and set it as a contact's ringtone.
 */
public interface COM_SARJU_Playinterface {
	/** Plays the song at position; x is -1 when the playing row was tapped again, to stop. */
	void audiosong(int position, int x);

	void savefiles(String st);

	void moredata(String st);
}
