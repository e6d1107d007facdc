/*
 * Checks under Robolectric that all three constructors of COM_SARJU_FontTextView2Activity give the
 * view a typeface whose recorded font is Aclonica.ttf.
 */
package com.telrerio.kannadacallertunesong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class COM_SARJU_FontTextView2ActivityTest {
	/**
	 * Reads the family name that Robolectric's typeface shadow keeps for the view; the main screen
	 * test reuses this to check row titles.
	 */
	static String font(TextView view) {
		return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void fontViewSetsAclonicaInEachConstructor() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Aclonica.ttf", font(new COM_SARJU_FontTextView2Activity(context)));
		assertEquals("Aclonica.ttf", font(new COM_SARJU_FontTextView2Activity(context, null)));
		assertEquals("Aclonica.ttf", font(new COM_SARJU_FontTextView2Activity(context, null, 0)));
	}
}
