/*
 * Routes callbacks from several libraries through one object whose behaviour depends on the
 * integer type and on what the delegate holds. The delegate can be a migration map keyed by start
 * and end version, a Retrofit converter, a shimmer animator or setup runnable, a reflective
 * constructor, a profile-install receiver, or one of several activities or a WebView. Each
 * override casts the delegate to the one kind it expects, so a dispatcher only works for the
 * callbacks that match how it was built. The OkHttp callbacks post their work to the UI thread,
 * while the Retrofit and refresh callbacks act on the activity directly.
 */
package app.callbacks

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.profileinstaller.ProfileInstallReceiver
import com.dortania.app.R
import com.dortania.app.activityclass.AuthActivity
import com.dortania.app.activityclass.TakeOutActivity
import com.dortania.app.activityclass.UPIDActivity
import com.dortania.app.activityclass.WebViewActivity
import com.dortania.app.activityclass.WelcomeActivity
import com.dortania.app.activityclass.WithdrawNewActivity
import com.dortania.app.activityclass.WonHistoryActivity
import com.dortania.app.responseclass.DataMain
import com.dortania.app.shareprefclass.SharedPrefs
import com.romainpiel.shimmer.ShimmerTextView
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Optional
import java.util.TreeMap
import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Call as RetrofitCall
import retrofit2.Response as RetrofitResponse
import app.config.ApiConfig
import app.database.Migration
import app.profile.ProfileInstallCallback
import app.reflect.InstanceConstructor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import com.romainpiel.shimmer.ShimmerViewHelper.AnimationSetupCallback
import app.tasks.ShimmerStart

class CallbackDispatcher(
    var delegate: Any?,
    val type: Int
) : InstanceConstructor, Callback<Any?>, okhttp3.Callback, ProfileInstallCallback, Converter<Any?, Any?>,
    RefreshListener, AnimationSetupCallback {

    // Types 10 and 11 start without a delegate; every other type holds the migration map.
    constructor(type: Int) : this(
        if (type == 10 || type == 11) null else LinkedHashMap<Int, TreeMap<Int, Migration>>(),
        type
    )

    /**
     * Builds a two-level index inside the map held as delegate, from start version to end version
     * to migration. For example, migrations 1→2 and 1→3 give {1: {2, 3}}, and the TreeMap keeps
     * end versions in ascending order. The cast only succeeds when the dispatcher was made with
     * the secondary constructor and a type other than 10 or 11.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion
            @Suppress("UNCHECKED_CAST")
            val migrationsByStart = delegate as LinkedHashMap<Int, TreeMap<Int, Migration>>

            // The inner map is created and stored on the first use of a start version, so later
            // migrations from the same version share it.
            val innerMap = migrationsByStart[startVersion]
                ?: TreeMap<Int, Migration>().also { migrationsByStart[startVersion] = it }

            val endVersion = migration.endVersion
            // A second migration with the same start and end replaces the first, and only a
            // warning is logged, so the last one passed wins.
            if (innerMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration ${innerMap[endVersion]} with $migration")
            }
            innerMap[endVersion] = migration
        }
    }

    /**
     * Passes the body to the wrapped converter and wraps its result, so a null conversion comes
     * back as an empty Optional rather than null.
     */
    override fun convert(response: Any?): Any? {
        val resp = response as ResponseBody?

        @Suppress("UNCHECKED_CAST")
        val obj = delegate as Converter<ResponseBody?, Any?>
        return Optional.ofNullable(obj.convert(resp))
    }

    fun startShimmer(textView: ShimmerTextView) {
        // The delegate is read as the current animator; when one exists and is running, the call
        // returns without building a new start task.
        val animator = delegate as ObjectAnimator?
        if (animator != null && animator.isRunning()) {
            return
        }

        val startRunnable = ShimmerStart(this, textView, 20, false)
        // When the view is set up, the shimmer starts at once. Otherwise the same runnable is
        // handed to the view through a type-9 dispatcher.
        if (textView.isSetUp()) {
            startRunnable.run()
        } else {
            textView.setAnimationSetupCallback(
                CallbackDispatcher(startRunnable, 9)
            )
        }
    }

    /** Type 9: the view is set up, so the Runnable held in `delegate` runs. */
    override fun onSetupAnimation(target: View) {
        // Any other type ignores the setup callback.
        if (type == 9) (delegate as Runnable).run()
    }

    /**
     * Creates an object through the no-argument constructor held as delegate.
     */
    override fun construct(): Any {
        val constructor = delegate as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (exception: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", exception)
        } catch (exception: InvocationTargetException) {
            // The exception thrown inside the constructor itself becomes the cause, rather than
            // the reflective wrapper around it.
            throw RuntimeException("Failed to invoke $constructor with no args", exception.getTargetException())
        } catch (exception: IllegalAccessException) {
            // Access failures are raised as an AssertionError, which is an Error and not a
            // RuntimeException, so handlers for RuntimeException do not catch them.
            throw AssertionError(exception)
        }
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Turns the result code into its constant name for logging, then reports the code to the
     * receiver held as delegate, which must be non-null.
     */
    override fun onProfileInstallResult(resultCode: Int, throwable: Serializable?) {
        var resultText = ""

        // A code with no branch, such as 9, leaves the name empty, but it is still logged and
        // still passed on.
        when (resultCode) {
            1 -> {
                resultText = "RESULT_INSTALL_SUCCESS"
            }
            5 -> {
                resultText = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                resultText = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                resultText = "RESULT_IO_EXCEPTION"
            }
            8 -> {
                resultText = "RESULT_PARSE_EXCEPTION"
            }
            2 -> {
                resultText = "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                resultText = "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                resultText = "RESULT_NOT_WRITABLE"
            }
            11 -> {
                resultText = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            10 -> {
                resultText = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
        }

        // Only codes 6, 7 and 8 are logged as errors with the throwable attached, so the throwable
        // must then be a Throwable or null for the cast to succeed.
        if (resultCode == 8 || resultCode == 7 || resultCode == 6) {
            Log.e("ProfileInstaller", resultText, throwable as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultText)
        }

        (delegate as ProfileInstallReceiver?)!!.setResultCode(resultCode)
    }

    /**
     * OkHttp calls this off the main thread, so the failure handling is posted to the welcome
     * activity's UI thread with mode 1.
     */
    override fun onFailure(call: Call, thrown: IOException) {
        val delegate = delegate as WelcomeActivity

        delegate.runOnUiThread(UiRunnable(this, 1))
    }

    override fun onResponse(call: Call, response: Response) {
        val activity: Activity = delegate as WelcomeActivity
        try {
            // Reads the whole body once as a string; a missing body, malformed JSON or any absent
            // key throws and lands in the catch below.
            val `object` = JSONObject(response.body!!.string())
            val latestString = `object`.getString("latest_version")
            val forceUpdate = `object`.getBoolean("force_update")
            // latest_version and update_url are read as strings and force_update as a boolean, and
            // all three reach the UI thread in one task.
            val updateTask = VersionUpdateTask(this, latestString, forceUpdate, `object`.getString("update_url"), 1)

            activity.runOnUiThread(updateTask)
        } catch (e: Exception) {
            e.printStackTrace()

            // A parse failure posts mode 0, which differs from the mode 1 used for a network
            // failure.
            activity.runOnUiThread(UiRunnable(this, 0))
        }
    }

    /**
     * Picks the refresh action by type: 0 reloads TakeOutActivity data, 2 reloads the WebView, and
     * every other type refreshes WonHistoryActivity.
     */
    override fun onRefresh() {
        when (type) {
            0 -> {
                val takeOutActivity = delegate as TakeOutActivity
                takeOutActivity.fetchData(takeOutActivity)
            }
            2 -> {
                WebViewActivity.swipeRefreshLayout.setRefreshing(true)
                val webView = delegate as WebView
                // A blank page is loaded first, then the configured URL is requested.
                webView.loadUrl("about:blank")
                webView.loadUrl(ApiConfig.getWebUrl())
                WebViewActivity.swipeRefreshLayout.setRefreshing(false)
            }
            else -> {
                val wonHistoryActivity = delegate as WonHistoryActivity
                // Types 100 and 200 use loadHistory, and 300 and 400 use loadOtherHistory, both
                // over the stored date range. For example, 300 fails the first check and runs only
                // the second, and any other value loads nothing.
                val historyType = wonHistoryActivity.historyType
                if (historyType == 100 || historyType == 200) {
                    wonHistoryActivity.loadHistory(wonHistoryActivity, wonHistoryActivity.fromDate, wonHistoryActivity.toDate)
                }
                val currentType = wonHistoryActivity.historyType
                if (currentType == 300 || currentType == 400) {
                    wonHistoryActivity.loadOtherHistory(wonHistoryActivity, wonHistoryActivity.fromDate, wonHistoryActivity.toDate)
                }
            }
        }
    }

    /**
     * Type 1 reports a failed UPI update and hides its progress bar. Every other type shows the
     * throwable's message on the withdraw screen, which needs a non-null throwable, and leaves any
     * progress view as it is.
     */
    override fun onFailure(call: RetrofitCall<Any?>?, th: Throwable?) {
        when (type) {
            1 -> {
                println("UPI Update Error $th")

                val upidActivity = delegate as UPIDActivity
                Toast.makeText(
                    upidActivity,
                    upidActivity.getString(R.string.sorry_something_went_wrong_try_again),
                    Toast.LENGTH_SHORT
                ).show()
                upidActivity.progressBar.setVisibility(View.GONE)
            }
            else -> {
                val withdrawActivity = delegate as WithdrawNewActivity
                Toast.makeText(withdrawActivity, th!!.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Type 1 handles the UPI update reply and every other type the withdraw reply.
     * raw().isSuccessful means an HTTP status from 200 to 299.
     */
    override fun onResponse(call: RetrofitCall<Any?>?, response: RetrofitResponse<Any?>?) {
        when (type) {
            1 -> {
                if (response!!.raw().isSuccessful) {
                    val dataMain = response.body() as DataMain?

                    val upidActivity = delegate as UPIDActivity
                    // Code "505" starts AuthActivity and finishes, and nothing below runs.
                    if (dataMain!!.code.equals("505", ignoreCase = true)) {
                        SharedPrefs.clearSession(upidActivity)
                        Toast.makeText(upidActivity, dataMain.message, Toast.LENGTH_SHORT).show()
                        val intent = Intent(upidActivity, AuthActivity::class.java)
                        upidActivity.startActivity(intent)
                        upidActivity.finish()
                        return
                    }
                    // The success status is compared, ignoring case, with the string resource
                    // rather than with a literal.
                    if (dataMain.status.equals(upidActivity.getString(R.string.success), ignoreCase = true)) {
                        // The entered UPI id is saved under a key chosen by upiType: 1 gives
                        // pUPIId, 2 gives ppUPIId and 3 gives gPayUPIId. Any other value saves
                        // nothing but still goes back.
                        val upiType = upidActivity.upiType
                        if (upiType != 1) {
                            if (upiType != 2) {
                                if (upiType == 3) {
                                    SharedPrefs.putString(upidActivity, "gPayUPIId", upidActivity.upiIdInput.text.toString())
                                }
                            } else {
                                SharedPrefs.putString(upidActivity, "ppUPIId", upidActivity.upiIdInput.text.toString())
                            }
                        } else {
                            SharedPrefs.putString(upidActivity, "pUPIId", upidActivity.upiIdInput.text.toString())
                        }

                        upidActivity.onBackPressed()
                    }
                    // These run whether or not the status was success, so the server message is
                    // shown in both cases.
                    upidActivity.progressBar.setVisibility(View.GONE)
                    Toast.makeText(upidActivity, dataMain.message, Toast.LENGTH_SHORT).show()
                } else {
                    val upidActivity = delegate as UPIDActivity
                    upidActivity.progressBar.setVisibility(View.GONE)
                    Toast.makeText(
                        upidActivity,
                        upidActivity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val withdrawActivity = delegate as WithdrawNewActivity
                // A null body on a successful status shows the same message as an HTTP failure.
                if (response!!.raw().isSuccessful) {
                    if (response.body() != null) {
                        val dataMain = response.body() as DataMain?
                        Toast.makeText(withdrawActivity, dataMain!!.message, Toast.LENGTH_SHORT).show()
                        // Only a success status, compared here with a literal, closes the withdraw
                        // screen; the message is shown first in either case.
                        if (dataMain.status.equals("success", ignoreCase = true)) {
                            withdrawActivity.finish()
                        }
                    } else {
                        Toast.makeText(withdrawActivity, "Server error", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(withdrawActivity, "Server error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
