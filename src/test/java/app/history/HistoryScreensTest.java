/*
 * Exercises the history, bid, contact, web page and referral screens against the stub server.
 * Helpers build a history screen for a given type and wait for its load, pick a day through the
 * screen's date dialog, fire a refresh listener by reflection, and read a text view. Tests check
 * the rule for the date range, the form each refresh posts, the bid dialog with its edit limits
 * and save, the contact rules and links, a failed rules load, the web page reload and the referral
 * card's extras.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.app.R;
import com.dortania.app.activityclass.BidHistoryActivity;
import com.dortania.app.activityclass.ContactInfoActivity;
import com.dortania.app.activityclass.ReferralActivity;
import com.dortania.app.activityclass.WebViewActivity;
import com.dortania.app.activityclass.WonHistoryActivity;
import com.dortania.app.shareprefclass.SharedPrefs;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.config.ApiConfig;
import server.StubServer;
import testutil.Await;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // The token must be stored before any screen is built, because each screen loads its data
        // during setup().
        SharedPrefs.setToken(RuntimeEnvironment.getApplication(), "test-token");
    }

    /**
     * The type travels as the history_type extra. The helper returns only after the spinner stops,
     * so the first load is already in.
     */
    private static WonHistoryActivity history(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WonHistoryActivity.class).putExtra("history_type", type);
        WonHistoryActivity a = Robolectric.buildActivity(WonHistoryActivity.class, intent).setup().get();
        Await.until(() -> !a.swipeRefreshLayout.isRefreshing());
        return a;
    }

    private static void pick(TextView label, int day) {
        label.performClick();
        // getLatestDialog returns the picker that the label click has just shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month, and the labels later show it
        // as 05.
        dialog.updateDate(2024, 4, day);
        // onClick with BUTTON_POSITIVE acts like pressing OK, which hands the picked date to the
        // screen's date listener.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * ReflectionHelpers reads the private mListener, because SwipeRefreshLayout offers no getter
     * for it.
     */
    private static void pull(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void toDateBeforeFromIsRefusedAndEqualOrLaterTaken() {
        WonHistoryActivity a = history(100);
        pick(a.fromDateText, 10);
        // The current To label is kept so the test can confirm that a refused pick leaves it
        // untouched.
        String today = a.toDateText.getText().toString();
        // Day 9 is earlier than the From day 10, so the screen refuses it with a toast. Day 10,
        // equal to From, and day 12 are accepted and shown as day/month/year.
        pick(a.toDateText, 9);
        assertEquals("To Date can't be smaller then From Date", ShadowToast.getTextOfLatestToast());
        assertEquals(today, a.toDateText.getText().toString());
        pick(a.toDateText, 10);
        assertEquals("10/05/2024", a.toDateText.getText().toString());
        pick(a.toDateText, 12);
        assertEquals("12/05/2024", a.toDateText.getText().toString());
    }

    @Test
    public void refreshLoadsPickedRangeForEachType() {
        // Types below 300 post to won_history and the rest post to transaction_history, matching
        // the path chosen below.
        for (int type : new int[]{100, 200, 300, 400}) {
            WonHistoryActivity a = history(type);
            pick(a.fromDateText, 10);
            pick(a.toDateText, 12);
            pull(a.swipeRefreshLayout);
            String path = type < 300 ? "won_history" : "transaction_history";
            // The stub keeps the last form for each path. The loop polls until that form carries
            // this type and both days written year-month-day, which shows that the screen converts
            // the day/month/year labels before sending.
            Await.until(() -> {
                Map<String, String> form = StubServer.lastForm(path);
                return form != null && ("" + type).equals(form.get("type")) && "2024-05-10".equals(form.get("from_date"))
                        && "2024-05-12".equals(form.get("to_date"));
            });
            // The list must also have rows and the spinner must have stopped before the next type
            // is tried.
            Await.until(() -> !a.swipeRefreshLayout.isRefreshing() && a.historyList.getChildCount() > 0);
        }
    }

    private static View openRow(BidHistoryActivity a, int index) {
        // Clicking a bid row opens a dialog that lists that row's bids. idleMainLooper lets the
        // dialog window be laid out before its width is compared.
        a.bidList.getChildAt(index).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // As wide as the screen, so that each row reads on one line.
        assertEquals(a.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
        // Only the first child of the dialog's list is returned.
        return ((LinearLayout) dialog.findViewById(R.id.layout_bids_list)).getChildAt(0);
    }

    /**
     * colour is an ARGB value compared with the status text colour, and edit is the expected
     * visibility of the edit icon.
     */
    private static void checkBid(View row, String label, String status, int colour, String number, String value, int edit) {
        assertEquals(label, text(row, R.id.tvBidTypeName));
        assertEquals(status, text(row, R.id.tv_status));
        assertEquals(colour, ((TextView) row.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(number, text(row, R.id.tvBidNumber));
        assertEquals(value, text(row, R.id.tvBidValue));
        assertEquals(edit, row.findViewById(R.id.iv_edit).getVisibility());
    }

    @Test
    public void bidDialogShowsBidsAndSavesEdits() {
        BidHistoryActivity a = Robolectric.buildActivity(BidHistoryActivity.class).setup().get();
        // The stub data holds four bids, so the test waits for four rows.
        Await.until(() -> a.bidList.getChildCount() == 4);
        // LOSS is red, PENDING amber and WIN green. The edit icon is hidden for the ANDAR loss and
        // for the PANNA row, which has an empty number, and shown for BAHAR and JODI.
        checkBid(openRow(a, 1), "ANDAR", "LOSS", 0xFFB94444, "7", "₹ 20.00", View.GONE);
        checkBid(openRow(a, 3), "PANNA", "PENDING", 0xFFE0A100, "", "₹ 5.00", View.GONE);
        View right = openRow(a, 2);
        checkBid(right, "BAHAR", "PENDING", 0xFFE0A100, "3", "₹ 10.00", View.VISIBLE);
        right.findViewById(R.id.iv_edit).performClick();
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.edit_value);
        // Typing 45 into the BAHAR edit field keeps only 4, so that field takes a single digit.
        edit.setText("45");
        assertEquals("4", edit.getText().toString());

        View jodi = openRow(a, 0);
        Dialog history = ShadowDialog.getLatestDialog();
        // The history dialog's header shows the plus total.
        assertEquals("TOTAL⁺ ₹ 50.00", text(history.getWindow().getDecorView(), R.id.tvTotalPlus));
        checkBid(jodi, "JODI", "WIN", 0xFF0A8F38, "45", "₹ 50.00", View.VISIBLE);
        jodi.findViewById(R.id.iv_edit).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        edit = editor.findViewById(R.id.edit_value);
        // The JODI field keeps two digits: 123 becomes 12.
        edit.setText("123");
        assertEquals("12", edit.getText().toString());
        // Save posts to edit_bid. The toast appears, both dialogs close, and reopening the row
        // shows 12. The posted form carries bid_id 1 and number 12.
        editor.findViewById(R.id.btn_save).performClick();
        Await.until(() -> "Bid updated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isShowing() || history.isShowing());
        assertEquals("12", text(openRow(a, 0), R.id.tvBidNumber));
        assertEquals("1", StubServer.lastForm("edit_bid").get("bid_id"));
        assertEquals("12", StubServer.lastForm("edit_bid").get("number"));
    }

    @Test
    public void contactRulesRenderAndLinksOpen() {
        // The contact screen reads these preferences. The minimum deposit appears in the rules
        // text, and the stored number is turned into a chat link.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "minAddamountPoints", "300");
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "whtappNumber", "+91 98765 43210");
        ContactInfoActivity a = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
        // The wait ends once the commission part shows, which means the rules text has been filled
        // from the server.
        Await.until(() -> a.contactInfoText.getText().toString().contains("Commission"));
        String rules = a.contactInfoText.getText().toString();
        for (String part : new String[]{"Andar Haruf: ₹10 → ₹95", "Bahar Haruf: ₹10 → ₹95", "Jodi Rate: ₹10 → ₹950",
                "Min Deposit: ₹300", "Min Withdrawal: ₹500", "Max Withdrawal/day: ₹100000", "5% Commission"}) {
            assertTrue(part, rules.contains(part));
        }
        a.findViewById(R.id.btn_whatsapp).performClick();
        // The link drops the plus sign and the spaces from the stored number.
        assertEquals("https://wa.me/919876543210", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.btn_telegram).performClick();
        assertEquals("https://t.me/standin_help", shadowOf(a).getNextStartedActivity().getDataString());
        // An empty link makes the button show a toast instead of opening anything.
        a.telegramLink = "";
        a.findViewById(R.id.btn_telegram).performClick();
        assertEquals("Telegram link not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRulesLoadSaysSo() {
        // The base URL property is pointed at a loopback port expected to refuse connections, so
        // the rules request fails. The finally block clears the property so later tests reach the
        // stub again.
        System.setProperty("app.api.base", "http://127.0.0.1:1/");
        try {
            Robolectric.buildActivity(ContactInfoActivity.class).setup();
            Await.until(() -> "Rules load failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("app.api.base");
        }
    }

    @Test
    public void pullingReloadsWebPage() {
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // about:blank is loaded first, so the last loaded URL changes only if the refresh reloads
        // the configured web URL.
        a.webView.loadUrl("about:blank");
        // The web screen keeps its refresh layout in a static field.
        pull(WebViewActivity.swipeRefreshLayout);
        assertEquals(ApiConfig.getWebUrl(), shadowOf(a.webView).getLastLoadedUrl());
        assertFalse(WebViewActivity.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void referralCardOpensReferralScreenWithItsExtras() {
        ReferralActivity a = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        TextView card = a.findViewById(R.id.plain_text);
        // The wait ends once the referral data has filled the card.
        Await.until(() -> card.getText().toString().startsWith("Referral Code: RAVI12"));
        card.performClick();
        // The card starts the same activity class again, with extras taken from the loaded
        // referral data.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ReferralActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("RAVI12", intent.getStringExtra("referral_code"));
        assertEquals("Ravi Kumar", intent.getStringExtra("username"));
        assertEquals("5", intent.getStringExtra("commission_percent"));
        assertEquals("Play with my code RAVI12", intent.getStringExtra("share_text"));
        assertEquals("150", intent.getStringExtra("total_earned"));
        assertEquals("https://example.com/r/RAVI12", intent.getStringExtra("share_link"));
    }
}
