/*
 * Watches a pager adapter and answers every kind of data change, whole or ranged, by rebuilding
 * all tabs through the TabLayoutMediator. Range arguments are ignored, so inserting one item costs
 * the same full rebuild as a whole-data change.
 */
package mediator;

import androidx.recyclerview.widget.RecyclerView;

/** Rebuilds the mediator's tabs whenever the pager adapter's data changes. */
public final class PagerDataObserver extends RecyclerView.AdapterDataObserver {
    public final TabLayoutMediator mediator;
    public final int kind;

    public PagerDataObserver(TabLayoutMediator mediator, int kind) {
        this.mediator = mediator;
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
        mediator.populateTabs();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
