/*
 * Fetches the contact rules JSON from the server and turns it into an HTML summary for
 * ContactInfoActivity: game rates, deposit and withdrawal limits, withdrawal hours and referral
 * commission. Mode 0 does blocking network I/O, so it has to run off the main thread. It stores
 * the telegram link on the activity, then posts the finished message to the UI thread through
 * TaskRunner mode 10. Any exception instead posts a new loader in mode 1 to the UI thread, which
 * only shows a failure toast.
 */
package app.callbacks;

import android.widget.Toast;

import app.config.ApiConfig;
import app.tasks.TaskRunner;
import com.dortania.app.activityclass.ContactInfoActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContactRulesLoader implements Runnable {
    public final int mode;
    public final ContactInfoActivity activity;

    public ContactRulesLoader(ContactInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    String urlStr = ApiConfig.getBaseUrl() + "contact_rules.php";
                    URL url = new URL(urlStr);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    // Both timeouts are 10 seconds, and hitting either one throws into the catch,
                    // which shows the failure toast.
                    conn.setReadTimeout(10000);

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    String line;
                    StringBuilder response = new StringBuilder();

                    // Lines are joined without separators, which keeps the JSON valid because line
                    // breaks between JSON tokens are only whitespace.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    reader.close();

                    JSONObject json = new JSONObject(response.toString());

                    // A missing or false status ends the run silently, with no message posted and
                    // no toast shown.
                    if (!json.optBoolean("status")) return;

                    JSONObject data = json.getJSONObject("data");

                    String deposit = data.optString("minimum_deposit", "");
                    String withdraw = data.optString("minimum_withdraw", "");
                    String maxWithdraw = data.optString("maximum_withdraw", "");
                    String openWithdrawTime = data.optString("withdraw_open_time", "");
                    String closeWithdrawTime = data.optString("withdraw_close_time", "");
                    String commission = data.optString("commission_percent", "0");

                    // The link is assigned before the message is built, so it stays set even if a
                    // later step throws.
                    activity.telegramLink = data.optString("telegram_link", "");

                    // Fallback if empty
                    if (deposit.isEmpty()) deposit = activity.getPrefValue("minAddamountPoints", "500");
                    // Only the three limits fall back to stored preferences, with hard-coded
                    // defaults when the preference is absent as well. Missing open and close times
                    // stay empty, and a missing commission shows 0.
                    if (withdraw.isEmpty()) withdraw = activity.getPrefValue("minextractcoins", "1000");
                    if (maxWithdraw.isEmpty()) maxWithdraw = activity.getPrefValue("maxextractcoins", "100000");

                    StringBuilder gameText = new StringBuilder();

                    // optJSONArray gives null when game_rates is absent or not an array, and the
                    // loop is then skipped so only the limits are shown.
                    JSONArray games = data.optJSONArray("game_rates");

                    if (games != null) {
                        for (int i = 0; i < games.length(); i++) {
                            JSONObject g = games.getJSONObject(i);

                            String name = g.optString("name", "").trim();

                            String nameLower = name.toLowerCase();

                            // Names are matched on lower-case substrings in this order and the
                            // first match wins, so a name containing both left and jodi becomes
                            // Andar Haruf. Unmatched names keep their trimmed server text.
                            if (nameLower.contains("left")) {
                                name = "Andar Haruf";
                            } else if (nameLower.contains("right")) {
                                name = "Bahar Haruf";
                            } else if (nameLower.contains("jodi")) {
                                name = "Jodi Rate";
                            } else {
                                name = g.optString("name", "").trim();
                            }

                            String cost = g.optString("cost_amount", "10");
                            String win = g.optString("earning_amount", "0");

                            // Each game becomes one green line. For example, name Right Digit with
                            // cost_amount 10 and earning_amount 95 gives Bahar Haruf: ₹10 → ₹95. A
                            // missing cost shows 10 and a missing earning shows 0.
                            gameText.append("<font color='#138A19'>")
                                    .append("🟢 <b>").append(name).append(":</b> ₹")
                                    .append(cost).append(" → ₹").append(win)
                                    .append("</font><br>");
                        }
                    }

                    // The times are inserted as received, so missing values leave blank ends
                    // around the Hindi connectors on the Time line.
                    String updatedMessage =
                            gameText.toString() +
                                    "<font color='#138A19'>🟢 <b>Min Deposit:</b> ₹" + deposit + "</font><br>" +
                                    "<font color='#F01818'>🔴 <b>Min Withdrawal:</b> ₹" + withdraw + "</font><br>" +
                                    "🔝 <b>Max Withdrawal/day:</b> ₹" + maxWithdraw + "<br>" +
                                    "⏰ <b>Time:</b> " + openWithdrawTime + " से " + closeWithdrawTime + " तक<br>" +
                                    "🔁 <b>Refer:</b> " + commission + "% Commission Lifetime";

                    // The HTML string goes to TaskRunner mode 10 on the UI thread, because views
                    // may only be updated there.
                    activity.runOnUiThread(new TaskRunner(10, activity, updatedMessage));

                } catch (Exception e) {
                    // A fresh loader in mode 1 is posted here because a Toast has to be shown from
                    // the main thread.
                    activity.runOnUiThread(new ContactRulesLoader(activity, 1));
                }
                break;
            }
            default: {
                Toast.makeText(activity, "Rules load failed", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
    }
