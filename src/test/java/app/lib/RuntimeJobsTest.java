package app.lib;

import static org.junit.Assert.*;

import android.adservices.measurement.MeasurementManager;
import android.widget.Scroller;
import app.coroutines.ProbeContinuation;
import app.coroutines.ScopeContinuation;
import app.dispatch.DispatcherImpl;
import app.dispatch.Uploader;
import app.measurement.MeasurementManagerWrapper;
import app.runtime.*;
import app.support.CallWrapper;
import app.task.Scheduler;
import app.task.SchedulerFactory;
import app.task.TaskRunnable;
import app.tasks.TaskConfig;
import app.transports.BackendImpl;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.*;
import retrofit2.http.GET;
import talrera.ui.SlowScroller;

@RunWith(RobolectricTestRunner.class)
public class RuntimeJobsTest {
    interface Api {
        @GET("x")
        Call<ResponseBody> x();
    }

    static Continuation<Object> into(CompletableFuture<Object> done) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                done.complete(result);
            }
        };
    }

    static Object resume(Object continuation, Object result) throws Throwable {
        Method m = continuation.getClass().getDeclaredMethod("invokeSuspend", Object.class);
        m.setAccessible(true);
        try {
            return m.invoke(continuation, result);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Test
    public void schedulingDispatchesPreparedEventOnlyForRegisteredBackend() {
        List<Event> sent = new ArrayList<>();
        Uploader uploader = (context, event) -> sent.add(event);
        Scheduler s = (Scheduler) new SchedulerFactory(() -> null, () -> null, TaskConfig::new, () -> uploader, DispatcherImpl::new).get();
        s.backendRegistry.put("cct", new BackendImpl("cct"));
        Event raw = new Event("hello", null);
        new TaskRunnable(s, new TransportContext("cct"), new ScheduleOptions(), raw).run();
        new TaskRunnable(s, new TransportContext("unknown"), new ScheduleOptions(), raw).run();
        assertEquals(1, sent.size());
        assertEquals("cct", sent.get(0).backend);
        assertEquals("hello", sent.get(0).payload);
    }

    @Test
    public void retrofitResultsReachTheCallback() {
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(Api.class).x();
        List<Object> seen = new ArrayList<>();
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> r) {
                seen.add(r);
            }

            public void onFailure(Call<ResponseBody> c, Throwable t) {
                seen.add(t);
            }
        };
        CallWrapper wrapper = new CallWrapper(call);
        Response<Object> response = Response.success("ok");
        IOException failure = new IOException("offline");
        new TaskRunnable(wrapper, callback, response, 9).run();
        new TaskRunnable(wrapper, callback, failure, 10).run();
        call.cancel();
        new TaskRunnable(wrapper, callback, response, 9).run();
        assertSame(response, seen.get(0));
        assertSame(failure, seen.get(1));
        assertEquals("Canceled", ((IOException) seen.get(2)).getMessage());
    }

    @Test
    public void continuationsStartPassAndThrow() throws Throwable {
        Continuation<Object> done = into(new CompletableFuture<>());
        List<Object> started = new ArrayList<>();
        Function2<Object, Object, Object> block = (receiver, c) -> started.add(receiver) ? "started" : null;
        IOException boom = new IOException("boom");
        for (int i = 0; i < 2; i++) {
            Object c = i == 0 ? new ProbeContinuation(done, EmptyCoroutineContext.INSTANCE, block, done) : new ScopeContinuation(block, done, done);
            assertEquals("started", resume(c, kotlin.Unit.INSTANCE));
            assertEquals("result", resume(c, "result"));
            assertThrows(IllegalStateException.class, () -> resume(c, "again"));
            Object failed = i == 0 ? new ProbeContinuation(done, EmptyCoroutineContext.INSTANCE, block, done) : new ScopeContinuation(block, done, done);
            assertSame(boom, assertThrows(IOException.class, () -> resume(failed, ResultKt.createFailure(boom))));
        }
        assertEquals(Arrays.asList(done, done), started);
    }

    @Test
    public void measurementStatusComesFromTheHostManager() throws Exception {
        // Robolectric's manager answers the status (disabled: no AdServices); registrations get
        // only errors there, which the wrapper does not resume on.
        MeasurementManager manager = RuntimeEnvironment.getApplication().getSystemService(MeasurementManager.class);
        CompletableFuture<Object> status = new CompletableFuture<>();
        Object r = new MeasurementManagerWrapper(manager) {}.getApiStatus(into(status));
        if (r != IntrinsicsKt.getCOROUTINE_SUSPENDED()) status.complete(r);
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_DISABLED, status.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void slowScrollerAlwaysTakes350ms() {
        Scroller scroller = new SlowScroller(RuntimeEnvironment.getApplication(), null);
        scroller.startScroll(0, 0, 900, 0, 5000);
        assertEquals(350, scroller.getDuration());
    }
}
