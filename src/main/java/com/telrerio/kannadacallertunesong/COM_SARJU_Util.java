/*
 * Static, so one value is shared by every row and screen.
 */
package com.telrerio.kannadacallertunesong;

public class COM_SARJU_Util {
	/** The row whose song was last started. */
	public static int CURRENT_p;
}
