package app.home;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.config.ApiConfig;
import app.task.TaskRunnable;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Modes 0, 1, 8 and 9 fetch the home screen's JSON from the server (run them on their own thread)
 * and post the result to mainHandler, whose pending posts onDestroyView clears. Modes 6 and 7 run
 * on the UI thread and start a strip's scrolling.
 */
public final class HomeBackgroundTask implements Runnable {
    public final HomeFragment fragment;
    public final int mode;

    public HomeBackgroundTask(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 6:
                // After the result strip fills: medalScroller (holding resultContainer) scrolls.
                fragment.marqueeHandler.post(new AutoScrollTask(fragment, 1));
                return;
            case 7:
                // resultScroller (holding medalList): onCreateView already queued this loop, so it
                // is queued again rather than twice, keeping one loop at scrollStep per tick.
                fragment.scrollHandler.removeCallbacksAndMessages(null);
                fragment.scrollHandler.postDelayed(new AutoScrollTask(fragment, 0), 1000L);
                return;
        }
        try {
            String path = mode == 0 ? "home_results" : mode == 1 ? "home_medals" : mode == 8 ? "home_lists" : "home_links";
            String body = new OkHttpClient().newCall(new Request.Builder().url(ApiConfig.getBaseUrl() + path).build())
                    .execute().body().string();
            switch (mode) {
                case 0:
                case 1:
                    fragment.mainHandler.post(new GameListUpdater(fragment, new JSONArray(body), mode));
                    return;
                case 8: {
                    JSONObject lists = new JSONObject(body);
                    ArrayList<JSONObject> games = items(lists.getJSONArray("games"));
                    ArrayList<JSONObject> latest = items(lists.getJSONArray("latest"));
                    fragment.mainHandler.post(() -> {
                        fragment.gameResults.clear();
                        fragment.gameResults.addAll(games);
                        fragment.medalResults.clear();
                        fragment.medalResults.addAll(latest);
                        fragment.gamesList.getAdapter().notifyDataSetChanged();
                        fragment.latestList.getAdapter().notifyDataSetChanged();
                    });
                    return;
                }
                default: {
                    JSONObject links = new JSONObject(body);
                    // Kind 11: the first kind past TaskRunnable's numbered branches (0-10), so it runs
                    // the default branch that wires the deposit and withdraw cards.
                    fragment.mainHandler.post(new TaskRunnable(fragment, links.getString("deposit"), links.getString("withdraw"), 11));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static ArrayList<JSONObject> items(JSONArray array) throws Exception {
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
