package com.fenreto.iyao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A wheel row's text. Callers resize, recolour and fade it by its distance from the selected row.
 */
public class WheelTextView extends TextView {

	public WheelTextView(Context context) {
		super(context);
	}

	/**
	 * The two-argument constructor is needed to inflate the view from XML.
	 */
	public WheelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
