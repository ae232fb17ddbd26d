package com.privenix.core.base;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops a click coming within a second of the last one it accepted.
 */
public abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_INTERVAL = 1000;

    private long lastClickTime = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime > MIN_INTERVAL) {
            lastClickTime = now;
            onItemNoDoubleClick(parent, view, position, id);
        }
    }

    protected abstract void onItemNoDoubleClick(AdapterView<?> parent, View view, int position, long id);
}
