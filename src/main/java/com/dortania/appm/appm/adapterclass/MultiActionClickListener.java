/*
 * Handles four click behaviours chosen by the int action, each casting the untyped target, payload
 * and extra to the types that branch needs. Case 0 forwards a tournament row click. Case 1 opens
 * an edit dialog for one bid on top of the bid-history dialog, which is passed in as the extra.
 * Case 2 and the default remove one bid row from a Gali or Talrera slip, drop the first bid whose
 * digits match the extra, and recompute the slip total.
 */
package com.dortania.appm.appm.adapterclass;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortania.app.R;
import com.dortania.app.responseclass.DataGaliBidHistory;
import com.dortania.appm.appm.responseclass.DataGameList;

import app.home.TalreraBidSlip;
import app.home.GaliBidSlip;

import talrera.ui.BidEditSaveListener;
import talrera.ui.BidHistoryHost;
import talrera.ui.DialogDismissListener;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public MultiActionClickListener(Object target, Object payload, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // One shared index, used by whichever removal loop runs.
        int index = 0;
        switch (action) {
            case 0:
                TurnamentListAdapter.ViewHolder.handleItemClick((Context) target, (TurnamentListAdapter.OnItemClickListener) payload, (DataGameList.Data) extra, view);
                return;
            case 1:
                BidHistoryHost bidHistoryHost = (BidHistoryHost) target;
                Dialog dialog = new Dialog(bidHistoryHost.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_edit_bid);
                // The edit dialog cannot be cancelled by back or an outside touch. Only its own
                // buttons close it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                ImageButton closeButton = dialog.findViewById(R.id.btnClose);
                Button cancelButton = dialog.findViewById(R.id.btnCancel);
                closeButton.setOnClickListener(new DialogDismissListener(dialog, 1));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 2));
                dialog.show();
                TextView bidInfoText = dialog.findViewById(R.id.tv_dialog_bid_info);
                EditText editText = dialog.findViewById(R.id.edit_value);
                Button saveButton = dialog.findViewById(R.id.btn_save);
                DataGaliBidHistory.Bid bid = (DataGaliBidHistory.Bid) payload;
                bidInfoText.setText("# " + BidHistoryHost.formatBidNumber(bid));
                // A "jodi_digit" bid, matched ignoring case, accepts two characters. Every other
                // type accepts one.
                if ("jodi_digit".equalsIgnoreCase(bid.getGame_type())) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                } else {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                }
                editText.setText(BidHistoryHost.formatBidNumber(bid));
                // The save listener gets the input, the bid, the save button, this edit dialog and
                // the history dialog from extra.
                saveButton.setOnClickListener(new BidEditSaveListener(bidHistoryHost, editText, bid, saveButton, dialog, (Dialog) extra));
                dialog.show();
                return;
            case 2:
                GaliBidSlip galiBidSlip = (GaliBidSlip) target;
                // The row view is removed first, then the matching bid is removed from the list.
                galiBidSlip.container.removeView((LinearLayout) payload);
                while (index < galiBidSlip.selectedBids.size()) {
                    // The key is left_digit and right_digit joined as strings, e.g. "3" and "7"
                    // make "37", compared with extra. The break removes only the first match, so
                    // duplicate bids keep their other copies.
                    if ((galiBidSlip.selectedBids.get(index).getLeft_digit() + galiBidSlip.selectedBids.get(index).getRight_digit()).equals((String) extra)) {
                        galiBidSlip.selectedBids.remove(index);
                        break;
                    }
                    index++;
                }
                // Recomputes the total after the removal, so it no longer counts the dropped bid.
                galiBidSlip.updateTotal();
                return;
            default:
                // This branch works the same way as case 2, for the Talrera slip.
                TalreraBidSlip talreraBidSlip = (TalreraBidSlip) target;
                talreraBidSlip.container.removeView((LinearLayout) payload);
                while (index < talreraBidSlip.selectedBids.size()) {
                    if ((talreraBidSlip.selectedBids.get(index).getLeft_digit() + talreraBidSlip.selectedBids.get(index).getRight_digit()).equals((String) extra)) {
                        talreraBidSlip.selectedBids.remove(index);
                        break;
                    }
                    index++;
                }
                talreraBidSlip.updateTotal();
                return;
        }
    }
}
