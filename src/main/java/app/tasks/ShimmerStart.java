package app.tasks;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import app.callbacks.CallbackDispatcher;
import com.romainpiel.shimmer.ShimmerTextView;

/**
 * Starts the view's shimmer: an endless sweep of its gradient across the view's width (right to
 * left when reverse is set). The animator is kept in the dispatcher's delegate.
 */
public final class ShimmerStart implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final ShimmerTextView view;
    public final int kind;
    public final boolean reverse;

    public ShimmerStart(CallbackDispatcher dispatcher, ShimmerTextView view, int kind, boolean reverse) {
        this.dispatcher = dispatcher;
        this.view = view;
        this.kind = kind;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        view.setShimmering(true);
        float width = view.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "gradientX", reverse ? width : 0f, reverse ? 0f : width);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        dispatcher.setDelegate(animator);
        animator.start();
    }
}
