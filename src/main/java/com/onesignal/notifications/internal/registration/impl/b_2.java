package com.onesignal.notifications.internal.registration.impl;

import android.content.DialogInterface;

import com.bumptech.glide.f_2;
import com.dortania.app.responseclass.DataWalletHistory;

import app.api.ApiClient;
import talrera.ui.CancelBidCallback;
import talrera.ui.WalletHistoryViewHolder;

/** App code: the Yes button of the cancel-withdraw dialog (kind 1). */
public final class b_2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final WalletHistoryViewHolder holder;
    public final DataWalletHistory.Data.Statement statement;

    public b_2(int kind, WalletHistoryViewHolder holder, DataWalletHistory.Data.Statement statement) {
        this.kind = kind;
        this.holder = holder;
        this.statement = statement;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            ApiClient.getService().cancelWithdraw(f_2.m(holder.adapter.context), statement.getId())
                    .enqueue(new CancelBidCallback(holder));
        }
    }
}
