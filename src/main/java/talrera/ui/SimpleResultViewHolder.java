/*
 * Caches the title, subtitle and status texts and the icon of a smaller result row that has no
 * amount, value, time, divider or side layouts.
 */
package talrera.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.dortania.app.R;

public final class SimpleResultViewHolder extends RecyclerView.ViewHolder {

    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView statusText;

    public final ShapeableImageView iconImage;

    /**
     * Each view is found by id once here, using the same id names as the matching fields in
     * ResultViewHolder.
     */
    public SimpleResultViewHolder(@NonNull View view) {
        super(view);

        titleText = view.findViewById(R.id.titleText);
        statusText = view.findViewById(R.id.statusText);
        subtitleText = view.findViewById(R.id.subtitleText);

        iconImage = view.findViewById(R.id.iconImage);

    }

}
