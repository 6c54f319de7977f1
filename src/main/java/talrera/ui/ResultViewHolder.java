/*
 * Keeps one result row's six text views, icon, divider and left and right layouts in final fields.
 * Each one is looked up by its resource id once, when the holder is built, so later binds can set
 * them without searching the view tree again.
 */
package talrera.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.dortania.app.R;

public final class ResultViewHolder extends RecyclerView.ViewHolder {

    public final MaterialTextView timeText;
    public final MaterialTextView statusText;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView amountText;
    public final MaterialTextView valueText;

    public final ShapeableImageView iconImage;

    public final View divider;

    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;

    /**
     * findViewById returns null when the inflated layout lacks an id. Nothing here checks for
     * that, so a missing view only fails when a bind uses its field.
     */
    public ResultViewHolder(@NonNull View view) {
        super(view);

        amountText = view.findViewById(R.id.amountText);
        titleText = view.findViewById(R.id.titleText);
        iconImage = view.findViewById(R.id.iconImage);
        timeText = view.findViewById(R.id.timeText);
        statusText = view.findViewById(R.id.statusText);

        divider = view.findViewById(R.id.divider);

        leftLayout = view.findViewById(R.id.layLeft);
        valueText = view.findViewById(R.id.valueText);
        subtitleText = view.findViewById(R.id.subtitleText);
        rightLayout = view.findViewById(R.id.layRight);

    }
}
