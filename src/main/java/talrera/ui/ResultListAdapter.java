/*
 * Binds a list of JSONObjects to one of two row layouts, chosen for the whole adapter by mode
 * rather than per item. onCreateViewHolder and onBindViewHolder branch on the same final field, so
 * the holder cast during binding always matches the layout inflated for it.
 */
package talrera.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The home lists: items are JSONObjects. Mode 0 binds item_result rows (title, subtitle, time,
 * status, amount, value); mode 1 item_result_simple rows (title, subtitle, status).
 */
public final class ResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * A raw list kept by reference: each entry must be a JSONObject or binding fails at the cast,
     * and getItemCount reads its current size.
     */
    public final List items;
    public final int mode;

    public ResultListAdapter(Context context, List items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any mode other than 0 falls back to the simple layout, and viewType is not consulted.
        if (mode == 0) {
            return new ResultViewHolder(inflater.inflate(R.layout.item_result, parent, false));
        }
        return new SimpleResultViewHolder(inflater.inflate(R.layout.item_result_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject item = (JSONObject) items.get(position);
        if (mode == 0) {
            ResultViewHolder row = (ResultViewHolder) holder;
            // optString returns an empty string for a missing key, so absent fields show blank
            // text instead of throwing.
            row.titleText.setText(item.optString("title"));
            row.subtitleText.setText(item.optString("subtitle"));
            row.timeText.setText(item.optString("time"));
            row.statusText.setText(item.optString("status"));
            row.amountText.setText(item.optString("amount"));
            row.valueText.setText(item.optString("value"));
        } else {
            SimpleResultViewHolder row = (SimpleResultViewHolder) holder;
            row.titleText.setText(item.optString("title"));
            row.subtitleText.setText(item.optString("subtitle"));
            row.statusText.setText(item.optString("status"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
