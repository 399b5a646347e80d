package com.telritro.sorry4.Lock.english;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical lock wheel. It shows its adapter's items with the current one in the middle, and a
 * drag turns it one item for every item height the finger moves: up gives the next item, down
 * the previous one, never past the first or last.
 */
public class LockTreasureView extends View {

    // ITEM HEIGHT WHEN THE VIEW HAS NO SIZE YET
    private static final int FALLBACK_ITEM_HEIGHT_DP = 50;

    private ArrayLockAdapter adapter;
    private int visibleItems = 3;
    private int currentItem = 0;

    // Y OF THE LAST ITEM STEP DURING A DRAG
    private float lastStepY;

    private final List<OnLockChangedListener> changingListeners = new ArrayList<>();
    private final List<OnLockScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockTreasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayLockAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    /**
     * Number of items that fit in the view's height.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index, kept within 0..count-1, and tells the changing listeners if it changed.
     */
    public void setCurrentItem(int index) {
        if (adapter != null) {
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnLockChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnLockChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnLockScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * View height divided by visibleItems, in whole pixels.
     */
    private int getItemHeight() {
        int itemHeight = getHeight() / visibleItems;
        if (itemHeight <= 0) {
            itemHeight = (int) (FALLBACK_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastStepY = event.getY();
                for (OnLockScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                int itemHeight = getItemHeight();
                // One step for each full item height the finger has moved since the last step.
                while (lastStepY - event.getY() >= itemHeight) {
                    lastStepY -= itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                while (event.getY() - lastStepY >= itemHeight) {
                    lastStepY += itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnLockScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        textPaint.setTextSize(itemHeight * 0.6f);

        float centerX = getWidth() / 2f;
        // Baseline that centres the text on the middle of the view.
        float centerY = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;

        // The current item in the middle, its neighbours above and below.
        int reach = visibleItems / 2 + 1;
        for (int offset = -reach; offset <= reach; offset++) {
            int index = currentItem + offset;
            if (index >= 0 && index < adapter.getItemsCount()) {
                canvas.drawText(adapter.getItemText(index), centerX, centerY + offset * itemHeight, textPaint);
            }
        }
    }
}
