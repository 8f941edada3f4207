/*
 * Draws a fixed-size bar. Its measured size ignores the parent's limits, and its green part scales
 * with the laid-out width.
 */
package com.lormebex.promoter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar: a grey track with the done part filled in green. Its size comes from
 * setWidth and setHeight, in pixels, and the progress is a fraction from 0 to 1.
 */
public class ProgressBar extends View {
	private final Paint paint = new Paint();
	private float width;
	private float height;
	private float progress;

	public ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A new size needs a new measure pass, so layout is requested; a progress change only needs a
	 * redraw.
	 */
	public void setWidth(float width) {
		this.width = width;
		requestLayout();
	}

	public void setHeight(float height) {
		this.height = height;
		requestLayout();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes are cut to whole pixels: 120.7 becomes 120.
		setMeasuredDimension((int) width, (int) height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFFB0BEC5);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFF2E7D32);
		// The fill uses the laid-out width: at 200 pixels and progress 0.25 it covers 0 to 50.
		canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
	}
}
