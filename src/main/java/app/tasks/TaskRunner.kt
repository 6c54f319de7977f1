/*
 * Dispatches one of fifteen unrelated actions through a single Runnable, chosen by kind, with
 * target and payload cast to whatever that branch expects. A wrong pairing of kind and types fails
 * with ClassCastException when the action runs. Kind 14 reads and uploads an image and then posts
 * its outcome back to the UI thread. Failures are posted as a new TaskRunner of kind 13, and a
 * successful response goes to a TaskRunnable.
 */
package app.tasks

import app.task.TaskRunnable
import app.callbacks.FragmentHolder
import app.callbacks.SPinHolder
import com.dortania.app.R
import com.dortania.app.activityclass.ContactInfoActivity
import com.dortania.app.activityclass.DashboardActivity
import com.dortania.app.activityclass.SPinActivity
import com.dortania.app.activityclass.WithdrawNewActivity
import app.home.HomeFragment
import talrera.ui.TalreraGameAdapter
import app.config.ApiConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.button.MaterialButton
import com.dortania.app.responseclass.DataTalreraList
import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.widget.Toast
import androidx.lifecycle.DispatchQueue
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Runs one of several small tasks, chosen by [kind], on [target] with [payload]. */
class TaskRunner(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            // Passing false as wantsReschedule tells the scheduler that the job is done and must
            // not be retried.
            0 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            1 -> (target as H.b_2).h(payload as Typeface)
            2 -> (target as K0.g_2).e(payload as S0.j, false)
            3 -> (target as K0.s_2).let { u -> (payload as U0.k_2).let { fut -> if (u.y.a is U0.a_2) fut.cancel(true) } }
            4 -> (target as List<P0.b_2>).forEach { l -> l.d = (payload as Q0.f_2).e; l.d(l.e, l.d) }
            5 -> (target as MaterialButton).let { b ->
                (payload as Runnable).run()
                // The layout pass runs after the payload action so that the button is measured
                // again with whatever that action changed.
                b.requestLayout()
            }
            6 -> (target as T0.r_2).let { w -> (payload as U0.k_2).let { fut -> if (w.a.a is U0.a_2) fut.cancel(true) else fut.k(w.d.getForegroundInfoAsync()) } }
            7 -> (target as ConstraintTrackingWorker).let { r -> (payload as t2.c_2).let { r2 -> synchronized(r.b) { if (r.c) r.d.i(J0.n_2()) else r.d.k(r2) } } }
            8 -> DispatchQueue.a(target as DispatchQueue, payload as Runnable)
            // The finally block calls g.a() even when the runnable throws.
            9 -> (target as T0.m_2).let { g -> try { (payload as Runnable).run() } finally { g.a() } }
            // Flag 0 is the legacy HTML parsing mode.
            10 -> (target as ContactInfoActivity).contactInfoText.setText(Html.fromHtml(payload as String, 0))
            11 -> {
                // This is the tag that FragmentPagerAdapter gives to the first page's fragment. It
                // is null if that page has not been created yet.
                val fragment = (target as FragmentHolder).activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.dashboard_pager}:0") as HomeFragment?
                if (fragment != null && fragment.isAdded) {
                    // Stable partition with playable games first, each group in its original
                    // order. For example, A(no), B(yes), C(no), D(yes) becomes B, D, A, C.
                    val sortedList = ArrayList<DataTalreraList.Data.GaliTalreraGame>()
                    val talreraList = ArrayList<DataTalreraList.Data.GaliTalreraGame>()
                    (payload as List<DataTalreraList.Data.GaliTalreraGame>).forEach { item ->
                        if (item.isPlay()) sortedList.add(item) else talreraList.add(item)
                    }
                    sortedList.addAll(talreraList)
                    val adapter = TalreraGameAdapter(fragment.requireContext(), sortedList, HomeRefreshCallback(fragment, 13))
                    // categoryList is shared through the HomeFragment class, and a span count of 1
                    // gives a single-column list.
                    HomeFragment.categoryList.layoutManager = androidx.recyclerview.widget.GridLayoutManager(fragment.requireContext(), 1).apply { recycleChildrenOnDetach = true }
                    HomeFragment.categoryList.adapter = adapter
                }
            }
            12 -> (target as SPinHolder).let { h ->
                val intent = Intent(payload as SPinActivity, DashboardActivity::class.java).apply {
                    // These flags clear the existing back stack, so the dashboard becomes the root
                    // of a fresh task.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                h.activity.startActivity(intent)
                h.activity.finish()
            }
            13 -> (target as WithdrawNewActivity).let { activity ->
                Toast.makeText(activity, (payload as Exception).message, Toast.LENGTH_SHORT).show()
            }
            14 -> (target as WithdrawNewActivity).let { activity ->
                val uri = payload as Uri
                try {
                    // If the resolver returns null, !! throws, and the catch below turns that into
                    // a toast.
                    val input = activity.contentResolver.openInputStream(uri)!!
                    val output = ByteArrayOutputStream()
                    val chunk = 4096
                    var chunkLen: Int
                    val buffer = ByteArray(chunk)
                    // Copies the stream in 4096-byte chunks until read returns -1, so the whole
                    // image is held in memory.
                    while (input.read(buffer, 0, chunk).also { chunkLen = it } != -1) {
                        output.write(buffer, 0, chunkLen)
                    }
                    input.close()
                    output.flush()
                    // execute() blocks the calling thread until the response arrives.
                    val response = OkHttpClient().newCall(
                        Request.Builder().url(ApiConfig.getBaseUrl() + "upload_qr.php")
                            .post(MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("image", "qr.jpg",
                                    output.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull()))
                                .build())
                            .build()
                    ).execute()
                    // A response body that is not valid JSON throws here and also ends up in the
                    // catch.
                    activity.runOnUiThread(TaskRunnable(activity, JSONObject(response.body!!.string()), uri, 8))
                } catch (e: Exception) {
                    // Every failure in this branch is shown on the UI thread as a kind-13 toast
                    // with the exception message.
                    activity.runOnUiThread(TaskRunner(13, activity, e))
                }
            }
            else -> (target as HomeFragment).let { h ->
                val posters = payload as Array<String>
                // Wraps around after the last poster. With 3 posters the pager shows 0, 1 and 2,
                // then the index reaches 3 and resets to 0.
                if (h.posterIndex == posters.size) h.posterIndex = 0
                // The post-increment scrolls to the current index and then advances it for the
                // next run.
                h.posterPager.setCurrentItem(h.posterIndex++, true)
            }
        }
    }

}
