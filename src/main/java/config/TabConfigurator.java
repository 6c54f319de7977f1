package config;

import com.dortania.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Names the game screen's tabs (kind 18): the number grid, the Gali slip and the Talrera slip.
 */
public final class TabConfigurator {
    public final int kind;

    public TabConfigurator(int kind) {
        this.kind = kind;
    }

    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText(R.string.tab_jodi);
                break;
            case 1:
                tab.setText(R.string.tab_gali);
                break;
            default:
                tab.setText(R.string.tab_talrera);
        }
    }
}
