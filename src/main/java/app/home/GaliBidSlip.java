/*
 * Fragment that builds a list of bids in memory. The add button turns the three inputs into a Bid,
 * appends it to selectedBids, adds a matching row to container, clears the inputs and recomputes
 * the header total. selectedBids holds the slip's state, and the rows mirror it in the same order.
 * Removal goes through MultiActionClickListener, which receives this fragment, the row and the
 * joined digits.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortania.app.R;
import com.dortania.app.activityclass.DishawarappActivity;
import com.dortania.app.responseclass.DataGaliBidHistory;
import com.dortania.appm.appm.adapterclass.MultiActionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bid slip: left and right digit plus an amount make a bid, shown as a row with a remove button
 * (MultiActionClickListener action 2; TalreraBidSlip uses 3). The header shows the slip's total.
 */
public class GaliBidSlip extends Fragment implements View.OnClickListener {
    public final List<DataGaliBidHistory.Bid> selectedBids = new ArrayList<>();
    public ViewGroup container;
    /**
     * These fields are set in onCreateView, so onClick and addRow need the view to have been
     * created.
     */
    public EditText leftDigit, rightDigit, amount;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_bid_slip, parent, false);
        container = root.findViewById(R.id.slipRows);
        leftDigit = root.findViewById(R.id.slipLeftDigit);
        rightDigit = root.findViewById(R.id.slipRightDigit);
        amount = root.findViewById(R.id.slipAmount);
        root.findViewById(R.id.slipAddButton).setOnClickListener(this);
        return root;
    }

    /** The add button: a bid needs at least one digit and an amount. */
    @Override
    public final void onClick(View view) {
        String left = leftDigit.getText().toString().trim();
        String right = rightDigit.getText().toString().trim();
        String points = amount.getText().toString().trim();
        // Either digit alone is enough: left "4" with an empty right is accepted as digits "4". An
        // empty amount always rejects the bid.
        if ((left + right).isEmpty() || points.isEmpty()) {
            return;
        }
        DataGaliBidHistory.Bid bid = new DataGaliBidHistory.Bid();
        bid.setLeft_digit(left);
        bid.setRight_digit(right);
        // The amount is kept as text; updateTotal parses it later with Long.parseLong, which
        // throws on non-digit text.
        bid.setBid_points(points);
        selectedBids.add(bid);
        addRow(bid);
        leftDigit.setText("");
        rightDigit.setText("");
        amount.setText("");
        updateTotal();
    }

    public final void addRow(DataGaliBidHistory.Bid bid) {
        // The joined digits label the row and are passed to the remove listener.
        String digits = bid.getLeft_digit() + bid.getRight_digit();
        LinearLayout row = new LinearLayout(getContext());
        TextView label = new TextView(getContext());
        label.setText(digits + "  ₹" + bid.getBid_points());
        // Width 0 with weight 1 lets the label fill the space the button leaves; -2 is
        // WRAP_CONTENT.
        label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        Button remove = new Button(getContext());
        remove.setText(R.string.slip_remove);
        remove.setOnClickListener(new MultiActionClickListener(this, row, digits, this instanceof TalreraBidSlip ? 3 : 2));
        row.addView(label);
        row.addView(remove);
        container.addView(row);
    }

    public final void updateTotal() {
        // Recomputed from scratch over selectedBids: bids of 10 and 25 give ₹35, and an empty slip
        // shows ₹0.
        long total = 0;
        for (DataGaliBidHistory.Bid bid : selectedBids) {
            total += Long.parseLong(bid.getBid_points());
        }
        // headerView is static and may be unset; the total is then not shown.
        if (DishawarappActivity.headerView != null) {
            DishawarappActivity.headerView.setText("₹" + total);
        }
    }
}
