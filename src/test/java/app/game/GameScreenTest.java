/*
 * Opens the game screen under Robolectric with a game name and a number of seconds left. It then
 * drives the pager pages, bid slips and summary dialog, checking the timers, tab sync and the ₹
 * total in the shared header. Time moves on the main looper's fake clock, so countdowns advance
 * without real waiting.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dortania.app.R;
import com.dortania.app.activityclass.DishawarappActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.home.GaliBidSlip;
import app.home.NumberGridFragment;
import app.home.TalreraBidSlip;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static DishawarappActivity open(long seconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DishawarappActivity.class)
                .putExtra("game_name", "desawar").putExtra("remaining_seconds", seconds);
        DishawarappActivity activity = Robolectric.buildActivity(DishawarappActivity.class, intent).setup().get();
        // One millisecond of fake time lets the tasks posted during setup run before the test
        // reads any views.
        idle(1);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Fragment page(DishawarappActivity activity, int position) {
        activity.viewPager.setCurrentItem(position, false);
        idle(50);
        // ViewPager2's fragment adapter tags each fragment "f" plus its item id, which equals the
        // position unless ids are overridden. The 50 ms idle lets the fragment be created first.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * TalreraBidSlip objects are passed here too, so TalreraBidSlip is a subtype of GaliBidSlip,
     * with the same fields and add button.
     */
    private static void addBid(GaliBidSlip slip, String left, String right, String points) {
        slip.leftDigit.setText(left);
        slip.rightDigit.setText(right);
        slip.amount.setText(points);
        slip.getView().findViewById(R.id.slipAddButton).performClick();
    }

    private static String header() {
        return DishawarappActivity.headerView.getText().toString();
    }

    @Test
    public void threeTabsFollowThePagerAndNoTimeShowsZeros() {
        DishawarappActivity activity = open(0);
        // The name is shown upper-cased from the game_name extra.
        assertEquals("DESAWAR", activity.gameNameText.getText().toString());
        assertEquals("00:00:00", activity.timerTextPrimary.getText().toString());
        assertEquals("00:00:00", activity.timerTextSecondary.getText().toString());
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("GALI", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());

        activity.viewPager.setCurrentItem(2, false);
        // Moving the pager selects the matching tab, and selecting a tab moves the pager.
        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void runningTimerCountsDownWithSeconds() {
        DishawarappActivity activity = open(90);
        // The pattern accepts 20 to 39 seconds, which leaves slack around 90 s, shown as 00:01:30.
        // After 60 s of fake time the timer reads 00:00:30, inside the same window.
        assertTrue(activity.timerTextPrimary.getText().toString().matches("00:01:[23]\\d"));
        idle(60_000);
        assertTrue(activity.timerTextPrimary.getText().toString().matches("00:00:[23]\\d"));
    }

    @Test
    public void gridAmountsSumIntoHeaderAndClearResetsThem() {
        DishawarappActivity activity = open(0);
        NumberGridFragment grid = (NumberGridFragment) page(activity, 0);
        ((EditText) grid.inputFields.get(7)).setText("50");
        ((EditText) grid.inputFields.get(105)).setText("20");
        // The header sums the filled cells: 50 in cell 7 plus 20 in cell 105 gives ₹70.
        assertEquals("₹70", header());

        activity.actionButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With two filled cells, the summary dialog shows two rows.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.bidDialogList)).getChildCount());
        dialog.findViewById(R.id.bidDialogClear).performClick();
        assertEquals("", ((EditText) grid.inputFields.get(7)).getText().toString());
        assertEquals("₹0", header());
        assertFalse(dialog.isShowing());

        // A new view of the page drops the old fields: only what is typed now counts.
        ((EditText) grid.inputFields.get(7)).setText("50");
        // commitNow runs each transaction at once, so the view is rebuilt before the next line
        // types into the new grid's cell 7, whose second child is its EditText.
        activity.getSupportFragmentManager().beginTransaction().detach(grid).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(grid).commitNow();
        ((EditText) ((ViewGroup) grid.numbersGrid.getChildAt(7)).getChildAt(1)).setText("20");
        assertEquals("₹20", header());
    }

    @Test
    public void removingARowDropsTheFirstMatchingBid() {
        DishawarappActivity activity = open(0);
        GaliBidSlip slip = (GaliBidSlip) page(activity, 1);
        addBid(slip, "4", "7", "50");
        addBid(slip, "4", "7", "30");
        addBid(slip, "1", "2", "10");
        assertEquals("₹90", header());

        ((ViewGroup) slip.container.getChildAt(1)).getChildAt(1).performClick();
        // Row 1 shows 4-7 for 30, yet the removal drops the first 4-7 bid, the 50 one. The 30 bid
        // is then first in the list, and the header falls from ₹90 to ₹40.
        assertEquals(2, slip.container.getChildCount());
        assertEquals(2, slip.selectedBids.size());
        assertEquals("30", slip.selectedBids.get(0).getBid_points());
        assertEquals("₹40", header());

        // Clearing through the summary dialog empties the slip's bid list and resets the header to
        // ₹0.
        activity.actionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bidDialogClear).performClick();
        assertTrue(slip.selectedBids.isEmpty());
        assertEquals("₹0", header());
    }

    @Test
    public void slipDialogClearEmptiesTheTalreraSlip() {
        DishawarappActivity activity = open(0);
        TalreraBidSlip slip = (TalreraBidSlip) page(activity, 2);
        // A bid with an empty right digit is accepted. Removing row 0 takes off that 25-point bid
        // and leaves ₹10.
        addBid(slip, "3", "", "25");
        addBid(slip, "5", "6", "10");
        ((ViewGroup) slip.container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("₹10", header());

        activity.actionButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog lists only the remaining bid. Clearing also removes its row view from the
        // container and closes the dialog.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.bidDialogList)).getChildCount());
        dialog.findViewById(R.id.bidDialogClear).performClick();
        assertTrue(slip.selectedBids.isEmpty());
        assertEquals(0, slip.container.getChildCount());
        assertEquals("₹0", header());
        assertFalse(dialog.isShowing());
    }
}
