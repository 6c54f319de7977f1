/*
 * Unit tests for small helper classes, each driven directly with hand-built inputs. They cover
 * CallbackDispatcher's migration map, conversion, reflective construction, profile install result
 * and shimmer start. They also cover the scheduler routing an event to a registered backend,
 * TaskRunnable delivering a Retrofit response or failure, and two continuation classes resumed by
 * reflection. The measurement wrapper is tried both with the host's manager and with a refusing
 * shadow, and the scroller's duration is checked last.
 */
package app.lib;

import static org.junit.Assert.*;

import android.adservices.measurement.MeasurementManager;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;
import android.util.Log;
import androidx.profileinstaller.ProfileInstallReceiver;
import app.callbacks.CallbackDispatcher;
import app.coroutines.*;
import app.database.Migration;
import app.dispatch.*;
import app.measurement.MeasurementManagerWrapper;
import app.runtime.*;
import app.support.CallWrapper;
import app.task.*;
import app.tasks.TaskConfig;
import app.transports.BackendImpl;
import com.romainpiel.shimmer.ShimmerTextView;
import java.io.IOException;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Supplier;
import kotlin.ResultKt;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import retrofit2.*;
import retrofit2.http.GET;
import talrera.ui.SlowScroller;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * The constructor always throws, so the way construct wraps a failing constructor can be
     * checked.
     */
    public static class Boom { public Boom() { throw new IllegalStateException("boom"); } }

    @Test
    public void migrationsConvertConstruct() throws Exception {
        CallbackDispatcher d = new CallbackDispatcher(0);
        Migration b = new Migration(1, 3), a2 = new Migration(2, 4);
        // Migrations are keyed by start version and then end version. The two from 2 to 4 collide,
        // and the later one, a2, is the one kept. The TreeMap orders the ends for start 2 as 3, 4.
        d.addMigrations(new Migration(2, 4), b, new Migration(2, 3), a2);
        // getDelegate exposes the map, which is cast raw to read it.
        Map<Integer, TreeMap<Integer, Migration>> m = (Map) d.getDelegate();
        assertEquals(Arrays.asList(3, 4), new ArrayList<>(m.get(2).keySet()));
        assertSame(a2, m.get(2).get(4));
        assertSame(b, m.get(1).get(3));

        Converter<ResponseBody, Object> none = v -> null, x = v -> "x";
        // A converter that returns null gives Optional.empty, and a non-null value comes back
        // wrapped.
        assertEquals(Optional.empty(), new CallbackDispatcher(none, 3).convert(null));
        assertEquals(Optional.of("x"), new CallbackDispatcher(x, 3).convert(null));

        // construct calls the given no-argument constructor, so a new StringBuilder prints as
        // empty.
        assertEquals("", new CallbackDispatcher(StringBuilder.class.getConstructor(), 0).construct().toString());
        CallbackDispatcher boom = new CallbackDispatcher(Boom.class.getConstructor(), 0);
        // A throwing constructor comes out as a RuntimeException whose cause is the constructor's
        // own IllegalStateException.
        assertEquals("boom", assertThrows(RuntimeException.class, boom::construct).getCause().getMessage());
    }

    @Test
    public void profileInstallResult() {
        ProfileInstallReceiver r = new ProfileInstallReceiver();
        // setResultCode works only on a receiver that has a pending result. The true argument
        // marks the result as ordered, so result codes can be set.
        r.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        CallbackDispatcher d = new CallbackDispatcher(r, 0);
        d.onProfileInstallResult(1, null);
        assertEquals(1, r.getResultCode());
        d.onProfileInstallResult(7, new IOException("disk"));
        assertEquals(7, r.getResultCode());
        // Entry 1 is the second ProfileInstaller log, written by the failed call, at error level.
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("ProfileInstaller").get(1);
        assertEquals(Log.ERROR, log.type);
        assertEquals("RESULT_IO_EXCEPTION", log.msg);
    }

    @Test
    public void shimmer() {
        ShimmerTextView view = new ShimmerTextView(RuntimeEnvironment.getApplication());
        CallbackDispatcher later = new CallbackDispatcher(null, 4);
        // Before layout the view is not ready, so the start is deferred and no animator exists
        // yet. After layout the animator is running, and a second start keeps that same animator.
        later.startShimmer(view);
        assertNull(later.getDelegate());
        view.layout(0, 0, 200, 40); // now set up
        ObjectAnimator running = (ObjectAnimator) later.getDelegate();
        assertTrue(running.isRunning());
        later.startShimmer(view);
        assertSame(running, later.getDelegate());

        CallbackDispatcher now = new CallbackDispatcher(null, 4);
        // The view is already laid out, so this dispatcher's animator starts at once.
        now.startShimmer(view);
        assertTrue(((ObjectAnimator) now.getDelegate()).isRunning());
    }

    /**
     * Api supplies a real Retrofit Call whose canceled state TaskRunnable reads.
     */
    interface Api { @GET("x") Call<ResponseBody> x(); }

    /**
     * Completes the future with whatever resumeWith receives, which may be a failure-wrapped
     * result.
     */
    static Continuation<Object> into(CompletableFuture<Object> done) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { done.complete(result); }
        };
    }

    /**
     * invokeSuspend is called by reflection. InvocationTargetException is unwrapped so that tests
     * see the original throwable.
     */
    static Object resume(Object c, Object result) throws Throwable {
        Method m = c.getClass().getDeclaredMethod("invokeSuspend", Object.class);
        m.setAccessible(true);
        try { return m.invoke(c, result); } catch (InvocationTargetException e) { throw e.getCause(); }
    }

    @Test
    public void scheduling() {
        List<Event> sent = new ArrayList<>();
        Uploader uploader = (ctx, event) -> sent.add(event);
        // The uploader supplier hands back the lambda that records each sent event.
        Scheduler s = (Scheduler) new SchedulerFactory(() -> null, () -> null, TaskConfig::new, () -> uploader, DispatcherImpl::new).get();
        // Only cct is registered, so the event sent for unknown is dropped and exactly one event
        // is recorded.
        s.backendRegistry.put("cct", new BackendImpl("cct"));
        Event raw = new Event("hello", null);
        new TaskRunnable(s, new TransportContext("cct"), new ScheduleOptions(), raw).run();
        new TaskRunnable(s, new TransportContext("unknown"), new ScheduleOptions(), raw).run();
        assertEquals(1, sent.size());
        assertEquals("cct hello", sent.get(0).backend + " " + sent.get(0).payload);
    }

    @Test
    public void retrofitDelivery() {
        // The call is built only for its canceled state.
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(Api.class).x();
        List<Object> seen = new ArrayList<>();
        Callback<ResponseBody> cb = new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> r) { seen.add(r); }
            public void onFailure(Call<ResponseBody> c, Throwable t) { seen.add(t); }
        };
        CallWrapper w = new CallWrapper(call);
        Response<Object> ok = Response.success("ok");
        IOException failure = new IOException("offline");
        // A Response goes to onResponse and an exception to onFailure. After cancel, even a
        // success is turned into a failure with an IOException whose message is Canceled.
        new TaskRunnable(w, cb, ok, 9).run();
        new TaskRunnable(w, cb, failure, 10).run();
        call.cancel();
        new TaskRunnable(w, cb, ok, 9).run();
        assertEquals(Arrays.asList(ok, failure), seen.subList(0, 2));
        assertEquals("Canceled", ((IOException) seen.get(2)).getMessage());
    }

    @Test
    public void continuations() throws Throwable {
        Continuation<Object> done = into(new CompletableFuture<>());
        List<Object> started = new ArrayList<>();
        // The block records its receiver and returns started, because add returns true.
        Function2<Object, Object, Object> block = (receiver, c) -> started.add(receiver) ? "started" : null;
        Supplier<Object> probe = () -> new ProbeContinuation(done, EmptyCoroutineContext.INSTANCE, block, done),
                scope = () -> new ScopeContinuation(block, done, done);
        IOException boom = new IOException("boom");
        for (Supplier<Object> make : Arrays.asList(probe, scope)) {
            // Two fresh instances are made: c takes the normal path and failed receives a failure
            // result.
            Object c = make.get(), failed = make.get();
            // The first resume with Unit runs the block and returns started. The next resume
            // returns the value passed in, and a third throws IllegalStateException. A failure
            // result rethrows the very same IOException.
            assertEquals("started", resume(c, kotlin.Unit.INSTANCE));
            assertEquals("result", resume(c, "result"));
            assertThrows(IllegalStateException.class, () -> resume(c, "again"));
            assertSame(boom, assertThrows(IOException.class, () -> resume(failed, ResultKt.createFailure(boom))));
        }
        // Each class runs the block with done as its receiver, so two entries are recorded.
        assertEquals(Arrays.asList(done, done), started);
    }

    @Test
    public void measurementStatus() throws Exception {
        // Without AdServices the host's manager answers "disabled".
        MeasurementManager mm = RuntimeEnvironment.getApplication().getSystemService(MeasurementManager.class);
        CompletableFuture<Object> status = new CompletableFuture<>();
        Object r = new MeasurementManagerWrapper(mm) {}.getApiStatus(into(status));
        // If the call did not suspend, its value is returned directly and put into the future by
        // hand. Otherwise the continuation completes the future.
        if (r != IntrinsicsKt.getCOROUTINE_SUSPENDED()) status.complete(r);
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_DISABLED, status.get(5, TimeUnit.SECONDS));
    }

    @Implements(MeasurementManager.class)
    public static class RefusingMeasurement {
        /**
         * The shadow makes each call report an error through the OutcomeReceiver.
         */
        @Implementation protected void getMeasurementApiStatus(Executor e, OutcomeReceiver<Integer, Exception> r) { r.onError(new IllegalStateException()); }
        @Implementation protected void registerSource(Uri s, InputEvent i, Executor e, OutcomeReceiver<Object, Exception> r) { r.onError(new IllegalStateException()); }
        @Implementation protected void registerTrigger(Uri t, Executor e, OutcomeReceiver<Object, Exception> r) { r.onError(new IllegalStateException()); }
    }

    @Test
    @Config(shadows = RefusingMeasurement.class)
    public void measurementErrorsReachTheCaller() {
        MeasurementManagerWrapper w = new MeasurementManagerWrapper(RuntimeEnvironment.getApplication().getSystemService(MeasurementManager.class)) {};
        Uri uri = Uri.parse("https://example.com/r");
        // Each reported error comes out of the wrapper call as a thrown exception.
        assertThrows(IllegalStateException.class, () -> w.getApiStatus(into(new CompletableFuture<>())));
        assertThrows(IllegalStateException.class, () -> w.registerSource(uri, null, into(new CompletableFuture<>())));
        assertThrows(IllegalStateException.class, () -> w.registerTrigger(uri, into(new CompletableFuture<>())));
    }

    @Test
    public void slowScroller() {
        SlowScroller s = new SlowScroller(RuntimeEnvironment.getApplication(), null);
        // The requested 5000 ms is not kept: getDuration reports 350.
        s.startScroll(0, 0, 900, 0, 5000);
        assertEquals(350, s.getDuration());
    }
}
