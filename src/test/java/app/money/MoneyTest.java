/*
 * Drives the withdraw, UPI update, add-coins and wallet history screens in Robolectric against the
 * local stub server. Each test builds real activities, taps views by id, and checks the results
 * through toasts, started intents, activity state and the last form the stub server received.
 * Replies arrive on other threads, so tests poll with Await before asserting on anything the
 * network fills in. setUp runs before every test and resets the server and shared preferences, so
 * each test starts from the same limits and token.
 */
package app.money;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.CallbackDispatcher;
import app.task.TaskRunnable;
import com.dortania.app.R;
import com.dortania.app.activityclass.*;
import com.dortania.app.responseclass.DataMain;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.google.gson.Gson;
import java.io.*;
import java.util.Base64;
import java.util.Map;
import okhttp3.ResponseBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import retrofit2.Response;
import server.StubServer;
import talrera.ui.CancelBidCallback;
import talrera.ui.WalletHistoryViewHolder;
import testutil.Await;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * The Robolectric application context, so preferences can be changed before or during a test
     * without an activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the server after starting it, so forms recorded by an earlier test cannot satisfy
        // lastForm lookups in this one.
        StubServer.start();
        StubServer.reset();
        SharedPrefs.setToken(app, "test-token");
        // Sets the limits to a 1000 minimum and 100000 maximum, with a window that covers the
        // whole day so the time check passes unless a test narrows it.
        SharedPrefs.putString(app, "minextractcoins", "1000");
        SharedPrefs.putString(app, "maxextractcoins", "100000");
        SharedPrefs.putString(app, "withdraw_open_time", "00:00:00");
        SharedPrefs.putString(app, "withdraw_close_time", "23:59:59");
    }

    private static WithdrawNewActivity withdraw() {
        return Robolectric.buildActivity(WithdrawNewActivity.class).setup().get();
    }

    /**
     * Returns the latest toast, not one caused by this click: if the click shows none, the text of
     * an earlier toast comes back.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void presetsAndBackToDashboardTab2() {
        WithdrawNewActivity a = withdraw();
        int[] ids = {R.id.btn500, R.id.btn1000, R.id.btn2000, R.id.btn5000};
        int[] amounts = {500, 1000, 2000, 5000};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            // Each preset button writes its own amount into the input, replacing the previous one
            // rather than adding to it.
            assertEquals(amounts[i], a.parseAmount());
        }
        click(a, R.id.btnBack);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("open_tab", -1));
        assertTrue(a.isFinishing());
        // The dashboard open below gets the intent and moves to that page.
        Robolectric.buildActivity(DashboardActivity.class).setup().newIntent(next);
        // viewPager is a static field, so it is read from the class and not from the built
        // activity.
        assertEquals(2, DashboardActivity.viewPager.getCurrentItem());
    }

    @Test
    public void walletMethodsNeed2000ButBankDoesNot() {
        WithdrawNewActivity a = withdraw();
        int[] ids = {R.id.btnUpi, R.id.btnQr, R.id.btnPhonePe, R.id.btnGpay, R.id.btnPaytm};
        String[] methods = {"upi", "qr", "phonepe", "gpay", "paytm"};
        String[] names = {"UPI", "QR", "PhonePe", "Google Pay", "Paytm"};
        for (int i = 0; i < ids.length; i++) {
            // Tests the threshold at both sides: 1999 is refused with a toast naming the method
            // and leaves the selection unchanged, while 2000 is accepted.
            a.amountInput.setText("1999");
            assertEquals(names[i] + " withdrawal is available only for \u20b92000 and above", click(a, ids[i]));
            assertNotEquals(methods[i], a.selectedMethod);
            a.amountInput.setText("2000");
            click(a, ids[i]);
            assertEquals(methods[i], a.selectedMethod);
        }
        // Bank is chosen even at 1, below the 1000 minimum, so selecting a method checks only the
        // wallet threshold and never the limits.
        a.amountInput.setText("1");
        click(a, R.id.btnBank);
        assertEquals("bank_name", a.selectedMethod);
        assertEquals(View.VISIBLE, a.bankGroup.getVisibility());
    }

    @Test
    public void submitChecksInOrderThenSends() {
        WithdrawNewActivity a = withdraw();
        // Waits for the user data reply, because it fills the bank and UPI fields that the later
        // steps clear on purpose to reach their messages.
        Await.until(() -> a.userData != null);
        // Each step fixes only the previous failure, so the checks are shown to run in order:
        // amount, minimum, maximum, time window, method, then method details.
        assertEquals("Enter amount", click(a, R.id.btnSubmit));
        a.amountInput.setText("999");
        assertEquals("Minimum withdraw is 1000", click(a, R.id.btnSubmit));
        a.amountInput.setText("100001");
        assertEquals("Maximum withdraw is 100000", click(a, R.id.btnSubmit));
        a.amountInput.setText("100000");
        // A close time of midnight leaves no open window. The toast changes without reopening the
        // screen, which shows the window is read from preferences at submit time.
        SharedPrefs.putString(app, "withdraw_close_time", "00:00:00");
        assertEquals("Withdraw time is not active", click(a, R.id.btnSubmit));
        SharedPrefs.putString(app, "withdraw_close_time", "23:59:59");
        assertEquals("Select withdraw method", click(a, R.id.btnSubmit));
        click(a, R.id.btnBank);
        // Clears one prefilled bank field to reach the incomplete-details message.
        a.ifscInput.setText("");
        assertEquals("Enter complete bank details", click(a, R.id.btnSubmit));
        click(a, R.id.btnUpi);
        // noteInput holds the UPI ID, as the prefill test shows.
        a.noteInput.setText("");
        assertEquals("Enter UPI ID", click(a, R.id.btnSubmit));
        click(a, R.id.btnQr);
        assertEquals("Please upload QR", click(a, R.id.btnSubmit));
        click(a, R.id.btnPhonePe);
        // Five digits are refused and ten are accepted, which lets the request go out and the
        // activity finish.
        a.mobileInput.setText("98765");
        assertEquals("Enter valid mobile number", click(a, R.id.btnSubmit));
        a.mobileInput.setText("9876543210");
        click(a, R.id.btnSubmit);
        Await.until(a::isFinishing);
        // Only the fields of the last withdraw request are checked: method, mobile number and the
        // 100000 amount.
        Map<String, String> form = StubServer.lastForm("withdraw");
        assertEquals("phonepe", form.get("method"));
        assertEquals("9876543210", form.get("mobile"));
        assertEquals("100000", form.get("amount"));
        assertEquals("Withdraw requested", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedDetailsPrefillAndBankSendsBankName() {
        WithdrawNewActivity a = withdraw();
        Await.until(() -> a.userData != null);
        // These values come from the user data returned by the stub server, not from anything
        // typed in the test.
        assertEquals("ravi@upi", a.noteInput.getText().toString());
        assertEquals("State Bank of India", a.bankNameInput.getText().toString());
        assertEquals("Ravi Kumar", a.accountHolderInput.getText().toString());
        assertEquals("SBIN0001234", a.ifscInput.getText().toString());
        // 1000 meets the minimum, and bank has no wallet threshold, so submit goes straight to the
        // request.
        click(a, R.id.btn1000);
        click(a, R.id.btnBank);
        click(a, R.id.btnSubmit);
        Await.until(a::isFinishing);
        Map<String, String> form = StubServer.lastForm("withdraw");
        assertEquals("bank_name", form.get("method"));
        // The account number is not typed in this test, yet it is sent from the loaded user data.
        assertEquals("12345678901", form.get("bank_account_no"));
    }

    @Test
    public void qrUploadRefusedUnreadableThenUploadedAndSent() {
        WithdrawNewActivity a = withdraw();
        // 2000 lets QR be selected, so the pick button is available.
        a.amountInput.setText("2000");
        click(a, R.id.btnQr);
        click(a, R.id.btnPickQr);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // Bytes served for the good URI as the image that uploads successfully.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        Uri text = Uri.parse("content://qr/text"), broken = Uri.parse("content://qr/broken"), good = Uri.parse("content://qr/good");
        // Readable bytes that are not an image give the "Invalid image" toast.
        resolver.registerInputStream(text, new ByteArrayInputStream("hello".getBytes()));
        // A stream that fails on read shows the exception's own message as the toast.
        resolver.registerInputStream(broken, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        // A supplier gives a fresh stream each time the URI is opened, unlike the single streams
        // registered above.
        resolver.registerInputStreamSupplier(good, () -> new ByteArrayInputStream(png));
        shadowOf(a).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(text));
        Await.until(() -> "Invalid image".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(a).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(broken));
        Await.until(() -> "unreadable".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure sets the upload URL, so submitting would still be blocked at this point.
        assertNull(a.qrImageUrl);
        shadowOf(a).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(good));
        Await.until(() -> "QR Uploaded".equals(a.qrStatusText.getText().toString()));
        click(a, R.id.btnSubmit);
        Await.until(a::isFinishing);
        // The URL stored by the successful upload is what the withdraw form sends as qr_image.
        assertEquals(a.qrImageUrl, StubServer.lastForm("withdraw").get("qr_image"));
    }

    private static UPIDActivity upi(int type) {
        // upi_type chooses which saved ID the screen updates. Types 1 to 3 map in order to the
        // keys checked below.
        return Robolectric.buildActivity(UPIDActivity.class, new Intent().putExtra("upi_type", type)).setup().get();
    }

    @Test
    public void upiUpdateStoresIdByTypeAndGoesBack() {
        WithdrawNewActivity w = Robolectric.buildActivity(WithdrawNewActivity.class).setup().get();
        // Selecting gpay makes the update button open the UPI screen with type 3.
        w.selectMethod("gpay");
        click(w, R.id.btnUpdateUpi);
        assertEquals(3, shadowOf(w).getNextStartedActivity().getIntExtra("upi_type", 0));
        String[] keys = {"pUPIId", "ppUPIId", "gPayUPIId"};
        for (int type = 1; type <= 3; type++) {
            UPIDActivity u = upi(type);
            u.upiIdInput.setText("id" + type + "@upi");
            click(u, R.id.btnSubmitUpi);
            Await.until(u::isFinishing);
            assertEquals("id" + type + "@upi", SharedPrefs.get(app).getString(keys[type - 1], null));
        }
        // lastForm holds only the latest update, which is type 3.
        assertEquals("id3@upi", StubServer.lastForm("update_upi").get("upi_id"));
        assertEquals("UPI ID updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upiSessionEndedHttpErrorAndFailure() {
        // The stub server refuses this token, so the submit below ends the session.
        SharedPrefs.setToken(app, "old-token");
        UPIDActivity u = upi(1);
        click(u, R.id.btnSubmitUpi);
        Await.until(u::isFinishing);
        assertEquals(AuthActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        // The expired session clears the stored token, finishes the screen and opens AuthActivity.
        assertNull(SharedPrefs.getToken(app));
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());

        UPIDActivity v = upi(2);
        // Drives the callback directly so the HTTP error path and the failure path can be checked
        // without the server.
        CallbackDispatcher dispatcher = new CallbackDispatcher(v, 1);
        dispatcher.onResponse(null, Response.error(500, ResponseBody.create("", null)));
        assertEquals(v.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // The bar is shown first, so the GONE check proves that onFailure hid it.
        v.progressBar.setVisibility(View.VISIBLE);
        dispatcher.onFailure((retrofit2.Call<Object>) null, new IOException("down"));
        assertEquals(v.getString(R.string.sorry_something_went_wrong_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, v.progressBar.getVisibility());
    }

    @Test
    public void addCoinVideoButtonOpensUrlOrSaysNotFound() {
        AddCoinActivity c = Robolectric.buildActivity(AddCoinActivity.class).setup().get();
        Button video = c.findViewById(R.id.btnVideo);
        // The button is enabled only after the video URL has loaded.
        Await.until(video::isEnabled);
        video.performClick();
        assertEquals("https://example.com/add-coins.mp4", shadowOf(c).getNextStartedActivity().getDataString());
        // Running the task with an empty string leaves no URL, so the next click shows a toast and
        // starts nothing.
        new TaskRunnable(c, video, "", 4).run();
        video.performClick();
        assertEquals("Video URL not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void walletHistoryRowsAndCancel() {
        TakeOutActivity t = Robolectric.buildActivity(TakeOutActivity.class).setup().get();
        RecyclerView list = t.recyclerView;
        Await.until(() -> list.getChildCount() == 5);
        String[] titles = {"Withdraw request", "DESAWAR Bid Won", "Bid placed", "Coins added", "Withdraw paid"};
        String[] amounts = {"- \u20b9 150.00", "+ \u20b9 450.00", "- \u20b9 50.00", "+ \u20b9 1000.00", "- \u20b9 100.00"};
        for (int i = 0; i < 5; i++) {
            WalletHistoryViewHolder h = (WalletHistoryViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(titles[i], h.titleText.getText().toString());
            assertEquals(amounts[i], h.amountText.getText().toString());
            // Odd rows are credits and use green, while even rows are debits and use red, matching
            // the plus and minus signs.
            int colour = i % 2 == 1 ? R.color.greentrans : R.color.redtrans;
            assertEquals(t.getColor(colour), h.amountText.getCurrentTextColor());
            // Only the first row, the withdraw request, can be cancelled.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, h.cancelButton.getVisibility());
        }
        assertEquals("45", ((WalletHistoryViewHolder) list.findViewHolderForAdapterPosition(1)).gameNameText.getText().toString());
        // A refused cancel keeps the row, and a reply for a row no longer in the list removes none.
        new CancelBidCallback((WalletHistoryViewHolder) list.findViewHolderForAdapterPosition(0))
                .onResponse(null, Response.error(500, ResponseBody.create("", null)));
        // A holder created fresh is bound to no row, so a success reply for it must not remove
        // anything.
        new CancelBidCallback((WalletHistoryViewHolder) list.getAdapter().createViewHolder(list, 0))
                .onResponse(null, Response.success(new Gson().fromJson("{\"message\":\"Late\"}", DataMain.class)));
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCancel).performClick();
        // Cancelling needs confirmation, and only the positive dialog button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> list.getAdapter().getItemCount() == 4);
        // The stub server's id for the first row is sent as a string.
        assertEquals("4", StubServer.lastForm("cancel_withdraw").get("id"));
        assertEquals("Withdraw cancelled", ShadowToast.getTextOfLatestToast());
    }
}
