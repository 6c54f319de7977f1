/*
 * Caches the name, result, open-time and close-time text views and the color strip of one result
 * row. Each is found by id once, in the constructor, so binding never searches the tree.
 */
package talrera.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.R;

public final class GameResultViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText, resultText, openTimeText, closeTimeText;
    public final View colorStrip;

    public GameResultViewHolder(View view) {
        super(view);
        nameText = view.findViewById(R.id.result_name);
        resultText = view.findViewById(R.id.result_value);
        openTimeText = view.findViewById(R.id.result_open);
        closeTimeText = view.findViewById(R.id.result_close);
        colorStrip = view.findViewById(R.id.color_strip);
    }
}
