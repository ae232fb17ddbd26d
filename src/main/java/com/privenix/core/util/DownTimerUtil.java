package com.privenix.core.util;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that forwards ticks and the finish to a callback. Without a callback (e.g. a
 * timer started with no time left, which finishes inside start()) they do nothing.
 */
public class DownTimerUtil extends CountDownTimer {

    private TimerCallBack timerCallBack;

    public DownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTimerCallBack(TimerCallBack timerCallBack) {
        this.timerCallBack = timerCallBack;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timerCallBack != null) {
            timerCallBack.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (timerCallBack != null) {
            timerCallBack.onFinish();
        }
    }

    public interface TimerCallBack {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
