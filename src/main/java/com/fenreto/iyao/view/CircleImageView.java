/*
 * Clips the ImageView's normal drawing to a circle set inside the padded content box. The
 * constructor picks centre-crop only when the layout gave no android:scaleType. onDraw rebuilds
 * one reused Path each frame and draws the image under that clip.
 */
package com.fenreto.iyao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its drawable cut to a circle (centre-cropped unless the layout sets a
 * scaleType).
 */
public class CircleImageView extends ImageView {
	private final Path mClip = new Path();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any scaleType given in XML is left in place. Otherwise CENTER_CROP fills the square the
		// circle sits in.
		if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
			setScaleType(ScaleType.CENTER_CROP);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingRight() - left;
		float height = getHeight() - getPaddingBottom() - top;
		mClip.reset();
		// The circle is centred in the content box, with a radius of half its shorter side.
		// Example: a 100x60 content box gives a radius of 30, so the sides are cut off.
		mClip.addCircle(left + width / 2, top + height / 2, Math.min(width, height) / 2, Path.Direction.CW);
		// Saving and restoring around the clip stops it from limiting whatever is drawn on this
		// canvas afterwards.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
