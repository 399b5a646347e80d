package com.telritro.sorry4.Lock.english;

import android.content.Context;

/**
 * Holds the texts (the emojis) that a lock wheel shows, one per item.
 */
public class ArrayLockAdapter {

    private final String[] items;

    /**
     * The context is accepted for the callers' sake; the texts are all the adapter keeps.
     */
    public ArrayLockAdapter(Context context, String[] items) {
        this.items = items;
    }

    /**
     * Number of items on the wheel.
     */
    public int getItemsCount() {
        return items.length;
    }

    /**
     * Text of the item at index.
     */
    public String getItemText(int index) {
        return items[index];
    }
}
