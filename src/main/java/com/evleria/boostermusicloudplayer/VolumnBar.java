/*
 * Draws a knob in layers: a dim ring, the lit ring clipped to the wedge swept so far, a centre
 * button and a rotated indicator. Each touch becomes the finger's angle around the centre. That
 * angle is mapped onto the arc, stored as progress and reported to the listener. Every drawable
 * except the disabled indicator is drawn without a null check, so they must all be set before the
 * first draw. setProgress only redraws; only touches reach the listener.
 */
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

	public VolumnBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInvalidateProgressRes(int resId) {
		this.invalidateProgress = this.getContext().getDrawable(resId);
	}

	public void setValidateProgressRes(int resId) {
		this.validateProgress = this.getContext().getDrawable(resId);
	}

	public void setNormalButtonRes(int resId) {
		this.normalButton = this.getContext().getDrawable(resId);
	}

	public void setPressedButtonRes(int resId) {
		this.pressedButton = this.getContext().getDrawable(resId);
	}

	public void setIndicatorRes(int resId) {
		this.indicator = this.getContext().getDrawable(resId);
	}

	public void setInvalidateIndicatorRes(int resId) {
		this.invalidateIndicator = this.getContext().getDrawable(resId);
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public void setMaxSweepAngle(int maxSweepAngle) {
		this.maxSweepAngle = maxSweepAngle;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		this.invalidate();
	}

	public void setEnable(boolean enable) {
		this.isEnable = enable;
		this.invalidate();
	}

	public void setOnVolumnBarRotatedListener(OnVolumnBarRotatedListener listener) {
		this.listener = listener;
	}

	protected void onDraw(Canvas canvas) {
		int w = this.getWidth();
		int h = this.getHeight();
		// Example: startAngle 135 and maxSweepAngle 270 with progress 0.5 give 270, straight up on
		// the canvas.
		float angle = this.startAngle + this.progress * this.maxSweepAngle;
		this.invalidateProgress.setBounds(0, 0, w, h);
		this.invalidateProgress.draw(canvas);
		// The progress ring shows only inside the wedge from the start angle to the progress
		Path wedge = new Path();
		wedge.moveTo(w / 2.0F, h / 2.0F);
		// With forceMoveTo false, the arc joins the centre point, and closing the path makes a pie
		// slice. Progress 0 gives a zero sweep and an empty wedge, so no lit ring shows.
		wedge.arcTo(0, 0, w, h, this.startAngle, angle - this.startAngle, false);
		wedge.close();
		canvas.save();
		// save and restore limit the clip to the lit ring, so the button and indicator drawn
		// afterwards are not cut.
		canvas.clipPath(wedge);
		this.validateProgress.setBounds(0, 0, w, h);
		this.validateProgress.draw(canvas);
		canvas.restore();
		Drawable button = this.isPressed ? this.pressedButton : this.normalButton;
		// The button covers the middle three fifths on each axis, e.g. 40..160 on a 200-pixel
		// view.
		button.setBounds(w / 5, h / 5, w * 4 / 5, h * 4 / 5);
		button.draw(canvas);
		// The indicator image points to three o'clock and is turned to the progress
		Drawable currentIndicator = !this.isEnable && this.invalidateIndicator != null ? this.invalidateIndicator : this.indicator;
		canvas.save();
		// Rotating the canvas about the centre by the absolute angle turns the three-o'clock image
		// to point at the progress.
		canvas.rotate(angle, w / 2.0F, h / 2.0F);
		currentIndicator.setBounds(0, 0, w, h);
		currentIndicator.draw(canvas);
		canvas.restore();
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!this.isEnable) {
			return false;
		}
		int action = event.getAction();
		this.isPressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		// atan2 of the offset from the centre gives the finger's canvas angle in -180..180,
		// clockwise because y grows downward.
		double touchAngle = Math.toDegrees(Math.atan2(event.getY() - this.getHeight() / 2.0F,
				event.getX() - this.getWidth() / 2.0F));
		// Adding 720 keeps the value positive before the modulo, so the sweep from startAngle lies
		// in 0..360. With startAngle 135, a touch straight up (-90) gives (-90-135+720)%360 = 135.
		float sweep = (float) ((touchAngle - this.startAngle + 720.0) % 360.0);
		// In the gap beyond the arc, the progress holds at the nearer end
		if (sweep > this.maxSweepAngle) {
			// Example with maxSweepAngle 270: sweep 300 is 30 past the end and 60 before the
			// start, so it snaps to 270, while sweep 340 snaps to 0.
			sweep = sweep - this.maxSweepAngle < 360.0F - sweep ? this.maxSweepAngle : 0.0F;
		}
		// Continuing the example, sweep 135 over 270 gives progress 0.5.
		this.progress = sweep / this.maxSweepAngle;
		this.invalidate();
		if (this.listener != null) {
			this.listener.onVolumnUpdate(this.progress);
		}
		return true;
	}

	public interface OnVolumnBarRotatedListener {
		void onVolumnUpdate(float progress);
	}
}
