/*
 * Draws a circular progress ring with a percentage in its centre. The ring's centre is width/2 on
 * both axes. A coloured arc sweeps clockwise from the top for the progress share, and a grey arc
 * covers the rest. setProgress stores the value and redraws; setRingStyle changes the geometry and
 * stroke but does not redraw by itself.
 */
package com.duowan.webapp.framework.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.webapp.util.DisplayUtils;

public class CircleProgressView extends View {
    private Paint paint;
    private float inset;
    private float ringWidth;
    private float progress;
    private boolean showText = true;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

        inset = 0f;
        ringWidth = 0f;
        progress = 0f;
    }

    /**
     * 更新进度
     * 
     * @param p
     *            进度(0~100)
     */
    public final void setProgress(float p) {
        // Expects a value from 0 to 100, because onDraw multiplies it by 360/100 to get the sweep
        // angle.
        progress = p;
        showText = true;
        this.invalidate();
    }

    /**
     * ring样式
     * 
     * @param inset
     *            圆圈半径的基数，该参数越大圆圈越大
     * @param ringWidth
     *            其一半计入圆圈半径
     * @param strokeWidth
     *            圆圈border宽度
     */
    public final void setRingStyle(float inset, float ringWidth, float strokeWidth) {
        this.inset = inset;
        this.ringWidth = ringWidth;
        paint.setStrokeWidth(strokeWidth);
    }

    public final void setDimensions(float inset, float ringWidth, float strokeWidth) {
        setRingStyle(inset, ringWidth, strokeWidth);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        int center = getWidth() / 2;
        // Radius = inset + 1 + ringWidth / 2, so inset 20 and ringWidth 10 give a circle of radius
        // 26 around the centre.
        float realInset = inset + 1;
        float realRingWidth = ringWidth / 2;
        RectF ovalBounds = new RectF(center - realInset - realRingWidth, center - realInset - realRingWidth, center + realInset
                + realRingWidth, center + realInset + realRingWidth);

        paint.setStyle(Paint.Style.STROKE);
        paint.setARGB(0xff, 0xe4, 0x08, 0x53);
        // Progress 25 gives a 90 degree sweep from -90 (the top); the grey arc then starts at 0
        // and runs the remaining 270 degrees.
        float beginAngel = progress * 360f / 100;
        canvas.drawArc(ovalBounds, -90, beginAngel, false, paint);

        paint.setARGB(0xff, 0x6b, 0x6b, 0x6b);
        canvas.drawArc(ovalBounds, -90 + beginAngel, 360 - beginAngel, false, paint);

        float textSize = DisplayUtils.dpToPx(getContext(), 16f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setARGB(0xff, 0xff, 0xff, 0xff);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // Places the font box in the middle vertically: the baseline is the bottom of the centred
        // box minus fm.bottom.
        float textBaseY = getHeight() - (getHeight() - fontHeight) / 2 - fm.bottom;
        if (showText) {
            // The int cast truncates the value, so 99.9 shows as " 99%".
            canvas.drawText(String.format(" %d%%", (int) progress), getWidth() / 2, textBaseY, paint);
        }
    }

}
