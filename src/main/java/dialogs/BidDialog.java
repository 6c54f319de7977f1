/*
 * Builds its lines once, in the constructor, from the slip's selectedBids or from the grid's
 * non-empty inputFields. Later changes to the page show only in a new dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataGaliBidHistory;
import com.dortania.appm.appm.adapterclass.DispatchClickListener;

import java.util.ArrayList;

import app.home.GaliBidSlip;
import app.home.NumberGridFragment;
import app.home.TalreraBidSlip;

/**
 * Lists the bids of one game page (a slip, or the grid's filled fields). Its clear button empties
 * that page through DispatchClickListener: 7 Gali slip, 8 Talrera slip, 10 the number grid.
 */
public final class BidDialog extends Dialog {
    public final Fragment page;
    public final LinearLayout list;

    public BidDialog(Context context, Fragment page) {
        super(context);
        this.page = page;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bid_slip);
        list = findViewById(R.id.bidDialogList);
        // 10 stays only when the page is not a slip; the page must then be a NumberGridFragment,
        // or the cast below fails.
        int action = 10;
        if (page instanceof GaliBidSlip) {
            // TalreraBidSlip is tested inside the GaliBidSlip branch, so a Talrera slip gets 8 and
            // its selectedBids are read like a Gali slip's.
            action = page instanceof TalreraBidSlip ? 8 : 7;
            for (DataGaliBidHistory.Bid bid : ((GaliBidSlip) page).selectedBids) {
                addLine(bid.getLeft_digit() + bid.getRight_digit(), bid.getBid_points());
            }
        } else {
            ArrayList fields = ((NumberGridFragment) page).inputFields;
            for (int i = 0; i < fields.size(); i++) {
                EditText field = (EditText) fields.get(i);
                // Empty fields are skipped, so only entered amounts appear.
                if (field.getText().length() > 0) {
                    // Each field sits under its cell's label; tens and digits repeat 0-9.
                    String label = ((TextView) ((ViewGroup) field.getParent()).getChildAt(0)).getText().toString();
                    // Fields 0-99 show the bare label, fields 100-109 get "ANDAR " and fields 110
                    // onward get "BAHAR "; for example, field 103 labelled "3" gives "ANDAR 3".
                    addLine(i < 100 ? label : (i < 110 ? "ANDAR " : "BAHAR ") + label, field.getText().toString());
                }
            }
        }
        findViewById(R.id.bidDialogClear).setOnClickListener(new DispatchClickListener(action, page, this));
    }

    private void addLine(String number, String points) {
        TextView line = new TextView(getContext());
        // Example: number "47" with points "10" gives "47  ₹10".
        line.setText(number + "  ₹" + points);
        list.addView(line);
    }
}
