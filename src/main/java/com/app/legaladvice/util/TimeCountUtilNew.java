/*
 * Counts down on a TextView: each tick shows the whole seconds left and blocks taps, and onFinish
 * restores the label the view had when the timer was built.
 */
package com.app.legaladvice.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时: the seconds left on the TextView, which can't be tapped until the end
 */
public class TimeCountUtilNew extends CountDownTimer {
    private final TextView textView;
    private final CharSequence text;

    public TimeCountUtilNew(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The label is captured once here, so text set on the view later is lost at finish.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors, so 59,999 ms left shows as 59s.
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setClickable(true);
    }
}
