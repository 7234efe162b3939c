/*
 * Draws each line of text twice: first as a 4-pixel dark outline from the text layout, then as the
 * normal fill through the superclass. The outline is drawn first, so it lies under the filled
 * glyphs.
 */
package com.u8.sdk.realname;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

/**
 * 带深色描边的文字，在图片上也能看清
 */
public class StrokeTextView extends android.widget.TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the layout exists the outline is skipped, and only the plain text is drawn.
        if (layout != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.parseColor("#CC5A2D00"));
            canvas.save();
            // Shifts the canvas by the same padding TextView uses for its own text, so the outline
            // lines up with the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // super.onDraw draws with this same paint object, so the style must go back to FILL or
            // the text would come out as an outline only.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
