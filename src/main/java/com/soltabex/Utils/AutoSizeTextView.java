/*
 * A TextView that scales its text to the screen size class, with the same rule in each of its
 * three constructors. The configuration's size class sets a base of 22, 14 or 12. The size already
 * set is read in pixels, converted to sp, floored at 8 and written back through the overridden
 * setTextSize. For sp sizes that override shifts the value by base minus 14 whenever the base is
 * 14 or more, so only large and extra-large screens see bigger text.
 */
package com.soltabex.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoSizeTextView extends TextView {


	private final float largeSize = 22f;
	private final float mediumSize = 14f;
	private final float smallSize = 12f;
	

	private float minTextSize = 8;
	private float baseTextSize;
	private float scaledTextSize;
	
	
	private float pxToSp(Float f) {
		Resources r = getContext().getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		float px = f;

		// 42px at a scaledDensity of 3 reads back as 14sp; the user's font scale is part of
		// scaledDensity, so it is not applied twice.
		return px / metrics.scaledDensity;
	}
	
	
	public AutoSizeTextView(Context context) {
		super(context);

		initTextSize();

	}

	public AutoSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initTextSize();

	}

	public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initTextSize();

	}


	private void initTextSize() {
		
		//minimal text size
		minTextSize = 8;
		baseTextSize = getScreenBaseTextSize();
		applyTextSize();

	}

	private void applyTextSize() {
		
		float scaledSize = computeScaledTextSize();
		// The floor is applied before the offset, so on a large screen a size under 8sp ends at 8
		// + (22 - 14) = 16sp.
		if (scaledSize < minTextSize) scaledSize = minTextSize;
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSize);

	}


	private float computeScaledTextSize() {
		scaledTextSize = this.getTextSize();
		scaledTextSize = pxToSp(scaledTextSize);
		return scaledTextSize;
	}

	// the screen size class is read through its mask
	private float getScreenBaseTextSize() {
		
		Context context = this.getContext();
		
		// The size classes are numbered from small up, so LARGE and XLARGE both get 22.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return largeSize;
		}
		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_NORMAL) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			// Only NORMAL among the classes below LARGE has this bit set, so SMALL and undefined
			// get 12.
			return mediumSize;
		}
		else return smallSize;
	}

	@Override
	public void setTextSize(int unit, float size) {
		
		float res = baseTextSize;
		
		if( unit == TypedValue.COMPLEX_UNIT_SP ) {
			// Example: base 22 and a request for 12sp gives 22 + (12 - 14) = 20sp.
			res = ( baseTextSize >= mediumSize )? (baseTextSize + (size - mediumSize)) : size;
			super.setTextSize(unit, res);
		} else {
			super.setTextSize(unit, size);
		}
	}

	
}
