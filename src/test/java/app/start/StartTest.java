/*
 * Checks the start flow in Robolectric: language choice, version check on the welcome screen, the
 * help link, sign-in, registration and PIN setup. Most tests use the shared stub server. When a
 * test needs a specific reply, serve starts a second local HTTP server and points the app at it
 * through the app.api.base system property, which down clears afterwards. screen and next wait for
 * an activity start and consume it, so each call checks the next screen in the order the app
 * opened them.
 */
package app.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.VerifyUserCallback;
import com.dortania.app.R;
import com.dortania.app.activityclass.*;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import okhttp3.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import retrofit2.Response;
import testutil.Await;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A second server created only by serve. down stops it after each test.
     */
    private HttpServer other;

    @Before
    public void up() {
        server.StubServer.start();
        server.StubServer.reset();
    }

    @After
    public void down() {
        System.clearProperty("app.api.base");
        if (other != null) other.stop(0);
    }

    private void serve(String body) throws IOException {
        // Port 0 makes the system pick a free port, which is then read back for the base URL.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            // The bodies used here are ASCII, so the character count equals the byte count sent.
            ex.sendResponseHeaders(200, body.length());
            ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        other.start();
        System.setProperty("app.api.base", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
    }

    private static Intent next(Activity a) {
        // Waits without consuming the start, then takes it, so each call returns the next start
        // exactly once.
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String screen(Activity a) {
        return next(a).getComponent().getShortClassName().replace(".activityclass.", "");
    }

    @Test
    public void language() {
        LanguageActivity a = Robolectric.setupActivity(LanguageActivity.class);
        a.findViewById(R.id.lang_hi).performClick();
        // One tap stores the language, marks it as set, applies the locale and moves on to the
        // welcome screen.
        assertEquals("hi", SharedPrefs.get(a).getString("SelectedLanguage", null));
        assertTrue(SharedPrefs.get(a).getBoolean("IsLanguageSet", false));
        assertEquals("hi", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("WelcomeActivity", screen(a));
        SharedPrefs.setSignedIn(a, true);
        // Applying "en" does not replace the stored choice: the next start still uses "hi" and,
        // being signed in, goes to the dashboard.
        LanguageActivity.applyLanguage(a, "en");
        // The next start applies the stored choice and goes on with no tap.
        a = Robolectric.setupActivity(LanguageActivity.class);
        assertEquals("hi", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("DashboardActivity", screen(a));
        assertTrue(a.isFinishing());
    }

    private static String welcome() {
        return screen(Robolectric.setupActivity(WelcomeActivity.class));
    }

    @Test
    public void versionCheck() throws IOException {
        // With the default stub reply, no update is offered and the flow goes on to sign-in.
        assertEquals("SignInActivity", welcome());
        // Port 1 cannot be reached, so the check fails with a toast but the flow still goes on.
        System.setProperty("app.api.base", "http://127.0.0.1:1/");
        assertEquals("SignInActivity", welcome());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Clearing toasts lets the null check prove that an unparsable reply is ignored without a
        // message.
        ShadowToast.reset();
        serve("not json");
        assertEquals("SignInActivity", welcome());
        assertNull(ShadowToast.getTextOfLatestToast());
        other.stop(0);
        serve("{\"latest_version\":\"1.10\",\"force_update\":false,\"update_url\":\"https://example.com/u\"}");
        WelcomeActivity later = Robolectric.setupActivity(WelcomeActivity.class);
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog optional = ShadowDialog.getLatestDialog();
        // An optional update can be cancelled, and cancelling it continues to sign-in.
        assertTrue(shadowOf(optional).isCancelable());
        optional.cancel();
        assertEquals("SignInActivity", screen(later));
        other.stop(0);
        serve("{\"latest_version\":\"1.10\",\"force_update\":true,\"update_url\":\"https://example.com/u\"}");
        WelcomeActivity w = Robolectric.setupActivity(WelcomeActivity.class);
        // Waits for a new dialog, since the optional one from above is still the latest until the
        // forced one appears.
        Await.until(() -> ShadowDialog.getLatestDialog() != optional);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced update cannot be cancelled, and its positive button opens the update URL.
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://example.com/u", next(w).getDataString());
    }

    @Test
    public void whatsApp() throws IOException {
        SignInActivity s = Robolectric.setupActivity(SignInActivity.class);
        s.findViewById(R.id.sign_help).performClick();
        assertEquals("https://wa.me/919876543210", next(s).getDataString());
        serve("{\"status\":\"failed\"}");
        // The registration screen is used through SignInActivity fields. With a failed status from
        // the server, it hides progress and shows a toast instead of opening a link.
        SignInActivity r = Robolectric.setupActivity(RegistrationActivity.class);
        r.findViewById(R.id.sign_help).performClick();
        Await.until(() -> r.progressView.getVisibility() == View.GONE);
        assertEquals("WhatsApp number not found", ShadowToast.getTextOfLatestToast());
    }

    private static VerifyingActivity verify(Class<? extends SignInActivity> form, String mobile, String pass, String name) {
        SignInActivity s = Robolectric.setupActivity(form);
        s.nameInput.setText(name);
        s.mobileInput.setText(mobile);
        s.passwordInput.setText(pass);
        s.findViewById(R.id.sign_submit).performClick();
        // The intent the form started is passed on, so VerifyingActivity gets the entered details.
        // The helper then waits until the verify reply has hidden the progress bar.
        VerifyingActivity v = Robolectric.buildActivity(VerifyingActivity.class, next(s)).setup().get();
        Await.until(() -> v.progressBar.getVisibility() == View.GONE);
        return v;
    }

    @Test
    public void verifyAndPin() {
        VerifyingActivity v = verify(SignInActivity.class, "9876543210", "1234", "");
        // A correct password stores the token and the sign-in flag, then opens the dashboard.
        assertEquals("test-token", SharedPrefs.getToken(v));
        assertTrue(SharedPrefs.get(v).getBoolean("signinSuccess", false));
        assertEquals("DashboardActivity", screen(v));
        // Registration leads to PIN setup instead of the dashboard.
        assertEquals("SPinActivity", screen(verify(RegistrationActivity.class, "9000000001", "1111", "Asha")));
        SPinActivity p = Robolectric.setupActivity(SPinActivity.class);
        p.pinInput.setText("1234");
        p.findViewById(R.id.spin_save).performClick();
        Intent i = next(p);
        assertEquals(".activityclass.DashboardActivity", i.getComponent().getShortClassName());
        assertEquals(268468224, i.getFlags()); // NEW_TASK | CLEAR_TASK
        // A wrong password shows a toast and starts no screen.
        v = verify(SignInActivity.class, "9876543210", "0000", "");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(v).getNextStartedActivity());
        // Shown before each direct callback call so the GONE check proves the callback hid it.
        v.progressBar.setVisibility(View.VISIBLE);
        new VerifyUserCallback(v).onResponse(null, Response.error(500, ResponseBody.create("", (MediaType) null)));
        assertEquals(v.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, v.progressBar.getVisibility());
        v.progressBar.setVisibility(View.VISIBLE);
        new VerifyUserCallback(v).onFailure(null, new IOException());
        assertEquals(v.getString(R.string.sorry_something_went_wrong_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, v.progressBar.getVisibility());
    }
}
