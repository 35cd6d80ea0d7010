package com.garrario.onegametrade.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on a "get code" button: disabled showing the seconds left, then enabled again. */
public class TimeButton extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public TimeButton(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(text);
    }
}
