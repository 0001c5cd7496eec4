/*
 * Clips the ImageView's normal drawing to a rounded rectangle over the padded content box, using a
 * corner radius of 10dp fixed at construction. onDraw rebuilds one reused Path each frame.
 */
package com.fenreto.iyao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its drawable with rounded corners (10dp).
 */
public class RoundedImageView extends ImageView {
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10dp converted to pixels once. Example: density 3 gives a 30px radius.
		mRadius = 10 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		mClip.reset();
		mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		// Save and restore keep the clip from affecting later drawing on this canvas.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
