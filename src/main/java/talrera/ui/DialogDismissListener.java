package talrera.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog. Kind 0 is the history dialog's close button, 1 and 2 the edit dialog's close
 * and cancel buttons.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
