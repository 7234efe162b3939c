/*
 * Float ball placed directly on an Activity's decor view. show adds the view once and parks it at
 * the right edge, centred vertically; hide detaches it, so the next show adds it again and
 * re-parks it. The inner view turns a touch into either a click, which goes to the listener, or a
 * drag that follows the finger. On release, a ScrollRunner slides the ball to the nearer side edge
 * and calls onDone when it arrives.
 */
package com.u8.cusdk.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.u8.cusdk.floatball.runner.ICarrier;
import com.u8.cusdk.floatball.runner.ScrollRunner;

/**
 * 悬浮球：挂在 Activity 窗口上，可拖动，松手后贴到最近的左右边缘，点击回调监听
 */
public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private final Activity activity;
    private final FloatBallCfg cfg;
    private final FloatBallView ball;
    /**
     * Read at click time, so it can be set before or after show.
     */
    private OnFloatBallClickListener listener;

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        this.activity = activity;
        this.cfg = cfg;
        this.ball = new FloatBallView(activity);
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (ball.getParent() == null) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(ball, new FrameLayout.LayoutParams(cfg.size, cfg.size));
            // The decor view may not be laid out yet and report 0, so the display size serves as
            // the fallback; with width 1080, height 2400 and size 120, the ball starts at x 960, y
            // 1140.
            int width = Math.max(root.getWidth(), activity.getResources().getDisplayMetrics().widthPixels);
            int height = Math.max(root.getHeight(), activity.getResources().getDisplayMetrics().heightPixels);
            // RIGHT_CENTER
            ball.onMove(width - cfg.size, (height - cfg.size) / 2, 0, 0);
        }
        ball.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
    }

    /**
     * 悬浮球本身：拖动跟随手指，松手时由 ScrollRunner 贴边
     */
    private class FloatBallView extends ImageView implements ICarrier {

        private final ScrollRunner runner = new ScrollRunner(this);
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private boolean dragging;

        FloatBallView(Context context) {
            super(context);
            setImageDrawable(cfg.icon);
            setScaleType(ScaleType.FIT_CENTER);
            // Distance in pixels a finger may move before a press counts as a drag.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFloatBallClick();
                    }
                }
            });
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Raw screen coordinates track the finger while getX and getY record the
                    // view's start, so moving the view does not change the deltas.
                    startX = getX();
                    startY = getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once the finger passes touchSlop, the drag stays on for the rest of the
                    // gesture, even if the finger comes back near the start.
                    if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        dragging = true;
                        onMove((int) (startX + dx), (int) (startY + dy), 0, 0);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        performClick();
                    } else {
                        View parent = (View) getParent();
                        int width = parent == null ? 0 : parent.getWidth();
                        // Snaps by the ball's centre and keeps Y: with parent width 1080 and ball
                        // width 120, x 400 gives centre 460, below 540, so toX is 0, while x 500
                        // gives centre 560 and toX 960.
                        int toX = getX() + getWidth() / 2f < width / 2f ? 0 : width - getWidth();
                        runner.start((int) getX(), (int) getY(), toX, (int) getY());
                    }
                    return true;
                // Other actions, such as ACTION_CANCEL, go to ImageView's handling and leave
                // dragging as it was until the next ACTION_DOWN.
                default:
                    return super.onTouchEvent(event);
            }
        }

        @Override
        public void onMove(int viewX, int viewY, int desX, int desY) {
            // desX and desY are not used; the ball is placed at the given position.
            setX(viewX);
            setY(viewY);
        }

        @Override
        public void onDone() {
            dragging = false;
        }
    }
}
