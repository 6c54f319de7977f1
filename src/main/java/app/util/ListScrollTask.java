package app.util;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;

/**
 * Auto-scrolls a vertical list (kind 19, the home lists) 2 px every 40 ms, down, or up when reverse,
 * and jumps back to the start at the end; a list too short to scroll is left alone. It reposts
 * itself on mainHandler until onDestroyView clears it.
 */
public final class ListScrollTask implements Runnable {
    public final HomeFragment fragment;
    public final RecyclerView list;
    public final int kind;
    public final boolean reverse;

    public ListScrollTask(HomeFragment fragment, RecyclerView list, int kind, boolean reverse) {
        this.fragment = fragment;
        this.list = list;
        this.kind = kind;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        int dy = reverse ? -2 : 2;
        if (list.canScrollVertically(dy)) {
            list.scrollBy(0, dy);
        } else if (list.canScrollVertically(-dy)) {
            list.scrollToPosition(reverse ? list.getAdapter().getItemCount() - 1 : 0);
        }
        fragment.mainHandler.postDelayed(this, 40L);
    }
}
