/*
 * Self-reposting runnable that drives one of HomeFragment's horizontal scroll views as a ticker.
 * Mode 0 moves resultScroller by scrollStep pixels every 25 ms on scrollHandler; any other mode
 * moves medalScroller by 3 pixels every 20 ms on marqueeHandler. The loop ends only when
 * onDestroyView clears that handler.
 */
package app.home;

import android.view.View;

public final class AutoScrollTask implements Runnable {
    public final HomeFragment fragment;
    public final int mode;

    public AutoScrollTask(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                HomeFragment fragment = this.fragment;
                if (fragment.resultScroller != null) {
                    fragment.resultScroller.scrollBy(fragment.scrollStep, 0);
                    // Jump back to the start once half of the content has scrolled past
                    int halfway = fragment.medalList.getWidth() / 2;
                    if (fragment.resultScroller.getScrollX() >= halfway) {
                        fragment.resultScroller.scrollTo(0, 0);
                    }
                }
                // Reposted even while resultScroller is null, so the loop keeps running either
                // way.
                fragment.scrollHandler.postDelayed(this, 25L);
                return;
            default:
                HomeFragment fragment2 = this.fragment;
                fragment2.medalScroller.scrollBy(3, 0);
                // Resets against half of resultContainer's width, e.g. a width of 800 snaps back
                // at offset 400.
                int halfway2 = fragment2.resultContainer.getWidth() / 2;
                if (fragment2.medalScroller.getScrollX() >= halfway2) {
                    fragment2.medalScroller.scrollTo(0, 0);
                }
                fragment2.marqueeHandler.postDelayed(this, 20L);
        }
    }
}
