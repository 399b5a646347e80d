package com.telritro.sorry4.Lock.english;

/**
 * Told when a drag on a lock wheel begins and ends.
 */
public interface OnLockScrollListener {

    /**
     * Called when the finger goes down on the wheel.
     */
    void onScrollingStarted(LockTreasureView wheel);

    /**
     * Called when the finger is lifted or the drag is cancelled.
     */
    void onScrollingFinished(LockTreasureView wheel);
}
