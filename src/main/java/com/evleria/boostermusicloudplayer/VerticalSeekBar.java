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
	private float progress = 0.5F;
	private boolean isEnable = true;
	private boolean isPressed = false;

	public VerticalSeekBar(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public void setSeekBarBgRes(int paramInt) {
		this.seekBarBg = this.getContext().getDrawable(paramInt);
	}

	public void setThumbRes(int paramInt) {
		this.thumb = this.getContext().getDrawable(paramInt);
	}

	public void setThumbPressedRes(int paramInt) {
		this.thumbPressed = this.getContext().getDrawable(paramInt);
	}

	public void setThumbDisabledRes(int paramInt) {
		this.thumbDisabled = this.getContext().getDrawable(paramInt);
	}

	public void setOnVSeekBarChangeListener(OnVSeekBarChangeListener paramListener) {
		this.listener = paramListener;
	}

	public void setProgress(float paramFloat) {
		this.progress = paramFloat;
		this.invalidate();
	}

	public float getProgress() {
		return this.progress;
	}

	public void setEnable(boolean paramBoolean) {
		this.isEnable = paramBoolean;
		this.invalidate();
	}

	// The thumb is as wide as the bar and half as high
	private int getThumbHeight() {
		return this.getWidth() / 2;
	}

	protected void onDraw(Canvas paramCanvas) {
		this.seekBarBg.setBounds(0, 0, this.getWidth(), this.getHeight());
		this.seekBarBg.draw(paramCanvas);
		Drawable localDrawable = !this.isEnable ? this.thumbDisabled : (this.isPressed ? this.thumbPressed : this.thumb);
		int top = (int) (this.progress * (this.getHeight() - this.getThumbHeight()));
		localDrawable.setBounds(0, top, this.getWidth(), top + this.getThumbHeight());
		localDrawable.draw(paramCanvas);
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (!this.isEnable) {
			return false;
		}
		int action = paramMotionEvent.getAction();
		this.isPressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		float f = (paramMotionEvent.getY() - this.getThumbHeight() / 2.0F) / (this.getHeight() - this.getThumbHeight());
		this.progress = Math.max(0.0F, Math.min(1.0F, f));
		this.invalidate();
		if (this.listener != null) {
			this.listener.onProgressChange(this.progress);
		}
		return true;
	}

	public interface OnVSeekBarChangeListener {
		void onProgressChange(float paramFloat);
	}
}
