/*
 * Slides the carrier in STEPS equal steps, one per posted run, so the last step lands exactly on
 * the target.
 */
package com.u8.cusdk.floatball.runner;

/**
 * 把悬浮球分几步移到目标位置，每步经 ICarrier.onMove，结束时 onDone
 */
public class ScrollRunner implements Runnable {

    private static final int STEPS = 8;

    private final ICarrier carrier;
    private int fromX;
    private int fromY;
    private int toX;
    private int toY;
    private int step;

    public ScrollRunner(ICarrier carrier) {
        this.carrier = carrier;
    }

    public void start(int fromX, int fromY, int toX, int toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.step = 0;
        // Drops any pending frame so that restarting mid-slide does not leave two chains running.
        carrier.removeCallbacks(this);
        carrier.post(this);
    }

    @Override
    public void run() {
        step++;
        // Multiplying before dividing keeps precision: going from 400 to 0, step 1 gives 350 and
        // step 8 gives exactly 0.
        carrier.onMove(fromX + (toX - fromX) * step / STEPS, fromY + (toY - fromY) * step / STEPS, toX, toY);
        if (step < STEPS) {
            carrier.post(this);
        } else {
            carrier.onDone();
        }
    }
}
