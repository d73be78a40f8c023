/*
 * EditText that draws a horizontal rule under each line of text, in a colour that can be changed
 * later.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

	private Paint linePaint;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(-1833648);
		linePaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getLineCount();
		int height = getLineHeight();
		for (int i = 0; i < count; i++) {
			// Rule i is drawn at (i + 1.45) line heights. With a line height of 40, the first rule
			// is at y 58 and the second at 98.
			float startY = (float) ((i + 1.45) * height);
			float stopY = startY;
			canvas.drawLine(0, startY, getWidth(), stopY, linePaint);
		}
	}

	public void setPaintColor(int color) {
		if (linePaint != null) {
			linePaint.setColor(color);
			// invalidate makes the rules redraw in the new colour.
			invalidate();
		}
	}
}
