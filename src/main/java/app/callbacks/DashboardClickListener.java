/*
 * One click listener class serves many dashboard controls, and the mode passed at construction
 * chooses the action. Most modes either start another screen or open a social link through the
 * activity, and the drawer entries close the side menu right afterwards without animation. Mode 0
 * builds and styles a logout confirmation dialog, and mode 6 spins the tapped view and reloads
 * every dashboard section. Mode 10 records that the notice was seen, and mode 16 sends a token
 * request whose reply goes to ApiResponseCallback.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import app.api.ApiClient;
import com.dortania.app.R;
import com.dortania.app.activityclass.AddCoinActivity;
import com.dortania.app.activityclass.BidHistoryActivity;
import com.dortania.app.activityclass.ChartActivity;
import com.dortania.app.activityclass.ContactInfoActivity;
import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.activityclass.NewPassActivity;
import com.dortania.app.activityclass.NotificationActivity;
import com.dortania.app.activityclass.ReferralActivity;
import com.dortania.app.activityclass.WithdrawNewActivity;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.dortania.app.shareprefclass.YourService;

public final class DashboardClickListener implements View.OnClickListener {
    public final int mode;
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0: {
                // Confirmation dialog with YES / NO buttons
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.logout_title));
                builder.setMessage(activity.getString(R.string.logout_message));
                // The YES and NO actions live in ConfirmYesListener and ConfirmNoListener; this
                // code only builds and styles the dialog.
                builder.setPositiveButton("YES", new ConfirmYesListener(activity));
                builder.setNegativeButton("NO", new ConfirmNoListener());
                AlertDialog dialog = builder.create();
                dialog.show();
                // Buttons can only be styled after show(), because AlertDialog returns null from
                // getButton until the dialog has been shown.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT_BOLD);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD);
                Drawable backgroundDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_dialog);
                dialog.getWindow().setBackgroundDrawable(backgroundDrawable);
                // The width is 900 raw pixels, not density-independent units, and the height wraps
                // the content.
                dialog.getWindow().setLayout(900, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            }
            case 1: {
                activity.sideMenu.openDrawer(GravityCompat.START);
                break;
            }
            case 2: {
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                break;
            }
            case 3: {
                activity.openSocialLink("whatsapp");
                break;
            }
            case 4: {
                activity.startActivity(new Intent(activity, ReferralActivity.class));
                break;
            }
            case 5: {
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                break;
            }
            case 6: {
                // The tapped view turns one full circle over 700 ms as refresh feedback, and the
                // swipe spinner is switched on before the reloads start.
                view.animate().rotationBy(360.0f).setDuration(700L).start();
                activity.swipeRefreshLayout.setRefreshing(true);
                // When online, the six reload calls run in this order and the spinner is not
                // stopped here. When offline, the spinner is turned off at once so it does not
                // keep turning.
                if (YourService.isNetworkConnected(activity)) {
                    activity.checkUserStatusMethod();
                    activity.refreshDashboard();
                    activity.loadMarketList(activity);
                    activity.loadBanners(activity);
                    activity.loadSettings(activity);
                    String authToken = SharedPrefs.getToken(activity);
                    activity.loadUserBalance(activity, authToken);
                } else {
                    Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    activity.swipeRefreshLayout.setRefreshing(false);
                }
                break;
            }
            case 7: {
                activity.startActivity(new Intent(activity, ChartActivity.class));
                break;
            }
            case 8: {
                activity.startActivity(new Intent(activity, BidHistoryActivity.class));
                break;
            }
            case 9: {
                activity.startActivity(new Intent(activity, AddCoinActivity.class));
                break;
            }
            case 10: {
                // The flag is written with apply(), which saves it asynchronously, before the
                // notice dialog is closed. The MyPref file name and the noticeShown key must match
                // wherever the flag is read.
                SharedPreferences sp = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("noticeShown", true);
                editor.apply();
                activity.noticeDialog.dismiss();
                break;
            }
            case 11: {
                // The phone number is null if it was never saved, and it travels together with the
                // token as a two-element String array.
                String phoneNumber = SharedPrefs.get(activity).getString("phoneNumber", null);
                String token = SharedPrefs.getToken(activity);
                String[] userData = new String[] { phoneNumber, token };
                Intent intent = new Intent(activity, NewPassActivity.class);
                // Both extra keys come from string resources, so the receiving screen has to read
                // them with the same resource strings. Mode 1 is sent as an int.
                String forwardTag = activity.getString(R.string.extra_mode);
                int forwardMode = 1;
                intent.putExtra(forwardTag, forwardMode);
                String argsTag = activity.getString(R.string.extra_user_data);
                intent.putExtra(argsTag, userData);
                activity.startActivity(intent);
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                break;
            }
            case 12: {
                activity.startActivity(new Intent(activity, AddCoinActivity.class));
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                break;
            }
            case 13: {
                activity.openSocialLink("telegram");
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                break;
            }
            case 14: {
                activity.startActivity(new Intent(activity, WithdrawNewActivity.class));
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                break;
            }
            case 15: {
                // viewPager is static on DashboardActivity, so it is reached through the class
                // rather than the instance. Page 2 is also the page the home and games menu
                // actions select.
                DashboardActivity.viewPager.setCurrentItem(2, true);
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                break;
            }
            case 16: {
                SharedPreferences sp = SharedPrefs.get(activity);
                // The token is read directly from the SignInToken key rather than through
                // SharedPrefs.getToken, and it is null if nothing is stored there.
                String token = sp.getString("SignInToken", null);
                // The call is enqueued, so it runs asynchronously and the drawer closes without
                // waiting for it.
                ApiClient.getService().requestWithToken(token, "").enqueue(new ApiResponseCallback(activity));
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                break;
            }
            case 17: {
                activity.startActivity(new Intent(activity, ContactInfoActivity.class));
                activity.sideMenu.closeDrawer(GravityCompat.START, false);
                break;
            }
            default: {
                // Unlike the other drawer modes, this call uses the default close, which animates
                // the drawer.
                activity.sideMenu.closeDrawer(GravityCompat.START);
            }
        }
    }
}
