/*
 * TextWatcher on the number grid's fields. Only afterTextChanged acts, and only in mode 3. It
 * recomputes the whole total from every field rather than adjusting it by the edit.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dortania.app.activityclass.DishawarappActivity;

import app.home.NumberGridFragment;

/** Mode 3: after any edit, the amounts of every grid field are summed into the header as "₹N". */
public final class NumberInputWatcher implements TextWatcher {
    public final NumberGridFragment fragment;
    public final int mode;

    public NumberInputWatcher(NumberGridFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (mode != 3) {
            return;
        }
        long total = 0;
        // Blank fields count as zero; fields "10", "" and "25" give ₹35.
        for (Object field : fragment.inputFields) {
            String text = ((EditText) field).getText().toString().trim();
            if (!text.isEmpty()) {
                // Long.parseLong throws NumberFormatException on text that is not a whole number,
                // such as "1.5".
                total += Long.parseLong(text);
            }
        }
        // headerView is static and may be null; the total is then computed but not shown.
        if (DishawarappActivity.headerView != null) {
            DishawarappActivity.headerView.setText("₹" + total);
        }
    }
}
