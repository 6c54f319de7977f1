/*
 * Sorts the given games into running, upcoming and result groups in the constructor and flattens
 * them into one list, which the recycler reads by position. getItemViewType picks a row kind for
 * each entry, onCreateViewHolder inflates the matching layout and onBindViewHolder fills the row.
 * Game rows may start a countdown timer, which the next bind or onViewRecycled cancels. A game
 * with a result appears twice: once as a running or upcoming row and again, wrapped, as a result
 * row.
 */
package talrera.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.GameCountdownTimer;

import com.bumptech.glide.Glide;
import com.dortania.app.R;
import com.dortania.app.responseclass.DataTalreraList;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list mixing three row kinds: GaliTalreraGame rows, String header markers and GameResultItem
 * wrappers. getItemViewType maps these to types 2, 1 and 3.
 */
@SuppressWarnings("ALL")
public final class TalreraGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to load game icons with Glide and to load the blink animation while binding.
     */
    public final Context context;

    public final GameClickListener listener;

    /**
     * Order is running games, then the "UPCOMING" marker with upcoming games, then the "RESULTS"
     * marker with result wrappers. A group that is empty adds neither its marker nor its rows.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    public TalreraGameAdapter(Context context, List<DataTalreraList.Data.GaliTalreraGame> games, GameClickListener listener) {
        this.context = context;
        this.listener = listener;

        // isPlay puts each game into exactly one of running or upcoming. The result check below is
        // separate, so the same game can also go into fastResultGames.
        ArrayList<DataTalreraList.Data.GaliTalreraGame> runningGames = new ArrayList<>();
        ArrayList<DataTalreraList.Data.GaliTalreraGame> upcomingGames = new ArrayList<>();
        ArrayList<DataTalreraList.Data.GaliTalreraGame> fastResultGames = new ArrayList<>();

        for (DataTalreraList.Data.GaliTalreraGame game : games) {
            if (game.isPlay()) {
                runningGames.add(game);
            } else {
                upcomingGames.add(game);
            }
            // A null, blank or "**" result counts as no result. Hyphens are not stripped here, so
            // a result of "-" still adds a row, which bind then shows as "--".
            if (game.getResult() != null && !game.getResult().trim().isEmpty() && !game.getResult().equals("**")) {
                fastResultGames.add(game);
            }
        }

        // Running games get no header, so they always start the list.
        if (!runningGames.isEmpty()) {
            items.addAll(runningGames);
        }

        if (!upcomingGames.isEmpty()) {
            items.add("UPCOMING");
            items.addAll(upcomingGames);
        }

        if (!fastResultGames.isEmpty()) {
            items.add("RESULTS");

            for (DataTalreraList.Data.GaliTalreraGame game : fastResultGames) {
                // The wrapper gives the same game a separate class, so getItemViewType returns 3
                // for it instead of 2.
                GameResultItem resultItem = new GameResultItem();
                resultItem.game = game;
                items.add(resultItem);
            }
        }
    }

    /**
     * Cycles four colours by index mod 4; for example 6 % 4 = 2 gives green. A negative index such
     * as RecyclerView.NO_POSITION (-1) gives -1 in Java, which falls to the last branch and gives
     * orange.
     */
    private int assignColor(int index) {
        if (index % 4 == 0) {
            return Color.parseColor("#E53935"); // SOFT RED
        } else if (index % 4 == 1) {
            return Color.parseColor("#7B2FE0"); // DARK PURPLE
        } else if (index % 4 == 2) {
            return Color.parseColor("#22A55E"); // DARK GREEN
        } else {
            return Color.parseColor("#E67C00"); // ORANGE
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header holders get their views assigned here after construction, not in the
        // HeaderViewHolder constructor.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_game_header, parent, false);

            HeaderViewHolder holder = new HeaderViewHolder(view);
            holder.titleText = view.findViewById(R.id.header_text);
            holder.iconImage = view.findViewById(R.id.icon_image);

            return holder;

        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_game_result, parent, false);

            return new GameResultViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_game_running, parent, false);

            // Type 2, and any other type, inflates a running-game row. The holder gets this
            // adapter passed in.
            return new ActiveGameViewHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class matches the type chosen by getItemViewType, so each cast of
        // items.get(position) below fits that entry.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // Any marker other than "UPCOMING", which means "RESULTS" here, shows as FAST RESULTS.
            String headerText = (String) items.get(position);

            if ("UPCOMING".equals(headerText)) {
                headerHolder.titleText.setText("UPCOMING GAMES");
                headerHolder.iconImage.setImageResource(R.drawable.wait);
            } else {
                headerHolder.titleText.setText("FAST RESULTS");
                headerHolder.iconImage.setImageResource(R.drawable.ic_speed);
            }
        } else if (holder instanceof GameResultViewHolder) {
            Object item = items.get(position);
            GameResultItem resultItem = (GameResultItem) item;

            GameResultViewHolder resultHolder = (GameResultViewHolder) holder;

            DataTalreraList.Data.GaliTalreraGame game = resultItem.game;
            resultHolder.nameText.setText(game.getName());

            String result = game.getResult();
            if (result != null) {
                // Hyphens are removed before display, so "1-2" shows as "12".
                result = result.replace("-", "");
            }
            resultHolder.resultText.setText(
                    result != null && !result.trim().isEmpty() && !result.equals("**") ? result : "--");

            resultHolder.openTimeText.setText("Open Time : " + game.getOpen_time());
            resultHolder.closeTimeText.setText("Close Time : " + game.getClose_time());

            // The colour comes from the position in the whole flat list, headers and game rows
            // included. For example, with two running games and one upcoming game, "RESULTS" sits
            // at 4 and the first result row at 5, and 5 % 4 = 1 gives purple.
            int color = assignColor(resultHolder.getBindingAdapterPosition());
            ((GradientDrawable) resultHolder.resultText.getBackground()).setColor(color);
            resultHolder.colorStrip.setBackgroundColor(color);

            // Result rows take no clicks. This also clears a listener left on the view by an
            // earlier bind.
            resultHolder.itemView.setOnClickListener(null);
        } else {
            int gameIndex = 0;
            for (int i = 0; i < position; i++) {
                Object previous = items.get(i);
                if (!(previous instanceof String) && !(previous instanceof GameResultItem)) {
                    gameIndex++;
                }
            }

            DataTalreraList.Data.GaliTalreraGame game =
                    (DataTalreraList.Data.GaliTalreraGame) items.get(position);

            ActiveGameViewHolder activeHolder = (ActiveGameViewHolder) holder;
            // A reused holder may still run a timer from its last game. Cancelling it first stops
            // two timers from writing into one row.
            if (activeHolder.countDownTimer != null) {
                activeHolder.countDownTimer.cancel();
                activeHolder.countDownTimer = null;
            }

            // These styles are reset on every bind because holders are reused and the branches
            // below set only some fields.
            activeHolder.gameNameText.setTextColor(Color.parseColor("#000000"));
            activeHolder.cardView.setBackgroundResource(R.drawable.bg_game_card_white);

            activeHolder.leftIcon.setColorFilter(Color.parseColor("#6C3CE1"));

            activeHolder.playButton.setBackgroundResource(R.drawable.btn_play_now);
            activeHolder.actionText.setTextColor(Color.WHITE);
            activeHolder.statusIcon.setColorFilter(Color.WHITE);

            // A null or empty icon URL falls back to the built-in launcher drawable instead of
            // calling Glide.
            if (game.getGameIcon() != null && !game.getGameIcon().isEmpty()) {
                Glide.with(context).load(game.getGameIcon()).into(activeHolder.gameIcon);
            } else {
                activeHolder.gameIcon.setImageResource(R.drawable.ic_game_launcher);
            }

            activeHolder.gameNameText.setText(game.getName());

            String result = game.getResult();
            if (result != null) {
                result = result.replace("-", "");
            }

            if (result != null && !result.trim().isEmpty() && !result.equals("**")) {
                activeHolder.resultText.setText(result);
            } else {
                // A missing result shows "XX" here, while the result rows above use "--".
                activeHolder.resultText.setText("XX");
            }

            String oldResult = game.getOld_result();
            if (oldResult != null) {
                oldResult = oldResult.replace("-", "");
            }

            if (oldResult != null && !oldResult.trim().isEmpty() && !oldResult.equals("**")) {
                activeHolder.oldResultText.setText(oldResult);
            } else {
                activeHolder.oldResultText.setText("--");
            }

            activeHolder.openTimeText.setText(game.getOpen_time());
            activeHolder.closeTimeText.setText(game.getClose_time());

            // The same listener class serves both views; code 0 marks the card and code 1 marks
            // the details button.
            activeHolder.cardView.setOnClickListener(
                    new PositionClickListener(activeHolder, 0));

            activeHolder.detailsButton.setOnClickListener(
                    new PositionClickListener(activeHolder, 1));

            if (game.isPlay()) {
                long seconds = game.getRemainingSeconds();

                // Zero or negative remaining seconds show "Time Out" and start no timer. Otherwise
                // a timer starts for seconds * 1000 ms, so 90 s becomes 90000 ms.
                if (seconds <= 0) {
                    activeHolder.timeOutText.setText("Time Out");
                    activeHolder.timeOutText.setVisibility(View.VISIBLE);
                } else {
                    activeHolder.timeOutText.setVisibility(View.VISIBLE);

                    activeHolder.countDownTimer =
                            new GameCountdownTimer(activeHolder, seconds * 1000L, 2).start();
                }

                activeHolder.runningBadge.setVisibility(View.VISIBLE);

                activeHolder.statusText.setText("RUNNING");
                activeHolder.statusText.setTextColor(Color.parseColor("#1A7A50"));

                activeHolder.actionText.setText("PLAY NOW");

                activeHolder.statusIcon.setImageResource(R.drawable.play);

                activeHolder.resultText.setVisibility(View.VISIBLE);
                // This copies the old-result text that was set above, so it has to run after
                // oldResultText is filled.
                activeHolder.statusDetailText.setText(
                        activeHolder.oldResultText.getText().toString());

                activeHolder.resultTimeText.setText(
                        "Result Time : " + game.getClose_time());

            } else {
                // A waiting game hides the timeout text and the running badge, which a reused
                // running row may have left visible.
                activeHolder.timeOutText.setVisibility(View.GONE);

                activeHolder.runningBadge.setVisibility(View.GONE);

                activeHolder.statusText.setText("WAITING");
                activeHolder.statusText.setTextColor(Color.parseColor("#E53935"));

                activeHolder.actionText.setText("WAIT");
                activeHolder.actionText.setTextColor(Color.WHITE);
                activeHolder.statusIcon.setColorFilter(Color.WHITE);

                activeHolder.statusIcon.setImageResource(R.drawable.wait);

                activeHolder.resultText.setVisibility(View.VISIBLE);

                activeHolder.statusDetailText.setText(
                        "Open Time : " + game.getOpen_time());

                activeHolder.resultTimeText.setText(
                        "Close Time : " + game.getClose_time());
            }

            // Play button and whole row share GameActionListener, told apart by codes 0 and 1.
            // These are set after the card and details listeners.
            activeHolder.playButton.setOnClickListener(
                    new GameActionListener(activeHolder, game, 0));

            activeHolder.itemView.setOnClickListener(
                    new GameActionListener(activeHolder, game, 1));

            // A newly loaded blink animation is attached on every bind.
            activeHolder.resultText.setAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.simple_blink));
        }
    }

    /** A row leaving for the pool stops its countdown, and the next bind starts its own. */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The reference is kept after cancel. The next bind cancels it again and sets it to null
        // before starting a new one.
        if (holder instanceof ActiveGameViewHolder && ((ActiveGameViewHolder) holder).countDownTimer != null) {
            ((ActiveGameViewHolder) holder).countDownTimer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // The count includes header markers, so it can be larger than the number of games.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        if (item instanceof String) {
            return 1;
        }

        if (item instanceof GameResultItem) {
            return 3;
        }

        // Any other entry is treated as a game row, and onBindViewHolder casts it to
        // GaliTalreraGame.
        return 2;
    }

}
