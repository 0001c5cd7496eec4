/*
 * Draws the TosGallery picker and then two lines across it at the top and bottom edges of the
 * centre row slot.
 */
package com.fenreto.iyao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.fenreto.wheel.widget.TosGallery;

/**
 * The vertical wheel picker: a TosGallery that marks the centre slot with two thin lines.
 */
public class WheelView extends TosGallery {
	private final Paint mLinePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// White at alpha 0x99, about 60% opaque.
		mLinePaint.setColor(Color.argb(0x99, 0xff, 0xff, 0xff));
		// About 1dp thick, but never under 1px.
		mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int rowHeight = getRowHeight();
		// Row height is 0 until a row has been made, so no lines are drawn before that.
		if (rowHeight > 0) {
			int center = getCenterOfGallery();
			// Example: centre 250 and row height 50 put the lines at 225 and 275, framing the
			// selected row. They are drawn after the children, so they sit on top.
			float top = center - rowHeight / 2f;
			float bottom = center + rowHeight / 2f;
			canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, mLinePaint);
			canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mLinePaint);
		}
	}
}
