/*
 * Row holder whose titleText and iconImage are never assigned here, so they stay null until other
 * code sets them.
 */
package talrera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView iconImage;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
