/*
 * Tests the dashboard's home page fragment against the stub server. setUp marks the user as signed
 * in with a token, builds the dashboard, waits for its refresh to finish, finds the home fragment
 * and empties the queue of screens started during startup. Some views and confiView are static on
 * HomeFragment, while others are instance fields read through home. rebuild detaches and
 * re-attaches the fragment so its view is built again from the current preferences. open clicks a
 * view and reports the started screen's class or the intent's data.
 */
package app.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dortania.app.R;
import com.dortania.app.activityclass.AddCoinActivity;
import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.activityclass.DishawarappActivity;
import com.dortania.app.activityclass.ReferralActivity;
import com.dortania.app.activityclass.TakeOutActivity;
import com.dortania.app.activityclass.WithdrawNewActivity;
import com.dortania.app.responseclass.DataReferral;
import com.dortania.app.responseclass.DataTalreraList;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import server.StubServer;
import talrera.ui.PosterPagerAdapter;
import talrera.ui.TalreraGameAdapter;
import testutil.Await;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * V and G shorten the expected visibility arrays.
     */
    private static final int V = View.VISIBLE, G = View.GONE;
    private DashboardActivity activity;
    private HomeFragment home;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        SharedPrefs.setToken(RuntimeEnvironment.getApplication(), "test-token");
        SharedPrefs.setSignedIn(RuntimeEnvironment.getApplication(), true);
        prefs = SharedPrefs.get(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Await.until(() -> !activity.swipeRefreshLayout.isRefreshing());
        // The tag is the form FragmentPagerAdapter gives the page at position 0. The loop after it
        // takes every intent started during startup, so later getNextStartedActivity calls see
        // only the test's own clicks.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131297330:0");
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /** Builds the page's view again (as when the pager brings it back), reading the preferences now. */
    private void rebuild() {
        FragmentManager fm = home.getParentFragmentManager();
        // commitNow runs each step at once. Detach destroys the view and attach creates it again,
        // with preferences read afresh.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
    }

    /** Clicks v and names what it opened: the screen's class or the link. */
    private String open(View v) {
        v.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A screen intent has a component, while a link intent has none, so its data string is
        // returned instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static int[] visibility(View... views) {
        int[] out = new int[views.length];
        // Each entry is the visibility of the view at the same position in the arguments.
        for (int i = 0; i < views.length; i++) out[i] = views[i].getVisibility();
        return out;
    }

    @Test
    public void panelsFollowDeveloperModeAndLiveUser() {
        // commit writes at once, so confiView reads the new values straight away.
        prefs.edit().putBoolean("developerMode", true).putBoolean("liveUser", false).commit();
        HomeFragment.confiView();
        View[] panels = {HomeFragment.mainPanel, HomeFragment.developerPanel, HomeFragment.secondaryPanel,
                HomeFragment.developerControls, HomeFragment.liveUserBanner, HomeFragment.liveUserBadge,
                HomeFragment.liveBar, HomeFragment.phoneBanner, HomeFragment.statsRow};
        // With developer mode on and no live user, only the developer panel, the live bar and the
        // stats row show.
        assertArrayEquals(new int[]{G, V, G, G, G, G, V, G, V}, visibility(panels));
        prefs.edit().putBoolean("developerMode", false).putBoolean("liveUser", true).commit();
        // With developer mode off and a live user, the developer controls and both live user views
        // also show. The developer panel stays visible, and the main panel, secondary panel and
        // phone banner stay hidden in both cases.
        HomeFragment.confiView();
        assertArrayEquals(new int[]{G, V, G, V, V, V, V, G, V}, visibility(panels));
    }

    @Test
    public void marqueeAndPhoneLineComeFromPreferences() {
        // Stored by the dashboard's settings and banner loads, and shown on the page already open.
        assertEquals("Results are updated live.", HomeFragment.marqueeText.getText().toString());
        // The shown number keeps the country code and a space, then the rest of the digits with
        // spaces and dashes removed; the second form checked below, written with a dash, comes out
        // the same.
        assertEquals("+91 9876543210", home.phoneText.getText().toString());
        // The third poster URL is an inline data image that came from the banner load.
        assertEquals("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAAAgCAIAAAAt/+nTAAAAN0lEQVR42u3PQQkAAAgEsOvmw5pGNYNPYbAC"
                + "S02/FgEBAQEBAQEBAQEBAQEBAQEBAQEBAQGBqwWNdVCIt2ulHwAAAABJRU5ErkJggg==",
                ((PosterPagerAdapter) home.posterPager.getAdapter()).urls[2]);
        prefs.edit().putString("marTxt", "Results at 5").putString("whtappNumber", "+91 98765-43210").commit();
        rebuild();
        assertEquals("Results at 5", HomeFragment.marqueeText.getText().toString());
        assertEquals("+91 9876543210", home.phoneText.getText().toString());
        // Without the key, the phone line becomes empty instead of keeping the old value.
        prefs.edit().remove("whtappNumber").commit();
        rebuild();
        assertEquals("", home.phoneText.getText().toString());
    }

    @Test
    public void posterSliderAdvancesAndWraps() {
        // Waiting for position 2 and then 0 shows that the slider advances to index 2 and wraps
        // back to the start.
        Await.until(() -> home.posterPager.getCurrentItem() == 2);
        Await.until(() -> home.posterPager.getCurrentItem() == 0);
    }

    @Test
    public void resultStripMedalRowsAndListsFillFromServer() {
        // The stub yields four result cells, three medal rows, two games and two latest entries.
        Await.until(() -> home.resultContainer.getChildCount() == 4 && home.medalList.getChildCount() == 3
                && home.gamesList.getAdapter().getItemCount() == 2 && home.latestList.getAdapter().getItemCount() == 2);
        assertEquals(G, home.loadingIndicator.getVisibility());
        TextView first = (TextView) home.resultContainer.getChildAt(0);
        assertEquals("Desawar (45)", first.getText().toString());
        // Result cell backgrounds alternate by position: cells 0 and 2 share one colour and cell 1
        // has the other.
        assertEquals(0xFFFFF3D6, background(first));
        assertEquals(0xFFD9F2F7, background(home.resultContainer.getChildAt(1)));
        assertEquals(0xFFFFF3D6, background(home.resultContainer.getChildAt(2)));
        // Sunil's entry (index 2) has no game and is dropped; the colour set follows the array index.
        int[] colours = {activity.getResources().getColor(R.color.primary00d2c3), activity.getResources().getColor(R.color.telegram_color)};
        String[] names = {"Ravi", "Amit", "Neha"};
        // index holds each shown entry's position in the server array. The third shown row came
        // from index 3, so 3 % 2 = 1 picks the second colour.
        int[] index = {0, 1, 3};
        for (int i = 0; i < 3; i++) {
            // Child 1 of each medal row is the name, and child 3, read below, is the amount.
            TextView name = (TextView) ((LinearLayout) home.medalList.getChildAt(i)).getChildAt(1);
            assertEquals(names[i], name.getText().toString());
            assertEquals(colours[index[i] % 2], name.getCurrentTextColor());
        }
        assertEquals("₹500", ((TextView) ((LinearLayout) home.medalList.getChildAt(0)).getChildAt(3)).getText().toString());
        // The white amounts sit on a dark strip.
        assertTrue(Color.luminance(((ColorDrawable) home.resultScroller.getBackground()).getColor()) < 0.1f);
    }

    /**
     * Result cells carry a GradientDrawable, whose getColor returns a ColorStateList, so its
     * default colour is the one compared.
     */
    private static int background(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    @Config(qualifiers = "w411dp-h1500dp")
    public void marketListShowsPlayableGamesFirstAndOpensThem() {
        // The category list gets its adapter only after its data loads.
        Await.until(() -> HomeFragment.categoryList.getAdapter() != null);
        TalreraGameAdapter adapter = (TalreraGameAdapter) HomeFragment.categoryList.getAdapter();
        // Taller than what stands above the list: still every row is laid out, not only those that fit.
        assertEquals(adapter.getItemCount(), HomeFragment.categoryList.getChildCount());
        // Positions 0 and 1 are playable games and position 2 is the UPCOMING header string, so
        // playable games come before the header.
        DataTalreraList.Data.GaliTalreraGame game = (DataTalreraList.Data.GaliTalreraGame) adapter.items.get(0);
        assertTrue(game.isPlay());
        assertTrue(((DataTalreraList.Data.GaliTalreraGame) adapter.items.get(1)).isPlay());
        assertEquals("UPCOMING", adapter.items.get(2));
        // The listener is called directly instead of through a row click.
        adapter.listener.onGameClick(game);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishawarappActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Desawar", intent.getStringExtra("game_name"));
        // remaining_seconds is 3600, the value from the stub data.
        assertEquals(3600L, intent.getLongExtra("remaining_seconds", 0));
    }

    @Test
    public void referralLineAndButton() {
        String line = "Ravi Kumar | Referral Code: RAVI12 (5% Commission)";
        // The line joins the user name, the referral code and the commission percent.
        Await.until(() -> home.referralText.getText().toString().equals(line));
        home.referralShareButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferralActivity.class.getName(), intent.getComponent().getClassName());
        // Six extras are sent, the same set that the referral card test reads.
        assertEquals(6, intent.getExtras().size());
        assertEquals("https://example.com/r/RAVI12", intent.getStringExtra("share_link"));
        // A response with status failed is passed to the callback with a null Call. The line must
        // stay as it was, so a failed response does not overwrite it.
        DataReferral failed = new Gson().fromJson("{\"status\":\"failed\",\"data\":{\"username\":\"x\"}}", DataReferral.class);
        new ReferralCallback(home).onResponse(null, Response.success(failed));
        assertEquals(line, home.referralText.getText().toString());
    }

    @Test
    public void cardsBannersAndShortcutsOpenTheirScreens() {
        // The numbers are stored before the wait. The deposit card gets its listener only after
        // the data it needs has loaded.
        prefs.edit().putString("whtappNumber", "+91 98765 43210").putString("phoneNumber2", "tel:+919876543212").commit();
        Await.until(() -> home.depositCard.hasOnClickListeners());
        assertEquals(AddCoinActivity.class.getName(), open(home.topUpButton));
        assertEquals(WithdrawNewActivity.class.getName(), open(home.withdrawButton));
        assertEquals(DisawarActivity.class.getName(), open(home.gamesCard));
        assertEquals(TakeOutActivity.class.getName(), open(home.walletCard));
        assertEquals(AddCoinActivity.class.getName(), open(home.addCoinCard));
        assertEquals(ReferralActivity.class.getName(), open(home.inviteButton));
        assertEquals(AddCoinActivity.class.getName(), open(HomeFragment.liveBar));
        assertEquals(WithdrawNewActivity.class.getName(), open(HomeFragment.statsRow));
        // The chat link is built from the stored number with the plus sign and spaces removed,
        // plus a preset greeting. The deposit and withdraw cards open links that come from loaded
        // data instead.
        String chat = "https://api.whatsapp.com/send?phone=919876543210&text=Hello%20Sir";
        assertEquals(chat, open(home.bannerLayout));
        assertEquals(chat, open(home.helpButton));
        assertEquals("tel:+919876543212", open(home.callBanner));
        assertEquals("https://api.whatsapp.com/send?phone=919876543213&text=Hello%20Sir", open(home.depositCard));
        assertEquals("https://t.me/example_withdraw", open(home.withdrawCard));
    }

    @Test
    public void onDestroyViewStopsTheScrollingLoops() throws InterruptedException {
        // The wait ends only when every loop is running: the marquee is posted, the medals and
        // games are filled and the cards have listeners.
        Await.until(() -> home.marqueeHandler.hasMessages(0) && home.medalList.getChildCount() > 0
                && home.gamesList.getAdapter().getItemCount() > 0 && home.depositCard.hasOnClickListeners());
        assertTrue(home.mainHandler.hasMessages(0) && home.scrollHandler.hasMessages(0));
        // Detaching destroys the view, and onDestroyView must remove the pending messages of all
        // four handlers.
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        assertFalse(home.mainHandler.hasMessages(0) || home.scrollHandler.hasMessages(0)
                || home.marqueeHandler.hasMessages(0) || home.pendingHandler.hasMessages(0));
        // The poster slider's timer is stopped too: no slide follows.
        shadowOf(getMainLooper()).idle();
        // The index is read after a first idle. After 2.5 s of real time, idle runs anything that
        // was posted, and an unchanged index shows that no slide followed.
        int poster = home.posterIndex;
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        assertEquals(poster, home.posterIndex);
    }
}
