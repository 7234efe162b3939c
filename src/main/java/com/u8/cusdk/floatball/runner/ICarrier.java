/*
 * Contract for scheduling and cancelling Runnables, reporting moves toward a target position,
 * signalling completion and supplying a Context.
 */
package com.u8.cusdk.floatball.runner;

import android.content.Context;

public interface ICarrier {
    boolean post(Runnable r);
    boolean removeCallbacks(Runnable r);
    void onDone();
    void onMove(int viewX, int viewY, int desX, int desY);

    Context getContext();
}
