package com.duowan.android.dwyx.view;

/**
 * One step-wise job run by TaskScheduler: stepped on each tick until it reports finished.
 */
public interface Task {
    boolean isFinished();

    void step();
}
