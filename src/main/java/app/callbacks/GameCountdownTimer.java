/*
 * Counts down one tick per second and writes the remaining time to views. Target is cast according
 * to mode: mode 1 needs a DishawarappActivity, and any other mode needs an ActiveGameViewHolder.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.dortania.app.activityclass.DishawarappActivity;

import java.util.Locale;

import talrera.ui.ActiveGameViewHolder;

/** HH:mm:ss each second: mode 1 the game screen's two timers, mode 2 a list row ("Time Out" at 0). */
public final class GameCountdownTimer extends CountDownTimer {
    public final Object target;
    public final int mode;

    public GameCountdownTimer(Object target, long millisInFuture, int mode) {
        super(millisInFuture, 1000);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Whole seconds, rounded down: 3725999 ms gives 3725 s, shown as 01:02:05. Hours are not
        // capped, so 90000 s shows 25:00:00.
        long s = millisUntilFinished / 1000;
        show(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
    }

    @Override
    public final void onFinish() {
        show(mode == 1 ? "00:00:00" : "Time Out");
    }

    private void show(String text) {
        if (mode == 1) {
            ((DishawarappActivity) target).timerTextPrimary.setText(text);
            ((DishawarappActivity) target).timerTextSecondary.setText(text);
        } else {
            ((ActiveGameViewHolder) target).timeOutText.setText(text);
        }
    }
}
