package com.privenix.core.util.click;

import android.os.SystemClock;

import com.privenix.core.app.CoreApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Detects repeated clicks, per view id.
 */
public class AntiShake {

    private static final long MIN_INTERVAL = 1000;

    private static final Map<Integer, Long> lastClickTimes = new HashMap<>();
    /** The application the recorded times belong to; a new one starts with none. */
    private static CoreApplication owner;

    /**
     * True if the previous accepted click on this id came less than a second ago (the click is to
     * be ignored); otherwise records this click and returns false.
     */
    public static synchronized boolean check(int id) {
        if (owner != CoreApplication.getInstance()) {
            owner = CoreApplication.getInstance();
            lastClickTimes.clear();
        }
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(id);
        if (last != null && now >= last && now - last < MIN_INTERVAL) {
            return true;
        }
        lastClickTimes.put(id, now);
        return false;
    }
}
