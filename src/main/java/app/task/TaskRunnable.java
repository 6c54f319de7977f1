/*
 * Pairs up to three objects with an integer kind so that one Runnable class can carry many small
 * deferred jobs, and run() switches on that kind and casts target, payload and extra to whatever
 * the chosen branch expects. Kind 0 looks up a transport backend by the context's name, lets it
 * prepare the event and hands a ScheduleTask to the dispatcher. The other kinds act on results of
 * earlier work: they update activity views from JSON responses, open chat links, deliver Retrofit
 * callbacks, wire click listeners or start font loading. The fields are final and set only by the
 * constructors, so each instance runs one fixed job.
 */
package app.task;

import app.runtime.EmojiInit;
import app.runtime.Event;
import app.runtime.ScheduleOptions;
import app.runtime.TransportContext;

import app.backends.TransportBackend;

import app.dispatch.DispatcherImpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.emoji2.text.f_2;
import androidx.emoji2.text.h_2;
import androidx.emoji2.text.j;
import androidx.emoji2.text.p_2;

import app.home.HomeFragment;
import app.home.LinkClickListener;

import com.onesignal.core.activities.PermissionsActivity;
import com.dortania.app.activityclass.AddCoinActivity;
import com.dortania.app.activityclass.RegistrationActivity;
import com.dortania.app.activityclass.SignInActivity;
import com.dortania.app.activityclass.WithdrawNewActivity;
import com.dortania.appm.appm.adapterclass.DispatchClickListener;

import app.support.CallWrapper;
import app.support.DashboardHelper;

import app.transports.BackendImpl;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runnable that performs one of several small tasks, selected by {@code taskKind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(), and any value outside 0 to 10, negatives included, falls to the
     * default branch.
     */
    public final int taskKind;
    /**
     * Their meaning depends on taskKind; for kind 9, for example, target is the CallWrapper,
     * payload the Callback and extra the Response.
     */
    public final Object target, payload, extra;

    /**
     * Always kind 0: the scheduler becomes target, the transport context payload and the event
     * extra.
     */
    public TaskRunnable(Scheduler scheduler, TransportContext context, ScheduleOptions options, Event event) {
        this.target = scheduler; this.payload = context; this.extra = event;
        taskKind = 0;
    }

    /**
     * General form used by every other kind, where the caller must supply objects matching the
     * casts of that kind's branch.
     */
    public TaskRunnable(Object target, Object payload, Object extra, int taskKind) {
        this.taskKind = taskKind; this.target = target; this.payload = payload; this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                TransportContext context = (TransportContext)payload;
                String backendName = context.backendName;
                Event event = (Event)extra;
                Scheduler scheduler = (Scheduler)target;
                Logger logger = Scheduler.logger;
                try {
                    // Backends are found by the context's name, and an unknown name only logs a
                    // warning and drops the event without throwing to the caller.
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String errorMessage = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(errorMessage);
                        return;
                    }
                    // The backend prepares the event first, and the prepared event, not the
                    // original, is wrapped in a kind-0 ScheduleTask for the dispatcher.
                    Event prepared = ((BackendImpl) backend).prepare(event);
                    DispatcherImpl dispatcherImpl = (DispatcherImpl) scheduler.dispatcher;
                    ScheduleTask task = new ScheduleTask(scheduler, context, prepared, 0);
                    dispatcherImpl.dispatch(task);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            case 1:
                // Passes the stored string array and int array on to the activity's static handler
                // together with the activity itself.
                PermissionsActivity.a((PermissionsActivity) target, (String[])payload, (int[])extra);
                return;
            case 2:
                EmojiInit emojiInit = (EmojiInit) target;
                com.bumptech.glide.d_2 listener = (com.bumptech.glide.d_2) payload;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                try {
                    f_2 fontResult = android.support.v4.media.session.a_2.h(emojiInit.context);
                    // A null result is turned into an exception so it takes the same failure path
                    // as any other error in this branch.
                    if (fontResult == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    p_2 config = (p_2) fontResult.b;
                    // The executor is stored while holding the monitor of config.d.
                    synchronized (config.d) {
                        config.f = executor;
                    }
                    ((h_2) fontResult.b).a(new j(listener, executor));
                } catch (Throwable throwable) {
                    // On any failure the listener receives the throwable and the executor passed
                    // in for this load is shut down.
                    listener.k(throwable);
                    executor.shutdown();
                }
                return;
            case 3:
                com.onesignal.core.internal.application.impl.a_2 app = (com.onesignal.core.internal.application.impl.a_2) extra;
                com.onesignal.core.internal.application.impl.a_2.a((com.onesignal.core.internal.application.impl.a_2) target, (Runnable) payload, app);
                return;
            case 4: {
                AddCoinActivity activity = (AddCoinActivity) target;
                Button button = (Button) payload;
                // The button is re-enabled and given a kind-2 click listener that carries the
                // activity and the string held in extra.
                button.setEnabled(true);
                button.setOnClickListener(new DispatchClickListener(2, activity, (String) extra));
                return;
            }
            case 5: {
                String channel = (String) payload;
                DashboardHelper helper = (DashboardHelper) target;
                boolean isWhatsapp;
                try {
                    // A null channel makes equals throw, which is caught and ends the task without
                    // opening anything, and any value other than "whatsapp" takes the Telegram
                    // branch.
                    isWhatsapp = channel.equals("whatsapp");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                JSONObject config = (JSONObject) extra;
                Context context = helper.activity;
                try {
                    Intent intent;
                    if (isWhatsapp) {
                        String number = config.getString("whatsapp_no");
                        // The stored number is appended to the fixed base address to form the view
                        // URI.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number));
                    } else {
                        String link = config.getString("telegram_link");
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    }
                    // A missing JSON key or no activity able to handle the intent is caught below
                    // and only printed.
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 6: {
                JSONObject response = (JSONObject) extra;
                RegistrationActivity activity = (RegistrationActivity) target;
                // The progress view is hidden whatever the outcome.
                activity.progressView.setVisibility(View.GONE);
                // Only a payload equal to "success", ignoring case, tries to open WhatsApp, so
                // "SUCCESS" also matches while anything else shows the toast.
                if (((String) payload).equalsIgnoreCase("success")) {
                    try {
                        activity.openWhatsApp(response.getString("whatsapp_no"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "WhatsApp number not found", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 7: {
                JSONObject response = (JSONObject) extra;
                SignInActivity activity = (SignInActivity) target;
                activity.progressView.setVisibility(View.GONE);
                if (((String) payload).equalsIgnoreCase("success")) {
                    try {
                        activity.openWhatsApp(response.getString("whatsapp_no"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "WhatsApp number not found", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 8: {
                JSONObject response = (JSONObject) payload;
                Uri imageUri = (Uri) extra;
                WithdrawNewActivity activity = (WithdrawNewActivity) target;
                try {
                    // Only an exact, case-sensitive "success" status stores the returned url and
                    // shows the local image, and a missing status key lands in the catch.
                    if (response.getString("status").equals("success")) {
                        activity.qrImageUrl = response.getString("url");
                        activity.qrPreview.setImageURI(imageUri);
                        activity.qrStatusText.setText("QR Uploaded");
                    } else {
                        // Any other status shows the server's message, and a missing message key
                        // is caught and printed.
                        Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                retrofit2.Call call = ((CallWrapper) target).call;
                boolean isCanceled = call.isCanceled();
                Callback callback = (Callback) payload;
                Response response = (Response) extra;
                // A call cancelled before this runs reports failure with an IOException instead of
                // delivering the response, so the callback never gets a response after cancelling.
                if (isCanceled) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
                return;
            }
            case 10: {
                retrofit2.Call call = ((CallWrapper) target).call;
                Callback callback = (Callback) payload;
                Throwable t = (Throwable) extra;
                // The failure is passed through unchanged together with the wrapped call.
                callback.onFailure(call, t);
                return;
            }
            default: {
                HomeFragment fragment = (HomeFragment) target;
                // Both cards get a LinkClickListener on the same fragment: the deposit card with
                // payload and 0, the withdraw card with extra and 1.
                fragment.depositCard.setOnClickListener(new LinkClickListener(fragment, (String) payload, 0));
                fragment.withdrawCard.setOnClickListener(new LinkClickListener(fragment, (String) extra, 1));
                return;
            }
        }
    }
}
