/*
 * The listener consumes every event, including the down, so the view keeps receiving the rest of
 * the gesture; because the event is consumed here, the view's own click handling does not run and
 * ButtonClickListener is the only click.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A button's touch handling: the view dims while pressed, and a release inside it is a click.
 */
public class TouchListener implements View.OnTouchListener {
    private final ButtonClickListener listener;

    public TouchListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                return true;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1f);
                Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
                // Coordinates are local to the view: on a 100×40 button a release at (120, 10)
                // lies outside and fires no click.
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    listener.onClick(view);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                return true;
            default:
                return true;
        }
    }

    /** What a click on the button does. */
    public interface ButtonClickListener {
        void onClick(View view);
    }
}
