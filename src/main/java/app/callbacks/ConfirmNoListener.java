package app.callbacks;

import android.content.DialogInterface;

/** NO of the logout dialog: closes it. */
public final class ConfirmNoListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
