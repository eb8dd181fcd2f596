/*
 * Keeps the last byte array passed to updateVisualizer and redraws it as a polyline. The samples
 * are spaced evenly across the width, and each height comes from caculateY. Nothing is drawn until
 * the first array arrives.
 */
package com.evleria.boostermusicloudplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Draws the latest waveform capture as a line across the view
public class VisualizerView extends View {
	private byte[] bytes = null;
	private Paint paint = new Paint();

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint.setColor(0xFF66BB6A);
		this.paint.setStrokeWidth(2.0F);
	}

	public void updateVisualizer(byte[] bytes) {
		this.bytes = bytes;
		this.invalidate();
	}

	// Samples are unsigned 8-bit: 128 is silence, on the vertical centre
	private float caculateY(byte sample) {
		float half = this.getHeight() / 2.0F;
		// Example: a height of 200 gives half = 100; sample 192 maps to 100 - 64*100/128 = 50, a
		// quarter of the way down, and 0 maps to 200, the bottom.
		return half - ((sample & 0xFF) - 128) * half / 128.0F;
	}

	protected void onDraw(Canvas canvas) {
		if (this.bytes == null) {
			return;
		}
		// n samples give n-1 segments of four floats (x0, y0, x1, y1) for drawLines, so a
		// one-sample array draws nothing.
		int count = this.bytes.length - 1;
		float[] points = new float[count * 4];
		for (int i = 0; i < count; i++) {
			points[i * 4] = this.getWidth() * i / (float) count;
			points[i * 4 + 1] = this.caculateY(this.bytes[i]);
			points[i * 4 + 2] = this.getWidth() * (i + 1) / (float) count;
			points[i * 4 + 3] = this.caculateY(this.bytes[i + 1]);
		}
		canvas.drawLines(points, this.paint);
	}
}
