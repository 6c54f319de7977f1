/*
 * Handles the reply to a user verification request for VerifyingActivity. A success status stores
 * the returned token, marks the user signed in and replaces the task with DashboardActivity, and
 * every path ends by hiding the progress bar.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.dortania.app.R
import com.dortania.app.activityclass.DashboardActivity
import com.dortania.app.activityclass.VerifyingActivity
import com.dortania.app.responseclass.DataLogIN
import com.dortania.app.shareprefclass.SharedPrefs
import retrofit2.Call as RetrofitCall
import retrofit2.Response as RetrofitResponse

class VerifyUserCallback(val activity: VerifyingActivity) : retrofit2.Callback<Any> {

    override fun onResponse(call: RetrofitCall<Any>?, response: RetrofitResponse<Any>?) {
        if (response!!.raw().isSuccessful) {
            // The body is cast to DataLogIN, and its status must equal success exactly, with case
            // counting.
            val dataSignup = response.body() as DataLogIN?
            if (dataSignup!!.status == "success") {
                SharedPrefs.setToken(activity, dataSignup.data!!.token)
                SharedPrefs.setSignedIn(activity, true)
                val intent = Intent(activity, DashboardActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes the verifying screen and anything
                // under it, so back does not return there.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
            // The server message is shown whether or not the status was success, even after the
            // activity has been asked to finish.
            Toast.makeText(activity, dataSignup.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
        activity.progressBar.setVisibility(View.GONE)
    }

    override fun onFailure(call: RetrofitCall<Any>?, th: Throwable?) {
        println("verifyUser $th")
        Toast.makeText(activity, activity.getString(R.string.sorry_something_went_wrong_try_again), Toast.LENGTH_SHORT).show()
        activity.progressBar.setVisibility(View.GONE)
    }
}
