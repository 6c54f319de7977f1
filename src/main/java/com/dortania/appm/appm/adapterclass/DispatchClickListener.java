/*
 * Routes one click to one of eleven behaviours, chosen by the int action given at construction:
 * ten numbered cases and a default. Each branch casts the untyped target and payload to the types
 * it expects. The branches forward to adapter row handlers, open a video link, launch the referral
 * screen, save a language choice and restart the app, build a bid-history dialog, confirm a
 * withdraw cancel, or clear a bid slip. The caller must pair each action with matching target and
 * payload types, because a mismatch only fails when the click arrives. Cases 7, 8 and the default
 * also reset the shared static DishawarappActivity.headerView.
 */
package com.dortania.appm.appm.adapterclass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortania.app.R;
import com.dortania.app.activityclass.AddCoinActivity;
import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.activityclass.DishawarappActivity;
import com.dortania.app.activityclass.LanguageActivity;
import com.dortania.app.activityclass.ReferralActivity;
import com.dortania.app.activityclass.WelcomeActivity;
import com.dortania.app.responseclass.DataGaliBidHistory;
import com.dortania.app.responseclass.DataReferral;
import com.dortania.app.responseclass.DataWalletHistory;
import com.dortania.app.responseclass.DataTalreraList;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.dortania.appm.appm.responseclass.DataStarlineGameList;

import dialogs.BidDialog;

import app.callbacks.ReferralHost;

import app.home.TalreraBidSlip;
import app.home.GaliBidSlip;
import app.home.NumberGridFragment;
import app.home.ReferralCallback;

import talrera.ui.BidHistoryEntry;
import talrera.ui.CancelWithdrawListener;
import talrera.ui.BidHistoryHost;
import talrera.ui.DialogDismissListener;
import talrera.ui.WalletHistoryViewHolder;

import java.util.Iterator;
import java.util.Locale;

/** Click listener whose behaviour is selected by {@code action}. */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 9 falls to the default, which expects
     * a NumberGridFragment target and a BidDialog payload.
     */
    public final int action;
    /**
     * The object the chosen branch acts on: an activity, host, slip, fragment or adapter listener,
     * depending on action.
     */
    public final Object target;
    /**
     * The data for that branch, such as a game row, URL string, referral data, language code or
     * bid entry.
     */
    public final Object payload;

    /**
     * Stores the arguments without checking them, so a wrong type only surfaces as a
     * ClassCastException in onClick.
     */
    public DispatchClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Hands the click to the Gali/Talrera adapter's static row handler, with the
                // adapter's listener and the clicked game.
                GaliTalreraListAdapter.ViewHolder.handleItemClick((GaliTalreraListAdapter.OnItemClickListener) target, (DataTalreraList.Data.GaliTalreraGame) this.payload, view);
                return;
            case 1:
                SLListAdapter.ViewHolder.handleItemClick((SLListAdapter.OnItemClickListener) target, (DataStarlineGameList.Data.StarlineGame) this.payload, view);
                return;
            case 2:
                AddCoinActivity addCoinActivity = (AddCoinActivity) target;
                String url = (String) this.payload;
                // An empty URL shows a toast instead of launching anything.
                if (url.isEmpty()) {
                    Toast.makeText(addCoinActivity, "Video URL not found", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // ACTION_VIEW lets the system pick an app that handles the URI's scheme.
                    addCoinActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return;
                }
            case 3:
                ReferralHost referralHost = (ReferralHost) target;
                // The Intent is built from the host's context. Case 9 sends the same six extras
                // with the same keys, so changes to the keys must be made in both places.
                Intent intent = new Intent(referralHost.context, ReferralActivity.class);
                DataReferral.Data data = (DataReferral.Data) this.payload;
                intent.putExtra("referral_code", data.getReferral_code());
                intent.putExtra("username", data.getUsername());
                intent.putExtra("commission_percent", data.getCommission_percent());
                intent.putExtra("share_text", data.getShare_text());
                intent.putExtra("total_earned", data.getTotal_earned());
                // This is the only extra whose key differs from its getter: the referral URL is
                // sent as "share_link".
                intent.putExtra("share_link", data.getReferral_url());
                referralHost.context.startActivity(intent);
                return;
            case 4:
                LanguageActivity languageActivity = (LanguageActivity) target;
                String language = (String) this.payload;
                // The field is set first because applyLanguage is passed the field, not the local
                // value.
                languageActivity.selectedLanguage = language;
                // The language and the flag are saved before restarting, so the next activity can
                // read them.
                SharedPrefs.putString(languageActivity, "SelectedLanguage", language);
                SharedPrefs.putBoolean(languageActivity, "IsLanguageSet", true);
                LanguageActivity.applyLanguage(languageActivity, languageActivity.selectedLanguage);
                // A missing or false "signinSuccess" leads to WelcomeActivity, otherwise to
                // DashboardActivity. Both intents clear the task, so the new screen starts on a
                // fresh stack.
                if (!SharedPrefs.get(languageActivity).getBoolean("signinSuccess", false)) {
                    languageActivity.startActivity(new Intent(languageActivity, WelcomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    languageActivity.startActivity(new Intent(languageActivity, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                // Finishes this activity so it does not stay behind the restarted screen.
                languageActivity.finish();
                return;
            case 5:
                BidHistoryHost bidHistoryHost = (BidHistoryHost) target;
                // A new dialog is built on every click and nothing is cached between clicks.
                Dialog dialog = new Dialog(bidHistoryHost.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_bid_history);
                // getWindow can return null, so the window styling is skipped in that case.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Full width and wrapped height, so each row reads on one line.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                TextView gameNameText = dialog.findViewById(R.id.ctv_game_name);
                TextView gameTypeText = dialog.findViewById(R.id.ctv_game_value);
                TextView totalPlusText = dialog.findViewById(R.id.tvTotalPlus);
                TextView totalMinusText = dialog.findViewById(R.id.tvTotalMinus);
                TextView closeButton = dialog.findViewById(R.id.btnClose);
                LinearLayout bidsList = dialog.findViewById(R.id.layout_bids_list);
                BidHistoryEntry bidHistoryEntry = (BidHistoryEntry) this.payload;
                gameNameText.setText(bidHistoryEntry.gameName.toUpperCase());
                gameTypeText.setText(BidHistoryHost.formatLabel(bidHistoryEntry.type).toUpperCase());
                Locale locale = Locale.US;
                // Both totals show the same value, formatted with Locale.US to two decimals, so
                // 150.5 becomes "150.50" with a dot on any device locale.
                totalPlusText.setText("TOTAL⁺ ₹ ".concat(String.format(locale, "%.2f", bidHistoryEntry.total)));
                totalMinusText.setText("TOTAL - ₹ ".concat(String.format(locale, "%.2f", bidHistoryEntry.total)));
                // The rows are rebuilt entirely from bidHistoryEntry.bids.
                bidsList.removeAllViews();
                for (DataGaliBidHistory.Bid bid : bidHistoryEntry.bids) {
                    // The row is inflated against bidsList for its layout params but not attached;
                    // it is added at the end of the loop.
                    View row = LayoutInflater.from(bidHistoryHost.activity).inflate(R.layout.item_bid_history, bidsList, false);
                    TextView typeNameText = row.findViewById(R.id.tvBidTypeName);
                    TextView statusText = row.findViewById(R.id.tv_status);
                    TextView bidNumberText = row.findViewById(R.id.tvBidNumber);
                    TextView bidValueText = row.findViewById(R.id.tvBidValue);
                    ImageView editIcon = row.findViewById(R.id.iv_edit);
                    String game_type = bid.getGame_type();
                    // Label mapping, compared ignoring case: null or "jodi_digit" gives JODI,
                    // "left_digit" gives ANDAR, "right_digit" gives BAHAR, and anything else is
                    // upper-cased, e.g. "single" becomes "SINGLE".
                    String label = "JODI";
                    if (game_type != null && !game_type.equalsIgnoreCase("jodi_digit")) {
                        if (game_type.equalsIgnoreCase("left_digit")) {
                            label = "ANDAR";
                        } else if (game_type.equalsIgnoreCase("right_digit")) {
                            label = "BAHAR";
                        } else {
                            label = game_type.toUpperCase();
                        }
                    }
                    typeNameText.setText(label);
                    String result_status = bid.getResult_status();
                    // A null or blank status is shown as PENDING. Any other status is shown
                    // exactly as received.
                    if (result_status == null || result_status.trim().isEmpty()) {
                        result_status = "PENDING";
                    }
                    statusText.setText(result_status);
                    // WIN, LOSS and every other status each get their own colour. Matching ignores
                    // case, so "win" also counts as WIN.
                    if (result_status.equalsIgnoreCase("WIN")) {
                        statusText.setTextColor(Color.parseColor("#0A8F38"));
                    } else if (result_status.equalsIgnoreCase("LOSS")) {
                        statusText.setTextColor(Color.parseColor("#B94444"));
                    } else {
                        statusText.setTextColor(Color.parseColor("#E0A100"));
                    }
                    bidNumberText.setText(BidHistoryHost.formatBidNumber(bid));
                    // bid_points is parsed as a double and shown to two decimals, e.g. "50"
                    // becomes "₹ 50.00".
                    bidValueText.setText("₹ " + String.format(Locale.US, "%.2f", Double.parseDouble(bid.getBid_points())));
                    // Only the exact string "1" shows the edit icon. The listener below is
                    // attached either way, but a GONE icon cannot be clicked.
                    if ("1".equals(bid.getCan_edit())) {
                        editIcon.setVisibility(View.VISIBLE);
                    } else {
                        editIcon.setVisibility(View.GONE);
                    }
                    // Action 1 opens the edit-bid dialog. This history dialog is passed as the
                    // extra so the edit flow can reach it.
                    editIcon.setOnClickListener(new MultiActionClickListener(bidHistoryHost, bid, dialog, 1));
                    bidsList.addView(row);
                }
                closeButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
            case 6:
                WalletHistoryViewHolder walletHistoryViewHolder = (WalletHistoryViewHolder) target;
                // A "No" button with a null listener just closes the alert. "Yes" hands the holder
                // and the statement to CancelWithdrawListener.
                new AlertDialog.Builder(walletHistoryViewHolder.adapter.context).setTitle("Cancel Withdraw").setMessage("Are you sure you want to cancel this withdraw request?").setPositiveButton("Yes", new CancelWithdrawListener(1, walletHistoryViewHolder, (DataWalletHistory.Data.Statement) this.payload)).setNegativeButton("No", null).show();
                return;
            case 7:
                GaliBidSlip galiBidSlip = (GaliBidSlip) target;
                // Clears the slip's data and its rows, resets the shared header to ₹0, then closes
                // the BidDialog passed as the payload.
                galiBidSlip.selectedBids.clear();
                ViewGroup viewGroup = galiBidSlip.container;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                // headerView is static and can be null when that activity has not set it, so it is
                // checked before every use.
                if (DishawarappActivity.headerView != null) {
                    DishawarappActivity.headerView.setText("₹0");
                }
                ((BidDialog) this.payload).dismiss();
                return;
            case 8:
                TalreraBidSlip talreraBidSlip = (TalreraBidSlip) target;
                // Same reset as case 7, for the Talrera slip.
                talreraBidSlip.selectedBids.clear();
                talreraBidSlip.container.removeAllViews();
                if (DishawarappActivity.headerView != null) {
                    DishawarappActivity.headerView.setText("₹0");
                }
                ((BidDialog) this.payload).dismiss();
                return;
            case 9:
                ReferralCallback referralCallback = (ReferralCallback) target;
                // Works like case 3, but takes the context from the fragment's activity and starts
                // the activity through the fragment.
                Intent referralIntent = new Intent(referralCallback.fragment.getActivity(), ReferralActivity.class);
                DataReferral.Data referralData = (DataReferral.Data) this.payload;
                referralIntent.putExtra("referral_code", referralData.getReferral_code());
                referralIntent.putExtra("username", referralData.getUsername());
                referralIntent.putExtra("commission_percent", referralData.getCommission_percent());
                referralIntent.putExtra("share_text", referralData.getShare_text());
                referralIntent.putExtra("total_earned", referralData.getTotal_earned());
                referralIntent.putExtra("share_link", referralData.getReferral_url());
                referralCallback.fragment.startActivity(referralIntent);
                return;
            default:
                NumberGridFragment numberGridFragment = (NumberGridFragment) target;
                // Blanks every input field of the number grid before resetting the header and
                // closing the dialog.
                Iterator<EditText> it = numberGridFragment.inputFields.iterator();
                while (it.hasNext()) {
                    it.next().setText("");
                }
                if (DishawarappActivity.headerView != null) {
                    DishawarappActivity.headerView.setText("₹0");
                }
                ((BidDialog) this.payload).dismiss();
                return;
        }
    }
}
