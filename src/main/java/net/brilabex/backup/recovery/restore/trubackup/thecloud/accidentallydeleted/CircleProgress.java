/*
 * Draws a light grey ring and, over it, an arc of progress/max of a full turn, starting at twelve
 * o'clock. Both setters store the value and ask for a redraw.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress view that shows progress out of max as a circle, filled clockwise from the top.
 */
public class CircleProgress extends View {

	int max = 0;
	int progress = 0;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final RectF bounds = new RectF();

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		// A stroke is centred on its path, so a 12 px width spreads 6 px each side. That is why
		// the bounds are inset by 6.
		paint.setStrokeWidth(12);
	}

	public void setMax(int max) {
		this.max = max;
		// invalidate schedules onDraw, so the ring follows each new value.
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bounds.set(6, 6, getWidth() - 6, getHeight() - 6);
		paint.setColor(Color.LTGRAY);
		canvas.drawOval(bounds, paint);
		// With max 0 or below, only the grey ring is drawn. Otherwise the sweep is
		// 360*progress/max; for example 3 of 12 gives 90 degrees, a quarter turn clockwise from
		// -90, the top.
		if (max > 0) {
			paint.setColor(Color.rgb(0x00, 0x79, 0x6B));
			canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
		}
	}
}
