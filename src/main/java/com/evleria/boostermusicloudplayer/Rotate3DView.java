package com.evleria.boostermusicloudplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// Holds a front and a back page and turns one into the other in 3D
public class Rotate3DView extends FrameLayout {
	private View frontView = null;
	private View backView = null;
	// yPivot turns the pages about the vertical axis
	private RotatePivot pivot = RotatePivot.yPivot;
	private float depthZ = 0.0F;
	private long animationDuration = 0L;

	public Rotate3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFrontView(View view) {
		this.frontView = view;
		this.addView(view);
	}

	public void setBackView(View view) {
		this.backView = view;
		view.setVisibility(View.GONE);
		// Added after the front page, so it lies on top, but it stays hidden until a turn passes
		// 90 degrees.
		this.addView(view);
	}

	public void setPivot(RotatePivot pivot) {
		this.pivot = pivot;
	}

	public void setDepthZ(float depthZ) {
		this.depthZ = depthZ;
	}

	public void setAnimationDuration(long animationDuration) {
		this.animationDuration = animationDuration;
	}

	public void rotateFrontViewToBackView() {
		this.rotate(this.frontView, this.backView);
	}

	public void rotateBackViewToFrontView() {
		this.rotate(this.backView, this.frontView);
	}

	// The shown page turns away to 90 degrees, then the other page takes its place and turns in
	// from -90 to 0, both seen from depthZ
	private void rotate(final View fromView, final View toView) {
		// Camera distance is in pixels, so depthZ is scaled by density: 8 at density 2.0 gives 16.
		float distance = this.depthZ * this.getResources().getDisplayMetrics().density;
		fromView.setCameraDistance(distance);
		toView.setCameraDistance(distance);
		// With duration 0 the animator goes straight to 180, so the pages swap at once.
		ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 180.0F);
		animator.setDuration(this.animationDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float angle = (Float) animation.getAnimatedValue();
				if (angle < 90.0F) {
					fromView.setRotationY(angle);
				} else {
					fromView.setVisibility(View.GONE);
					toView.setVisibility(View.VISIBLE);
					// Maps 90..180 to -90..0; at 135 the incoming page stands at -45.
					toView.setRotationY(angle - 180.0F);
				}
			}
		});
		animator.start();
	}

	public enum RotatePivot {
		yPivot
	}
}
