package com.telritro.sorry4.Lock.english;

/**
 * Told each time a lock wheel's current item changes.
 */
public interface OnLockChangedListener {

    /**
     * Called with the item shown before the change and the item shown after it.
     */
    void onChanged(LockTreasureView wheel, int oldValue, int newValue);
}
