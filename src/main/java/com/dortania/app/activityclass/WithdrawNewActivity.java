/*
 * Builds the withdraw form, wires thirteen buttons to WithdrawClickListener by their position in
 * an array, and fetches the user's saved payout details with the stored token. selectMethod and
 * setPresetAmount change the form, and parseAmount reads the amount back. submitWithdrawal sends
 * the amount and every detail field together with qrImageUrl. A picked QR image comes back through
 * onActivityResult and is handed to TaskRunner on a worker thread.
 */
package com.dortania.app.activityclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataLogIN;
import com.dortania.app.shareprefclass.SharedPrefs;

import app.api.ApiClient;
import app.callbacks.CallbackDispatcher;
import app.callbacks.WithdrawClickListener;
import app.callbacks.WithdrawDataCallback;
import app.tasks.TaskRunner;
import retrofit2.Call;

/** Withdraw form: amount, method, the method's details, then the withdraw request. */
public class WithdrawNewActivity extends AppCompatActivity {

    public EditText amountInput, noteInput, bankNameInput, accountHolderInput, accountNumberInput, ifscInput, mobileInput;
    public ImageView qrPreview;
    public TextView qrStatusText;
    public View bankGroup, qrGroup;
    /**
     * Null until selectMethod runs; while it is null the Update UPI button sends type 1.
     */
    public String selectedMethod;
    /**
     * Sent with every withdraw request whatever the method, and null until something sets it.
     */
    public String qrImageUrl;
    /**
     * The user's saved payout details: bank name, holder, account number, IFSC code and UPI ID.
     */
    public DataLogIN.Data userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_new);
        amountInput = findViewById(R.id.amountInput);
        noteInput = findViewById(R.id.noteInput);
        bankNameInput = findViewById(R.id.bankNameInput);
        accountHolderInput = findViewById(R.id.accountHolderInput);
        accountNumberInput = findViewById(R.id.accountNumberInput);
        ifscInput = findViewById(R.id.ifscInput);
        mobileInput = findViewById(R.id.mobileInput);
        qrPreview = findViewById(R.id.qrPreview);
        qrStatusText = findViewById(R.id.qrStatusText);
        bankGroup = findViewById(R.id.bankGroup);
        qrGroup = findViewById(R.id.qrGroup);
        // The index of each view is its WithdrawClickListener mode.
        int[] ids = {R.id.btnBack, R.id.btnUpi, R.id.btnBank, R.id.btnQr, R.id.btnPhonePe, R.id.btnPickQr,
                R.id.btnGpay, R.id.btnPaytm, R.id.btnSubmit, R.id.btn500, R.id.btn1000, R.id.btn2000, R.id.btn5000};
        // Reordering ids changes what each button does: btnSubmit gets mode 8 and btn5000 gets
        // mode 12.
        for (int mode = 0; mode < ids.length; mode++) {
            findViewById(ids[mode]).setOnClickListener(new WithdrawClickListener(this, mode));
        }
        // The saved UPI IDs are kept per app: PhonePe 2, Google Pay 3, any other 1.
        findViewById(R.id.btnUpdateUpi).setOnClickListener(v -> startActivity(new Intent(this, UPIDActivity.class)
                .putExtra("upi_type", "phonepe".equals(selectedMethod) ? 2 : "gpay".equals(selectedMethod) ? 3 : 1)));
        // SharedPrefs.getToken gives null when signed out, and that null is sent as the token.
        ApiClient.getService().getUserData(SharedPrefs.getToken(this)).enqueue(new WithdrawDataCallback(this));
    }

    /** The entered amount, or 0 when it is empty or not a whole number. */
    public int parseAmount() {
        try {
            // trim lets " 500 " parse as 500; "12.5", "abc" or a value past Integer.MAX_VALUE such
            // as 3000000000 throw NumberFormatException and give 0.
            return Integer.parseInt(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the method and shows only its detail inputs. */
    public void selectMethod(String method) {
        selectedMethod = method;
        // Matching is by exact string: "bank_name" shows only the bank fields, "upi" only the
        // note, "qr" only the QR group, and "gpay" only the mobile input.
        bankGroup.setVisibility(method.equals("bank_name") ? View.VISIBLE : View.GONE);
        noteInput.setVisibility(method.equals("upi") ? View.VISIBLE : View.GONE);
        qrGroup.setVisibility(method.equals("qr") ? View.VISIBLE : View.GONE);
        boolean wallet = method.equals("phonepe") || method.equals("gpay") || method.equals("paytm");
        mobileInput.setVisibility(wallet ? View.VISIBLE : View.GONE);
    }

    public void setPresetAmount(int amount) {
        // Writing into the input means parseAmount later reads the preset just as if it had been
        // typed.
        amountInput.setText(String.valueOf(amount));
    }

    /** Sends the request; CallbackDispatcher shows the reply and closes this screen on success. */
    public void submitWithdrawal(String amount, String method, String bankName, String accountNo, String ifsc,
                                 String upiId, String mobile) {
        // Every detail string goes out whatever the method, along with the current qrImageUrl.
        Call call = ApiClient.getService().withdraw(SharedPrefs.getToken(this), amount, method, bankName, accountNo, ifsc,
                upiId, mobile, qrImageUrl);
        call.enqueue(new CallbackDispatcher(this, 3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload blocks, so TaskRunner 14 runs on its own thread.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new Thread(new TaskRunner(14, this, data.getData())).start();
        }
    }
}
