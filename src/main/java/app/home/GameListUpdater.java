/*
 * Runnable that rebuilds one of HomeFragment's ticker layouts from a JSONArray; it touches views,
 * so it must run on the UI thread. Mode 0 refills resultContainer with one styled TextView per
 * game result, hides loadingIndicator and queues HomeBackgroundTask mode 6 on medalScroller; any
 * other mode refills medalList with rows from createMedalRow. An entry that throws while being
 * read or built is skipped, and the loop goes on to the next one.
 */
package app.home;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortania.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final  class GameListUpdater implements Runnable {
    public final HomeFragment fragment;
    public final JSONArray results;
    public final int mode;

    public GameListUpdater(HomeFragment fragment, JSONArray array, int mode) {
        this.mode = mode;
        this.fragment =fragment;
        this.results = array;
    }

    @Override
    public void run() { switch (mode){
        case 0:
            HomeFragment fragment = this.fragment;
        // Clearing first makes a rerun replace the strip rather than append to it.
        fragment.resultContainer.removeAllViews();
        for (
                int i = 0; i
                < this.results.length(); i++) {
            try {
                JSONObject obj = this.results.getJSONObject(i);
                // optString gives an empty string for a missing key, so such an entry still gets a
                // row.
                String game = obj.optString("game_name");
                String result = obj.optString("result");
                TextView tv = new TextView(fragment.getContext());
                tv.setText(game + " (" + result + ")");
                tv.setTextColor(
                        Color.parseColor("#2A2A2A"));
                tv.setTextSize(12);

                tv.setTypeface(
                        app.FontLoader.getFont(fragment.getContext(), R.font.app_font_bold));

                tv.setSingleLine(true);
                tv.setEllipsize(null);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setMinHeight(fragment.dpToPx(34));

                tv.setPadding(
                        fragment.dpToPx(18), fragment.dpToPx(6), fragment.dpToPx(18), fragment.dpToPx(6));

                // Alternating backgrounds: entries 0, 1 and 2 get a, b and a.
                if (i % 2 == 0) {
                    tv.setBackgroundResource(R.drawable.bg_result_item_a);
                } else {
                    tv.setBackgroundResource(R.drawable.bg_result_item_b);
                }

                // The 34dp height matches the TextView's minimum height set above.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, fragment.dpToPx(34));

                params.gravity = Gravity.CENTER_VERTICAL;
                // These margins are raw pixels, not dp.
                params.setMargins(10, 0, 10, 0);

                fragment.resultContainer.addView(tv, params);
            } catch (Exception e) {
            }
        }


        fragment.loadingIndicator.setVisibility(View.GONE);
        fragment.medalScroller.post(new HomeBackgroundTask(fragment, 6));
                break;
        default: HomeFragment fragment2 = this.fragment;
        fragment2.medalList.removeAllViews();
        for (int i2 = 0; i2 < this.results.length(); i2++) {
            try {
                JSONObject obj2 = this.results.getJSONObject(i2);
                // getString and getInt throw on a missing or non-numeric field, so that entry gets
                // no row. An amount of 250 shows as ₹250, and even indices pass true to pick
                // createMedalRow's first colour set.
                fragment2.medalList.addView(
                        fragment2.createMedalRow(
                                obj2.getString("medal"),
                                obj2.getString("name"),
                                obj2.getString("game"),
                                "₹"
                                        + obj2.getInt("amount"),
                                (i2 % 2) == 0));
                continue;
            } catch (Exception e2) {
            }
        }
    }}
}
