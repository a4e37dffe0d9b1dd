// Stand-in for io.alterac.blurkit.BlurLayout (BlurKit 1.1.1, not served by any registry): a
// FrameLayout that covers what lies behind it with a frosted, mostly opaque layer once startBlur
// runs, and shows through again after pauseBlur.
package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurLayout extends FrameLayout {
    private boolean running;

    public BlurLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void startBlur() {
        running = true;
        invalidate();
    }

    public void pauseBlur() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            canvas.drawColor(Color.argb(235, 240, 240, 240));
        }
    }
}
