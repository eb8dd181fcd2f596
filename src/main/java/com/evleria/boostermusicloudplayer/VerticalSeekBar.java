/*
 * Draws a bar background and a thumb whose top moves over the height left after the thumb, and
 * turns touches into a progress from 0 at the top to 1 at the bottom. The progress is stored,
 * redrawn and reported to the listener. onDraw uses the background and the chosen thumb drawable
 * without null checks, so the set…Res methods must run before the first draw.
 */
package com.evleria.boostermusicloudplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// A vertical slider whose progress runs from 0 at the top to 1 at the bottom
public class VerticalSeekBar extends View {
	private Drawable seekBarBg = null;
	private Drawable thumb = null;
	private Drawable thumbPressed = null;
	private Drawable thumbDisabled = null;
	private OnVSeekBarChangeListener listener = null;
	/**
	 * Starts at the middle; setProgress stores any value without clamping and does not call the
	 * listener, while a touch clamps to 0..1 and reports.
	 */
	private float progress = 0.5F;
	private boolean isEnable = true;
	private boolean isPressed = false;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarBgRes(int resId) {
		this.seekBarBg = this.getContext().getDrawable(resId);
	}

	public void setThumbRes(int resId) {
		this.thumb = this.getContext().getDrawable(resId);
	}

	public void setThumbPressedRes(int resId) {
		this.thumbPressed = this.getContext().getDrawable(resId);
	}

	public void setThumbDisabledRes(int resId) {
		this.thumbDisabled = this.getContext().getDrawable(resId);
	}

	public void setOnVSeekBarChangeListener(OnVSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		this.invalidate();
	}

	public float getProgress() {
		return this.progress;
	}

	public void setEnable(boolean enable) {
		this.isEnable = enable;
		this.invalidate();
	}

	// The thumb is as wide as the bar and half as high
	private int getThumbHeight() {
		return this.getWidth() / 2;
	}

	protected void onDraw(Canvas canvas) {
		this.seekBarBg.setBounds(0, 0, this.getWidth(), this.getHeight());
		this.seekBarBg.draw(canvas);
		// A disabled bar shows thumbDisabled whatever the pressed state.
		Drawable currentThumb = !this.isEnable ? this.thumbDisabled : (this.isPressed ? this.thumbPressed : this.thumb);
		// Example: width 40 gives a 20-pixel thumb; with height 200, progress 0.5 puts its top at
		// 90 and progress 1 at 180, so its bottom meets the view's bottom.
		int top = (int) (this.progress * (this.getHeight() - this.getThumbHeight()));
		currentThumb.setBounds(0, top, this.getWidth(), top + this.getThumbHeight());
		currentThumb.draw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!this.isEnable) {
			return false;
		}
		int action = event.getAction();
		// UP or CANCEL clears the pressed state, so the next draw shows the normal thumb again.
		this.isPressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		// Centres the thumb under the finger: with height 200 and thumb 20, y 10 gives 0, y 100
		// gives 0.5 and y 190 gives 1, and points beyond either end are clamped on the next line.
		float touchProgress = (event.getY() - this.getThumbHeight() / 2.0F) / (this.getHeight() - this.getThumbHeight());
		this.progress = Math.max(0.0F, Math.min(1.0F, touchProgress));
		this.invalidate();
		if (this.listener != null) {
			this.listener.onProgressChange(this.progress);
		}
		return true;
	}

	public interface OnVSeekBarChangeListener {
		void onProgressChange(float progress);
	}
}
