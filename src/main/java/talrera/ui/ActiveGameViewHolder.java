/*
 * Holds the views of one active-game row, each found by id once when the holder is built, so
 * binding code reads fields instead of searching the view tree. The adapter reference lets click
 * listeners built on this holder reach the adapter's listener and item list. countDownTimer is the
 * only mutable field and is left for the binding code to set and replace.
 */
package talrera.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.R;

public final class ActiveGameViewHolder extends RecyclerView.ViewHolder {

    public final TalreraGameAdapter adapter;
    /**
     * Starts null, so code that cancels a previous row's timer has to check for null first.
     */
    public CountDownTimer countDownTimer;
    public final View cardView, playButton, detailsButton, runningBadge;
    public final ImageView leftIcon, statusIcon, gameIcon;
    public final TextView gameNameText, actionText, resultText, oldResultText, openTimeText, closeTimeText,
            timeOutText, statusText, statusDetailText, resultTimeText;

    public ActiveGameViewHolder(TalreraGameAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        cardView = view.findViewById(R.id.game_card);
        playButton = view.findViewById(R.id.play_button);
        detailsButton = view.findViewById(R.id.details_button);
        runningBadge = view.findViewById(R.id.running_badge);
        leftIcon = view.findViewById(R.id.left_icon);
        statusIcon = view.findViewById(R.id.status_icon);
        gameIcon = view.findViewById(R.id.game_icon);
        gameNameText = view.findViewById(R.id.game_name);
        actionText = view.findViewById(R.id.action_text);
        resultText = view.findViewById(R.id.game_result);
        oldResultText = view.findViewById(R.id.old_result);
        openTimeText = view.findViewById(R.id.open_time);
        closeTimeText = view.findViewById(R.id.close_time);
        timeOutText = view.findViewById(R.id.time_out);
        statusText = view.findViewById(R.id.game_status);
        statusDetailText = view.findViewById(R.id.status_detail);
        resultTimeText = view.findViewById(R.id.result_time);
    }
}
