package com.evleria.boostermusicloudplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// A round knob whose progress 0..1 spans an arc of maxSweepAngle degrees from startAngle
// (canvas angles: 0 at three o'clock, clockwise)
public class VolumnBar extends View {
	private Drawable invalidateProgress = null;
	private Drawable validateProgress = null;
	private Drawable normalButton = null;
	private Drawable pressedButton = null;
	private Drawable indicator = null;
	private Drawable invalidateIndicator = null;
	private OnVolumnBarRotatedListener listener = null;
	private int startAngle = 0;
	private int maxSweepAngle = 360;
	private float progress = 0.0F;
	private boolean isEnable = true;
	private boolean isPressed = false;

	public VolumnBar(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public void setInvalidateProgressRes(int paramInt) {
		this.invalidateProgress = this.getContext().getDrawable(paramInt);
	}

	public void setValidateProgressRes(int paramInt) {
		this.validateProgress = this.getContext().getDrawable(paramInt);
	}

	public void setNormalButtonRes(int paramInt) {
		this.normalButton = this.getContext().getDrawable(paramInt);
	}

	public void setPressedButtonRes(int paramInt) {
		this.pressedButton = this.getContext().getDrawable(paramInt);
	}

	public void setIndicatorRes(int paramInt) {
		this.indicator = this.getContext().getDrawable(paramInt);
	}

	public void setInvalidateIndicatorRes(int paramInt) {
		this.invalidateIndicator = this.getContext().getDrawable(paramInt);
	}

	public void setStartAngle(int paramInt) {
		this.startAngle = paramInt;
	}

	public void setMaxSweepAngle(int paramInt) {
		this.maxSweepAngle = paramInt;
	}

	public void setProgress(float paramFloat) {
		this.progress = paramFloat;
		this.invalidate();
	}

	public void setEnable(boolean paramBoolean) {
		this.isEnable = paramBoolean;
		this.invalidate();
	}

	public void setOnVolumnBarRotatedListener(OnVolumnBarRotatedListener paramListener) {
		this.listener = paramListener;
	}

	protected void onDraw(Canvas paramCanvas) {
		int w = this.getWidth();
		int h = this.getHeight();
		float angle = this.startAngle + this.progress * this.maxSweepAngle;
		this.invalidateProgress.setBounds(0, 0, w, h);
		this.invalidateProgress.draw(paramCanvas);
		// The progress ring shows only inside the wedge from the start angle to the progress
		Path wedge = new Path();
		wedge.moveTo(w / 2.0F, h / 2.0F);
		wedge.arcTo(0, 0, w, h, this.startAngle, angle - this.startAngle, false);
		wedge.close();
		paramCanvas.save();
		paramCanvas.clipPath(wedge);
		this.validateProgress.setBounds(0, 0, w, h);
		this.validateProgress.draw(paramCanvas);
		paramCanvas.restore();
		Drawable button = this.isPressed ? this.pressedButton : this.normalButton;
		button.setBounds(w / 5, h / 5, w * 4 / 5, h * 4 / 5);
		button.draw(paramCanvas);
		// The indicator image points to three o'clock and is turned to the progress
		Drawable localIndicator = !this.isEnable && this.invalidateIndicator != null ? this.invalidateIndicator : this.indicator;
		paramCanvas.save();
		paramCanvas.rotate(angle, w / 2.0F, h / 2.0F);
		localIndicator.setBounds(0, 0, w, h);
		localIndicator.draw(paramCanvas);
		paramCanvas.restore();
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (!this.isEnable) {
			return false;
		}
		int action = paramMotionEvent.getAction();
		this.isPressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		double touchAngle = Math.toDegrees(Math.atan2(paramMotionEvent.getY() - this.getHeight() / 2.0F,
				paramMotionEvent.getX() - this.getWidth() / 2.0F));
		float sweep = (float) ((touchAngle - this.startAngle + 720.0) % 360.0);
		// In the gap beyond the arc, the progress holds at the nearer end
		if (sweep > this.maxSweepAngle) {
			sweep = sweep - this.maxSweepAngle < 360.0F - sweep ? this.maxSweepAngle : 0.0F;
		}
		this.progress = sweep / this.maxSweepAngle;
		this.invalidate();
		if (this.listener != null) {
			this.listener.onVolumnUpdate(this.progress);
		}
		return true;
	}

	public interface OnVolumnBarRotatedListener {
		void onVolumnUpdate(float paramFloat);
	}
}
