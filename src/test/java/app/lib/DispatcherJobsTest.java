package app.lib;

import static org.junit.Assert.*;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.util.Log;
import androidx.profileinstaller.ProfileInstallReceiver;
import app.callbacks.CallbackDispatcher;
import app.database.Migration;
import com.romainpiel.shimmer.ShimmerTextView;
import java.io.IOException;
import java.util.*;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class DispatcherJobsTest {
    public static class Boom {
        public Boom() {
            throw new IllegalStateException("boom");
        }
    }

    @Test
    public void migrationsConvertConstruct() throws Exception {
        CallbackDispatcher d = new CallbackDispatcher(0);
        Migration a = new Migration(2, 4), b = new Migration(1, 3), c = new Migration(2, 3), a2 = new Migration(2, 4);
        d.addMigrations(a, b, c, a2);
        Map<Integer, TreeMap<Integer, Migration>> m = (Map) d.getDelegate();
        assertEquals(Arrays.asList(3, 4), new ArrayList<>(m.get(2).keySet()));
        assertSame(a2, m.get(2).get(4));
        assertSame(b, m.get(1).get(3));

        assertEquals(Optional.empty(), new CallbackDispatcher((Converter<ResponseBody, Object>) v -> null, 3).convert(null));
        assertEquals(Optional.of("x"), new CallbackDispatcher((Converter<ResponseBody, Object>) v -> "x", 3).convert(null));

        assertEquals("", new CallbackDispatcher(StringBuilder.class.getConstructor(), 0).construct().toString());
        CallbackDispatcher boom = new CallbackDispatcher(Boom.class.getConstructor(), 0);
        assertEquals("boom", assertThrows(RuntimeException.class, boom::construct).getCause().getMessage());
    }

    @Test
    public void profileInstallResultSetsReceiverCode() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        CallbackDispatcher d = new CallbackDispatcher(receiver, 0);
        d.onProfileInstallResult(1, null);
        assertEquals(1, receiver.getResultCode());
        d.onProfileInstallResult(7, new IOException("disk"));
        assertEquals(7, receiver.getResultCode());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
    }

    @Test
    public void shimmerStartsLaterNowAndNotTwice() {
        ShimmerTextView view = new ShimmerTextView(RuntimeEnvironment.getApplication());
        CallbackDispatcher later = new CallbackDispatcher(null, 4);
        later.startShimmer(view);
        assertNull(later.getDelegate());
        view.layout(0, 0, 200, 40); // the view is set up: onSetupAnimation starts it
        ObjectAnimator running = (ObjectAnimator) later.getDelegate();
        assertTrue(running.isRunning());
        later.startShimmer(view);
        assertSame(running, later.getDelegate());

        CallbackDispatcher now = new CallbackDispatcher(null, 4);
        now.startShimmer(view);
        assertTrue(((ObjectAnimator) now.getDelegate()).isRunning());
        assertTrue(view.isShimmering());
    }
}
