/*
 * Drives the dashboard under Robolectric against a local stub server. Each test opens the activity
 * with a stored token, triggers side-menu entries, toolbar items or tabs, and checks the started
 * intents, the pager page, toasts and stored preferences.
 */
package app.dash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import app.callbacks.DashboardMenuListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.app.R;
import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.shareprefclass.SharedPrefs;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import server.StubServer;
import testutil.Await;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private DashboardActivity a;

    /**
     * Resets the stub server and stores a token before opening, so the load on launch is
     * authenticated and the recorded requests start empty.
     */
    @Before
    public void up() {
        StubServer.start();
        StubServer.reset();
        SharedPrefs.setToken(RuntimeEnvironment.getApplication(), "test-token");
        a = open(new Intent());
    }

    private static DashboardActivity open(Intent intent) {
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // setup() starts the first refresh; waiting until the spinner stops keeps its late
        // callbacks out of a test's assertions.
        Await.until(() -> !d.swipeRefreshLayout.isRefreshing());
        return d;
    }

    private void click(int mode) {
        a.sideMenu.findViewWithTag(mode).performClick();
        // Idling the main looper runs the work a click posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    private String screen() {
        // Strips the package part: ".activityclass.AuthActivity" becomes "AuthActivity".
        return next().getComponent().getShortClassName().replace(".activityclass.", "");
    }

    private static int page() {
        // viewPager is static, so this reports the pager of whichever activity last set it,
        // including ones created by open().
        return DashboardActivity.viewPager.getCurrentItem();
    }

    @Test
    public void menuEntries() {
        // Indexed by menu tag: a name means that entry must start the matching Activity, and null
        // entries are skipped in this loop.
        String[] screens = {null, null, "Notification", null, "Referral", "Notification", null, "Chart", "BidHistory",
                "AddCoin", null, "NewPass", "AddCoin", null, "WithdrawNew", null, null, "ContactInfo"};
        SharedPrefs.putString(a, "phoneNumber", "9876543210"); // stored at sign-in
        for (int mode = 0; mode < screens.length; mode++) {
            if (screens[mode] == null) continue;
            a.sideMenu.openDrawer(GravityCompat.START, false);
            click(mode);
            Intent i = next();
            assertEquals(".activityclass." + screens[mode] + "Activity", i.getComponent().getShortClassName());
            // The drawer stays open for tags below 10 and closes from 10 on: after tag 8 it is
            // still open, and after tag 11 it is closed.
            assertEquals(mode < 10, a.sideMenu.isDrawerOpen(GravityCompat.START));
            if (mode == 11) {
                // Tag 11 opens the password screen in mode 1 and passes the stored phone number
                // and the token as a two-string array.
                assertEquals(1, i.getIntExtra(a.getString(R.string.extra_mode), 0));
                assertArrayEquals(new String[] {"9876543210", "test-token"}, i.getStringArrayExtra(a.getString(R.string.extra_user_data)));
            }
        }
        // Tag 15 switches the dashboard to page 2 without starting a screen; tag 16 sends a
        // request and the test waits for the server's toast.
        click(15);
        assertEquals(2, page());
        click(16);
        Await.until(() -> "Request received".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutAsksFirst() {
        click(0);
        // The negative button only closes the confirmation; the positive one clears the token and
        // opens AuthActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        click(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SharedPrefs.getToken(a));
        assertEquals("AuthActivity", screen());
    }

    @Test
    public void socialLinks() {
        click(3);
        assertEquals("https://wa.me/+91 98765 43210", next().getDataString());
        click(13);
        assertEquals("https://t.me/example", next().getDataString());
        // With an empty settings object, the WhatsApp entry has no link, so no intent is started.
        a.settings = new JSONObject();
        click(3);
        assertNull(next());
    }

    @Test
    public void refresh() {
        // Clearing the recorded forms first means the awaited lastForm values can only come from
        // the actions that follow.
        StubServer.reset();
        a.sideMenu.findViewWithTag(6).performClick();
        Await.until(() -> !a.swipeRefreshLayout.isRefreshing() && StubServer.lastForm("user_balance") != null);
        StubServer.reset();
        // The listener is read from SwipeRefreshLayout's private field, so the test can fire a
        // pull directly.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(a.swipeRefreshLayout, "mListener");
        pull.onRefresh();
        Await.until(() -> !a.swipeRefreshLayout.isRefreshing() && StubServer.lastForm("settings") != null);
        // With no active network, both the menu refresh and a pull show the connection toast and
        // leave the spinner off, even when it was on before.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(6);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(a.swipeRefreshLayout.isRefreshing());
        ShadowToast.reset();
        a.swipeRefreshLayout.setRefreshing(true);
        pull.onRefresh();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void noticeShowsOnce() {
        assertTrue(a.noticeDialog.isShowing());
        a.noticeDialog.findViewById(R.id.plain_ok).performClick();
        assertFalse(a.noticeDialog.isShowing());
        assertTrue(a.getSharedPreferences("MyPref", 0).getBoolean("noticeShown", false));
        // A second launch finds noticeShown already set and creates no notice dialog.
        assertNull(open(new Intent()).noticeDialog);
    }

    @Test
    public void menusAndTabs() {
        Menu top = ((Toolbar) a.findViewById(R.id.dash_toolbar)).getMenu();
        Menu bottom = ((Toolbar) a.findViewById(R.id.dash_bottom_bar)).getMenu();
        // Both ic_home items and menu_games land on page 2, while the home tab shows page 0.
        top.performIdentifierAction(R.id.ic_notification, 0);
        assertEquals("NotificationActivity", screen());
        top.performIdentifierAction(R.id.ic_home, 0);
        assertEquals(2, page());
        a.findViewById(R.id.dash_tab_home).performClick();
        assertEquals(0, page());
        bottom.performIdentifierAction(R.id.menu_games, 0);
        assertEquals(2, page());
        a.findViewById(R.id.dash_tab_home).performClick();
        bottom.performIdentifierAction(R.id.ic_home, 0);
        assertEquals(2, page());
        // Titled as the tab that opens the same page.
        assertEquals(((TextView) a.findViewById(R.id.dash_tab_games)).getText(), bottom.findItem(R.id.ic_home).getTitle());
        // A bare menu item with id 1 is reported as unhandled.
        assertFalse(new DashboardMenuListener(a, 1).onMenuItemClick(new RoboMenuItem(1)));
        a.findViewById(R.id.dash_tab_live).performClick();
        assertEquals(1, page());
        a.findViewById(R.id.dash_tab_games).performClick();
        assertEquals(2, page());
        open(new Intent().putExtra("open_tab", 2));
        assertEquals(2, page());
    }
}
