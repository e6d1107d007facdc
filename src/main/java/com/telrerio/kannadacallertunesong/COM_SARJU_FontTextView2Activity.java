/*
 * A TextView that always draws its text in the Aclonica.ttf font from the app's assets. Each of
 * the three constructors applies it, so views built from XML or in code look the same.
 */
package com.telrerio.kannadacallertunesong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class COM_SARJU_FontTextView2Activity extends TextView {
	public COM_SARJU_FontTextView2Activity(Context context) {
		super(context);
		// createFromAsset runs again for every view built, so instances do not share a single
		// loaded typeface.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "Aclonica.ttf");
		setTypeface(tf);
	}

	public COM_SARJU_FontTextView2Activity(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "Aclonica.ttf"); 
		setTypeface(tf);
	}

	public COM_SARJU_FontTextView2Activity(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "Aclonica.ttf"); 
		setTypeface(tf);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
