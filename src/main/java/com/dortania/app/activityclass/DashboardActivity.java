/*
 * Builds the dashboard from a three-page pager, with HomeFragment first and plain pages after it.
 * It also sets up two toolbar menus, generated text entries for the top bar and side menu, tab and
 * balance click handlers, and a swipe refresh whose listener is also called once at start. Every
 * request goes through load, which counts outstanding calls in pendingLoads and stops the spinner
 * when they finish. onLoaded routes each reply by kind: 0 session check, 1 market list, 2 banners,
 * 3 settings, 4 balance. Banner and settings replies are saved in SharedPrefs and pushed to the
 * home page through refreshDashboard.
 */
package com.dortania.app.activityclass;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;

import app.api.ApiClient;
import app.callbacks.DashboardClickListener;
import app.callbacks.DashboardMenuListener;
import app.callbacks.FragmentHolder;
import app.callbacks.PageSwitchClickListener;
import app.home.DashboardTabListener;
import app.home.HomeFragment;
import app.support.DashboardHelper;
import app.task.TaskRunnable;
import app.tasks.TaskRunner;
import com.dortania.app.R;
import com.dortania.app.responseclass.DataMain;
import com.dortania.app.responseclass.DataTalreraList;
import com.dortania.app.shareprefclass.SharedPrefs;

import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Three pages, a side menu, two toolbar menus and the reload. */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Static, so it holds the pager of the most recently created dashboard and is replaced on each
     * onCreate.
     */
    public static ViewPager viewPager;
    public DrawerLayout sideMenu;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Dialog noticeDialog;
    public TextView balanceText;
    /**
     * Holds the last settings reply, which openSocialLink passes on. It is null until kind 3 has
     * loaded.
     */
    public JSONObject settings;
    public int pendingLoads; // the spinner stops at 0

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        sideMenu = findViewById(R.id.dash_drawer);
        viewPager = findViewById(R.id.dashboard_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, while the others
        // stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Only page 0 is a HomeFragment. refreshDashboard finds it by the tag
                // FragmentPagerAdapter gives it.
                return position == 0 ? new HomeFragment() : new Fragment(R.layout.activity_plain);
            }
        });
        // open_tab defaults to 0, the home page, and false skips the page animation.
        viewPager.setCurrentItem(getIntent().getIntExtra("open_tab", 0), false);
        MaterialToolbar toolbar = findViewById(R.id.dash_toolbar);
        toolbar.inflateMenu(R.menu.dashboard_top);
        toolbar.setOnMenuItemClickListener(new DashboardMenuListener(this, 0));
        // The same variable is reused for the bottom bar, and listener mode 1 tells the two menus
        // apart.
        toolbar = findViewById(R.id.dash_bottom_bar);
        toolbar.inflateMenu(R.menu.dashboard_bottom);
        toolbar.setOnMenuItemClickListener(new DashboardMenuListener(this, 1));
        // Entry i (tag i) runs DashboardClickListener mode i: 1-9 on top, the rest in the menu (10 is
        // the notice's button, 18 closes the menu).
        String[] entries = {"Logout", "Menu", "Alerts", "WhatsApp", "Refer", "Notifications", "Refresh", "Chart",
                "Bid history", "Add coins", null, "Change password", "Add coins", "Telegram", "Withdraw", "Games",
                "Send request", "Contact us", "Close"};
        // The index is both the tag and the listener mode. Mode 0, "Logout", fails mode > 0 and
        // goes to the side menu. Mode 10 is null, so no entry is built for it.
        for (int mode = 0; mode < entries.length; mode++) {
            if (entries[mode] != null) {
                TextView entry = new TextView(this);
                entry.setText(entries[mode]);
                entry.setPadding(30, 30, 30, 30);
                entry.setTag(mode);
                entry.setOnClickListener(new DashboardClickListener(this, mode));
                ((ViewGroup) findViewById(mode > 0 && mode < 10 ? R.id.dash_top : R.id.dash_side)).addView(entry);
            }
        }
        // The home tab switches to page 1, the games tab to page 0 (the HomeFragment), and the
        // balance text to page 2.
        findViewById(R.id.dash_tab_home).setOnClickListener(new PageSwitchClickListener(1));
        findViewById(R.id.dash_tab_live).setOnClickListener(new DashboardTabListener());
        findViewById(R.id.dash_tab_games).setOnClickListener(new PageSwitchClickListener(0));
        balanceText = findViewById(R.id.dash_balance);
        balanceText.setOnClickListener(new PageSwitchClickListener(2));
        // A separate mode-0 listener serves as the refresh listener. Calling onRefresh directly
        // starts the first load without a pull.
        DashboardMenuListener reload = new DashboardMenuListener(this, 0);
        swipeRefreshLayout = findViewById(R.id.dash_swipe);
        swipeRefreshLayout.setOnRefreshListener(reload);
        // The spinner is shown before the first load so it stays visible until the outstanding
        // calls finish.
        swipeRefreshLayout.setRefreshing(true);
        reload.onRefresh();
    }

    public void openSocialLink(String channel) {
        // Runs kind 5 at once on the calling thread. The settings it receives are null if the
        // settings reply has not arrived yet.
        new TaskRunnable(new DashboardHelper(this), channel, settings, 5).run();
    }

    public void checkUserStatusMethod() {
        // This is kind 0: a "505" code in the reply ends the session in onLoaded.
        load(ApiClient.getService().checkUserStatus(SharedPrefs.getToken(this)), 0, this);
    }

    /** Moves to the page that "open_tab" names when this dashboard is opened again on top. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same default of page 0 as onCreate when open_tab is absent.
        viewPager.setCurrentItem(intent.getIntExtra("open_tab", 0), false);
    }

    /** Applies the stored flags and values to the home page. */
    public void refreshDashboard() {
        // confiView is static and is skipped until HomeFragment.appContext has been set.
        if (HomeFragment.appContext != null) {
            HomeFragment.confiView();
        }
        // The tag has the form "android:switcher:<pager id>:0". The result is null if page 0 was
        // never created.
        HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.dashboard_pager + ":0");
        // getView is null before page 0's view exists or after it is destroyed, so stored values
        // are only shown on a live view.
        if (home != null && home.getView() != null) {
            home.showStoredValues();
        }
    }

    public void loadMarketList(Context context) {
        load(ApiClient.getService().GaliTalreraMethod(SharedPrefs.getToken(context), ""), 1, context);
    }

    public void loadBanners(Context context) {
        load(ApiClient.getService().getBanners(SharedPrefs.getToken(context)), 2, context);
    }

    public void loadSettings(Context context) {
        load(ApiClient.getService().getSettings(SharedPrefs.getToken(context)), 3, context);
    }

    public void loadUserBalance(Context context, String token) {
        load(ApiClient.getService().getUserBalance(token), 4, context);
    }

    /**
     * A raw Call lets one callback serve every kind. Each kind's body type is cast in onLoaded.
     */
    public void load(Call request, int kind, Context context) {
        // The counter goes up before enqueue, and every reply or failure lowers it once, because
        // onResponse ends by calling onFailure. With two loads started, the spinner stops only
        // after the second one finishes.
        pendingLoads++;
        request.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Parse and cast errors are printed and not rethrown, so the decrement below still
                // runs.
                try {
                    if (response.body() != null) {
                        onLoaded(kind, context, response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called with a null Throwable only to share the decrement; a reply with a body
                // has already been handled above.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // The spinner is stopped only when no other load is still outstanding.
                if (--pendingLoads <= 0) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Kinds 0 and 1 arrive as typed objects, and the other kinds as a raw ResponseBody parsed as
     * JSON here. A JSONException goes back to load, which prints it.
     */
    public void onLoaded(int kind, Context context, Object body) throws Exception {
        if (kind == 0) {
            DataMain status = (DataMain) body;
            // On "505" the session is cleared, the message is shown, and AuthActivity starts with
            // NEW_TASK and CLEAR_TASK, which removes this task's screens. Any other code does
            // nothing.
            if ("505".equals(status.getCode())) {
                SharedPrefs.clearSession(this);
                Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, AuthActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
            return;
        }
        if (kind == 1) {
            // TaskRunner kind 11 gets the games list and a FragmentHolder that wraps this
            // activity.
            new TaskRunner(11, new FragmentHolder(this), ((DataTalreraList) body).getData().getGames()).run();
            return;
        }
        JSONObject json = new JSONObject(((ResponseBody) body).string());
        if (kind == 2) {
            JSONArray banners = json.getJSONArray("data");
            // At most three banners are stored, as posterImages1 to posterImages3. With five
            // banners the last two are ignored. With one banner only posterImages1 changes, and
            // the other keys keep their earlier values.
            for (int i = 0; i < banners.length() && i < 3; i++) {
                SharedPrefs.putString(context, "posterImages" + (i + 1), banners.getJSONObject(i).getString("image"));
            }
            refreshDashboard();
        } else if (kind == 3) {
            // Every key, for the screens that read them.
            settings = json;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                // Booleans stay booleans so flags can be read with getBoolean. Numbers, strings
                // and nested JSON are stored through String.valueOf, so 5 becomes "5".
                if (value instanceof Boolean) {
                    SharedPrefs.putBoolean(context, key, (Boolean) value);
                } else {
                    SharedPrefs.putString(context, key, String.valueOf(value));
                }
            }
            refreshDashboard();
            // A missing notice gives "", which showNotice skips.
            showNotice(json.optString("notice"));
        } else {
            // Every kind above 3 lands here. A missing balance shows "₹ " with nothing after it.
            balanceText.setText("₹ " + json.optString("balance"));
        }
    }

    /** Shown until its button (mode 10) has been pressed once. */
    public void showNotice(String notice) {
        // Skipped for an empty notice, while this activity already holds a dialog, or when
        // "noticeShown" in "MyPref" is true. The dialog field is never reset here, so each
        // dashboard shows at most one notice.
        if (notice.isEmpty() || noticeDialog != null || getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("noticeShown", false)) {
            return;
        }
        noticeDialog = new Dialog(this);
        noticeDialog.setContentView(R.layout.activity_plain);
        ((TextView) noticeDialog.findViewById(R.id.plain_text)).setText(notice);
        View ok = noticeDialog.findViewById(R.id.plain_ok);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new DashboardClickListener(this, 10));
        noticeDialog.show();
    }
}
