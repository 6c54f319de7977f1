/*
 * Drives the Disawar list screen under Robolectric against a local stub server. setUp starts and
 * resets the server, stores a token, builds the activity and waits for its first load to finish.
 * Each test then inspects the static recycler view and adapter that the activity exposes. The row
 * helper forces a measure and layout at a fixed size before it looks up a holder, so rows that
 * were never drawn still get one. Tests cover list order, the running row's countdown and play
 * button, holder reuse, pull to refresh and back, the connection line, and three other list
 * adapters' click listeners.
 */
package app.games;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.app.R;
import com.dortania.app.activityclass.DisawarActivity;
import com.dortania.app.activityclass.DishawarappActivity;
import com.dortania.app.responseclass.DataTalreraList.Data.GaliTalreraGame;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.dortania.app.shareprefclass.YourService;
import com.dortania.appm.appm.adapterclass.GaliTalreraListAdapter;
import com.dortania.appm.appm.adapterclass.SLListAdapter;
import com.dortania.appm.appm.adapterclass.TurnamentListAdapter;
import com.dortania.appm.appm.responseclass.DataGameList;
import com.dortania.appm.appm.responseclass.DataStarlineGameList;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import server.StubServer;
import talrera.ui.ActiveGameViewHolder;
import talrera.ui.TalreraGameAdapter;
import testutil.Await;

/** Disawar list (stubs/data/gali_talrera.json: Desawar running, Faridabad, Noon running 2 s, Gali). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp-mdpi")
public class ListTest {
    private DisawarActivity activity;

    @Before
    public void setUp() {
        // The server is started before it is reset, so the state it records, such as the last form
        // per path, is cleared on a running server and earlier tests leave nothing behind.
        StubServer.start();
        StubServer.reset();
        // The token is stored before the activity is built, because the activity's first load runs
        // inside setup().
        SharedPrefs.setToken(org.robolectric.RuntimeEnvironment.getApplication(), "test-token");
        activity = Robolectric.buildActivity(DisawarActivity.class).setup().get();
        // Await.until polls until the refresh spinner stops, which marks the end of the first
        // load; every test reads the adapter only after that.
        Await.until(() -> !activity.swipeRefresh.isRefreshing());
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView rv = DisawarActivity.recyclerView;
        // The exact 2800 px height fits inside the 3000dp qualifier at mdpi, where one dp is one
        // pixel. findViewHolderForAdapterPosition returns null for a position that was not laid
        // out, so the tall layout lets rows further down get holders.
        rv.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2800, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 2800);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRunningThenUpcomingThenFastResults() {
        // The list holds nine entries that mix game objects with header rows. The casts at
        // positions 1 and 3 work only because those positions carry games. Positions 2 and 5 are
        // headers, so they are read through their views instead.
        List<Object> items = DisawarActivity.adapter.items;
        assertEquals(9, items.size());
        assertEquals("Noon", ((GaliTalreraGame) items.get(1)).getName());
        assertEquals("UPCOMING GAMES", text(2, R.id.header_text));
        assertEquals("Faridabad", ((GaliTalreraGame) items.get(3)).getName());
        assertEquals("FAST RESULTS", text(5, R.id.header_text));
        assertEquals("1234", text(6, R.id.result_value));
        assertEquals("--", text(7, R.id.result_value));
        // A running row with no result yet shows XX, and a missing previous result shows --.
        assertEquals("XX", text(1, R.id.game_result));
        assertEquals("--", text(1, R.id.old_result));
        assertEquals("RUNNING", text(1, R.id.game_status));
        assertEquals("WAITING", text(3, R.id.game_status));
    }

    @Test
    public void runningRowCountsDownAndPlayNowOpensTheGame() {
        ActiveGameViewHolder noon = (ActiveGameViewHolder) row(1);
        // idle runs the tasks already posted to the paused main looper, so the first countdown
        // tick is drawn. The regex accepts 1 or 2 seconds because a tick may already have passed
        // from the stub's 2 s.
        shadowOf(getMainLooper()).idle();
        assertTrue(noon.timeOutText.getText().toString().matches("00:00:0[12]"));
        // idleFor moves the looper clock forward 3 s, which is more than the 2 s left, so the
        // countdown reaches its end text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Time Out", noon.timeOutText.getText().toString());

        noon.playButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishawarappActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Noon", intent.getStringExtra("game_name"));
        // The extra is 2, the stub's value, not the counted-down zero.
        assertEquals(2, intent.getLongExtra("remaining_seconds", 0));
    }

    @Test
    public void reusedRowsShowTheirOwnBadgeAndLeavingStopsCountdowns() {
        // Row 3 is a waiting game, so its badge starts GONE. Binding the same holder to position
        // 0, a running game, must turn the badge VISIBLE, which shows that bind sets the badge for
        // each item instead of keeping the holder's old state.
        ActiveGameViewHolder waiting = (ActiveGameViewHolder) row(3), noon = (ActiveGameViewHolder) row(1);
        assertEquals(View.GONE, waiting.runningBadge.getVisibility());
        DisawarActivity.adapter.bindViewHolder(waiting, 0);
        assertEquals(View.VISIBLE, waiting.runningBadge.getVisibility());

        ((ViewGroup) DisawarActivity.recyclerView.getParent()).removeView(DisawarActivity.recyclerView);
        // Once the list is removed from its parent, 3 s of looper time pass. Noon's text must not
        // reach Time Out, so leaving the window has stopped its countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals("Time Out", noon.timeOutText.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsAndBackCloses() throws Exception {
        TalreraGameAdapter before = DisawarActivity.adapter;
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter,
        // so reflection fetches it and onRefresh is called directly, as a pull gesture would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on by hand first, so the later assertFalse proves that the reload
        // itself clears it.
        activity.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        // A reload installs a new adapter instance, so waiting for the reference to change tells
        // when the second load has arrived.
        Await.until(() -> DisawarActivity.adapter != before);
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals(9, DisawarActivity.adapter.getItemCount());

        // The toolbar's navigation button is an ImageButton child with no id. Clicking every
        // ImageButton child reaches it, and the screen is expected to finish.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusLineFollowsTheConnection() {
        // startCommand runs the service's start path, and idle then lets its first report reach
        // the status text.
        ServiceController<YourService> service = Robolectric.buildService(YourService.class).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("Online", activity.statusText.getText().toString());
        // A null active network makes the connection look gone. Within one second of looper time
        // the line must read Offline.
        shadowOf(service.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Offline", activity.statusText.getText().toString());
        service.destroy();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void listAdapterRowClicksReachTheirListener() {
        Gson gson = new Gson();
        // JSON that carries only a name is parsed by Gson into each adapter's item class; every
        // other field keeps its default.
        String json = "{\"name\":\"G\"}";
        List<Object> clicked = new ArrayList<>();
        // Every adapter gets clicked::add as its listener, so each row click appends its item to
        // the list.
        RecyclerView.Adapter[] adapters = {
                new GaliTalreraListAdapter(Collections.singletonList(gson.fromJson(json, GaliTalreraGame.class)), clicked::add),
                new SLListAdapter(Collections.singletonList(gson.fromJson(json, DataStarlineGameList.Data.StarlineGame.class)), clicked::add),
                new TurnamentListAdapter(activity, Collections.singletonList(gson.fromJson(json, DataGameList.Data.class)), clicked::add)};
        for (RecyclerView.Adapter adapter : adapters) {
            // A bare FrameLayout serves as the parent, and view type 0 is asked for.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, 0);
            holder.itemView.performClick();
        }
        // Three entries are expected, one for each adapter's single row.
        assertEquals(3, clicked.size());
    }
}
