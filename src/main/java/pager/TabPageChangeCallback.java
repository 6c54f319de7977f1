package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Moves the tab indicator with the pager and selects the tab of the page that settles. */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabLayout;

    public TabPageChangeCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabLayout.setScrollPosition(position, positionOffset, false);
    }

    @Override
    public final void onPageSelected(int position) {
        if (position != tabLayout.getSelectedTabPosition() && position < tabLayout.getTabCount()) {
            tabLayout.getTabAt(position).select();
        }
    }
}
