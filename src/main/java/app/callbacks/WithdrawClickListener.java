/*
 * Handles every tap on the withdrawal screen, with the mode fixed at construction. Modes 1 to 4, 6
 * and 7 choose a payout method through selectMethod, and all of them except bank transfer are
 * refused for amounts under ₹2000. Mode 5 starts an image picker, modes 9 to 11 and the default
 * fill in preset amounts, and mode 0 returns to the dashboard. Mode 8 is the submit path: it
 * checks the amount against stored limits, then the current time against the stored withdrawal
 * window, then the method's own fields, and only then calls submitWithdrawal.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dortania.app.activityclass.DashboardActivity;
import com.dortania.app.activityclass.WithdrawNewActivity;
import com.dortania.app.shareprefclass.SharedPrefs;

public final class WithdrawClickListener implements View.OnClickListener {
    public final int mode;
    public final WithdrawNewActivity activity;

    public WithdrawClickListener(WithdrawNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent(activity, DashboardActivity.class);
                intent.putExtra("open_tab", 2);
                // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard and removes the screens
                // above it instead of stacking a new one, and finish() closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 1: {
                // parseAmount reads the current amount, so 1999 is refused with a toast while 2000
                // selects UPI. Bank transfer in mode 2 has no such floor.
                if (activity.parseAmount() < 2000) {
                    Toast.makeText(activity, "UPI withdrawal is available only for \u20b92000 and above", Toast.LENGTH_SHORT).show();
                } else {
                    activity.selectMethod("upi");
                }
                break;
            }
            case 2: {
                activity.selectMethod("bank_name");
                break;
            }
            case 3: {
                // QR
                if (activity.parseAmount() < 2000) {
                    Toast.makeText(activity, "QR withdrawal is available only for \u20b92000 and above", Toast.LENGTH_SHORT).show();
                } else {
                    activity.selectMethod("qr");
                }
                break;
            }
            case 4: {
                if (activity.parseAmount() < 2000) {
                    Toast.makeText(activity, "PhonePe withdrawal is available only for \u20b92000 and above", Toast.LENGTH_SHORT).show();
                } else {
                    activity.selectMethod("phonepe");
                }
                break;
            }
            case 5: {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The picked image comes back to the activity's result handler under request code
                // 101, and that handler's check must use the same number.
                activity.startActivityForResult(intent, 101);
                break;
            }
            case 6: {
                if (activity.parseAmount() < 2000) {
                    Toast.makeText(activity, "Google Pay withdrawal is available only for \u20b92000 and above", Toast.LENGTH_SHORT).show();
                } else {
                    activity.selectMethod("gpay");
                }
                break;
            }
            case 7: {
                if (activity.parseAmount() < 2000) {
                    Toast.makeText(activity, "Paytm withdrawal is available only for \u20b92000 and above", Toast.LENGTH_SHORT).show();
                } else {
                    activity.selectMethod("paytm");
                }
                break;
            }
            case 8: {
                String amount = activity.amountInput.getText().toString().trim();
                    if (android.text.TextUtils.isEmpty(amount)) {
                        android.widget.Toast.makeText(activity, "Enter amount", android.widget.Toast.LENGTH_SHORT).show();
                        // The checks run in a fixed order, and each failure shows one toast and
                        // returns, so a later problem is only reported once the earlier ones pass.
                        return;
                    }
                    // The amount and both limits are parsed as int, and the limits come from
                    // minextractcoins and maxextractcoins in shared preferences. For example, with
                    // min 1000 and max 100000, 500 is refused as too small and 1000 passes.
                    int entered = Integer.parseInt(amount);
                    int min = Integer.parseInt(SharedPrefs.get(activity).getString("minextractcoins", null));
                    int max = Integer.parseInt(SharedPrefs.get(activity).getString("maxextractcoins", null));
                    if (entered < min) {
                        android.widget.Toast.makeText(activity, "Minimum withdraw is " + min, android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (entered > max) {
                        android.widget.Toast.makeText(activity, "Maximum withdraw is " + max, android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // ==========================================================
                    // START TIME CHECK
                    // ==========================================================
                    try {
                        String openTime = SharedPrefs.get(activity).getString("withdraw_open_time", null);
                        String closeTime = SharedPrefs.get(activity).getString("withdraw_close_time", null);

                        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm:ss");

                        // Formatting now as HH:mm:ss and parsing it back drops the date, so all
                        // three values fall on the same day and compare as times of day only. With
                        // open 10:00:00 and close 18:00:00, 09:59:59 and 18:00:01 are refused,
                        // while both bounds themselves pass.
                        java.util.Date currentTime = sdf.parse(sdf.format(new java.util.Date()));
                        java.util.Date openDate = sdf.parse(openTime);
                        java.util.Date closeDate = sdf.parse(closeTime);
                        if (currentTime.before(openDate)|| currentTime.after(closeDate)) {
                            android.widget.Toast.makeText(activity, "Withdraw time is not active", android.widget.Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        // If either stored time is missing or not in HH:mm:ss form, the parse
                        // throws, the trace is printed and the window check is skipped, so the
                        // request goes on to the method checks.
                        e.printStackTrace();
                    }
                    // A null or empty selectedMethod stops here; otherwise its value picks which
                    // set of fields is checked below.
                    if (android.text.TextUtils.isEmpty(activity.selectedMethod)) {
                        android.widget.Toast.makeText(activity, "Select withdraw method", android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Bank transfer needs the bank name, account number and IFSC, while the
                    // account holder field is neither checked nor sent.
                    if (activity.selectedMethod.equals("bank_name")) {

                        if (android.text.TextUtils.isEmpty(activity.bankNameInput.getText())
                                || android.text.TextUtils.isEmpty(activity.accountNumberInput.getText())
                                || android.text.TextUtils.isEmpty(activity.ifscInput.getText())) {
                            android.widget.Toast.makeText(activity, "Enter complete bank details", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            activity.submitWithdrawal(
                                    amount,
                                    "bank_name",
                                    activity.bankNameInput.getText().toString(),
                                    activity.accountNumberInput.getText().toString(),
                                    activity.ifscInput.getText().toString(),
                                    null,
                                    null
                            );
                        }

                    } else if (activity.selectedMethod.equals("upi")) {

                        // The UPI ID is read from noteInput, trimmed, and sent as the sixth
                        // argument.
                        if (android.text.TextUtils.isEmpty(activity.noteInput.getText().toString().trim())) {
                            android.widget.Toast.makeText(activity, "Enter UPI ID", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            activity.submitWithdrawal(
                                    amount,
                                    "upi",
                                    null,
                                    null,
                                    null,
                                    activity.noteInput.getText().toString().trim(),
                                    null
                            );
                        }
                    }

                    else if (activity.selectedMethod.equals("qr")) {

                        // A non-empty qrImageUrl gates the call. Only the amount and method are
                        // passed, and all detail arguments are null.
                        if (android.text.TextUtils.isEmpty(activity.qrImageUrl)) {
                            android.widget.Toast.makeText(activity, "Please upload QR", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            activity.submitWithdrawal(
                                    amount,
                                    "qr",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                            );
                        }

                    }
                    else if (activity.selectedMethod.equals("phonepe")||activity.selectedMethod.equals("gpay")||activity.selectedMethod.equals("paytm"))
                    {
                        String mobile = activity.mobileInput.getText().toString().trim();

                        // The three wallet methods share one rule, exactly 10 characters after
                        // trimming. The method name itself is forwarded, so the call carries
                        // phonepe, gpay or paytm.
                        if (!android.text.TextUtils.isEmpty(mobile) && mobile.length() == 10) {

                            activity.submitWithdrawal(
                                    amount,
                                    activity.selectedMethod,
                                    null, // bank name
                                    null, // account no
                                    null, // ifsc
                                    null, // UPI ID
                                    mobile // mobile
                            );

                        } else {
                            android.widget.Toast.makeText(activity, "Enter valid mobile number", android.widget.Toast.LENGTH_SHORT).show();
                        }

                    }
                    // A selectedMethod that matches none of the branches ends here with no toast
                    // and no submission.
                    break;
            }
            case 9: {
                // The presets are 500, 1000 and 2000, and 5000 for any other mode; 2000 is the
                // lowest preset that meets the floor for the non-bank methods.
                activity.setPresetAmount(500);
                break;
            }
            case 10: {
                activity.setPresetAmount(1000);
                break;
            }
            case 11: {
                activity.setPresetAmount(2000);
                break;
            }
            default: {
                activity.setPresetAmount(5000);
            }
        }
    }
}
