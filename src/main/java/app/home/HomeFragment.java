/*
 * Home screen fragment that inflates f_home, binds its views, wires their click listeners and
 * starts the screen's moving parts: a poster slider on a Timer, background tasks, auto-scrolling
 * result lists, two horizontal tickers, a pulsing live icon and a referral request. Many views sit
 * in static fields so the static confiView can set their visibility from stored flags. confiView
 * reads those flags through appContext, so it works only after onCreateView has bound both.
 * GameListUpdater and AutoScrollTask read the instance views and call dpToPx and createMedalRow,
 * and onDestroyView stops the timer and clears the handlers that keep the tickers reposting.
 */
package app.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Timer;

import app.api.ApiClient;
import app.tasks.TaskRunner;
import app.util.ListScrollTask;
import com.dortania.app.R;
import com.dortania.app.responseclass.DataReferral;
import com.dortania.app.shareprefclass.SharedPrefs;
import talrera.ui.PosterPagerAdapter;
import talrera.ui.ResultListAdapter;
import retrofit2.Call;

public class HomeFragment extends Fragment {
    /**
     * Static so that confiView, itself static, can reach them; each onCreateView overwrites them
     * with the views of the newest layout.
     */
    public static FrameLayout developerPanel;
    public static LinearLayout developerControls;
    public static RelativeLayout liveUserBanner;
    public static RelativeLayout liveUserBadge;
    public static RelativeLayout mainPanel;
    public static MaterialTextView marqueeText;
    public static RecyclerView categoryList;
    public static LinearLayout liveBar;
    public static RelativeLayout phoneBanner;
    public static FrameLayout secondaryPanel;
    public static MaterialTextView titleText;
    public static LinearLayout statsRow;
    /**
     * Taken from the inflated view in onCreateView; confiView reads SharedPrefs through it.
     */
    public static Context appContext;
    public HorizontalScrollView medalScroller;
    public HorizontalScrollView resultScroller;
    public LinearLayout medalList;
    public LinearLayout loadingIndicator;
    public LinearLayout resultContainer;
    public Context hostContext;
    public RecyclerView gamesList, latestList;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; this
     * one carries the two ListScrollTask posts.
     */
    public final Handler mainHandler = new Handler();
    public ViewPager posterPager;
    public View inviteButton;
    public CardView gamesCard;
    public CardView walletCard;
    public CardView depositCard;
    public CardView withdrawCard;
    public CardView addCoinCard;
    public View helpButton;
    public RelativeLayout bannerLayout;
    public RelativeLayout callBanner;
    /**
     * The slider's first tick comes 1000 ms after onCreateView, then one every 2000 ms.
     */
    public final long slideDelay = 1000L;
    public final long slideInterval = 2000L;
    public Timer sliderTimer;
    /**
     * AutoScrollTask's non-zero mode reposts on marqueeHandler and mode 0 on scrollHandler;
     * onDestroyView clears both.
     */
    public final Handler marqueeHandler = new Handler();
    public final Handler scrollHandler = new Handler();
    /**
     * At 4 pixels every 25 ms, the result ticker moves 160 pixels a second.
     */
    public final int scrollStep = 4;
    public LinearLayout topUpButton;
    public LinearLayout withdrawButton;
    public boolean sliderEnabled = true;
    /**
     * Back the games and latest list adapters created in onCreateView.
     */
    public final ArrayList gameResults = new ArrayList<>();
    public final ArrayList medalResults = new ArrayList<>();
    public TextView referralText;
    public LinearLayout referralShareButton;
    public TextView phoneText;
    public final Handler pendingHandler = new Handler();

    /**
     * Sets panel visibility from the developerMode and liveUser flags. Both developerMode branches
     * hide mainPanel and secondaryPanel and show developerPanel; only developerControls differs,
     * hidden when the flag is set. liveUser decides only whether liveUserBanner and liveUserBadge
     * show, while liveBar and statsRow stay visible and phoneBanner stays gone either way.
     */
    public static void confiView() {

        SharedPreferences sharedPreferences = SharedPrefs.get(appContext);
        if (sharedPreferences.getBoolean("developerMode", false)) {

            mainPanel.setVisibility(View.GONE);
            developerPanel.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.GONE);

            developerControls.setVisibility(View.GONE);
        } else {
            mainPanel.setVisibility(View.GONE);
            developerPanel.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.GONE);
            developerControls.setVisibility(View.VISIBLE);
        }

        SharedPreferences sp1 = SharedPrefs.get(appContext);
        if (sp1.getBoolean("liveUser", false)) {
            liveUserBanner.setVisibility(View.VISIBLE);
            liveUserBadge.setVisibility(View.VISIBLE);
            liveBar.setVisibility(View.VISIBLE);
            phoneBanner.setVisibility(View.GONE);
            statsRow.setVisibility(View.VISIBLE);


        } else {
            liveUserBanner.setVisibility(View.GONE);
            liveUserBadge.setVisibility(View.GONE);

            liveBar.setVisibility(View.VISIBLE);
            phoneBanner.setVisibility(View.GONE);
            statsRow.setVisibility(View.VISIBLE);

        }
    }

    public int posterIndex = 0;
    /**
     * Filled by showStoredValues with three entries, any of them null when its key is not stored,
     * and handed to the slider TaskRunner in onCreateView.
     */
    public String[] posterImageUrls;

    /**
     * Multiplies by screen density and truncates: 34 dp at density 2.75 is 93.5, returned as 93.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Builds one rounded row for the medal ticker: medal, bold name, a boxed game label and a
     * white amount, with a 1 dp border. formatText picks between two colour sets for the fill, the
     * stroke, the name and game text and the box; the int literals are packed ARGB colours, as
     * GradientDrawable expects. The row is returned unattached.
     */
    public final LinearLayout createMedalRow(String medal, String name, String game, String amount, boolean formatText) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dpToPx(8), dpToPx(4), dpToPx(14), dpToPx(4));
        int fillColor = formatText ? 654300928 : 520150136;
        int strokeColor = formatText ? 1728042752 : 1711332472;
        int leftRes = formatText ? R.color.primary00d2c3 : R.color.telegram_color;

        // The name and game texts share this colour.
        int textColor = getResources().getColor(leftRes);

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(dpToPx(6));
        gd.setColor(fillColor);
        gd.setStroke(dpToPx(1), strokeColor);
        layout.setBackground(gd);
        TextView tv = new TextView(getContext());
        tv.setText(medal);
        tv.setTextSize(13);
        tv.setPadding(0, 0, dpToPx(5), 0);
        layout.addView(tv);
        TextView tv2 = new TextView(getContext());
        tv2.setText(name);
        tv2.setTextColor(textColor);
        tv2.setTextSize(12);
        // A null family means the default typeface, here in bold.
        tv2.setTypeface(null, Typeface.BOLD);
        tv2.setPadding(0, 0, dpToPx(6), 0);
        layout.addView(tv2);
        TextView tv3 = new TextView(getContext());
        tv3.setText(game);
        tv3.setTextSize(10);
        tv3.setTextColor(textColor);
        tv3.setTypeface(null, Typeface.BOLD);
        tv3.setPadding(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2));
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setCornerRadius(dpToPx(5));
        gd2.setColor(formatText ? 872404736 : 855694456);
        tv3.setBackground(gd2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, dpToPx(6), 0);
        layout.addView(tv3, lp);
        TextView tv4 = new TextView(getContext());
        tv4.setText(amount);
        tv4.setTextColor(Color.WHITE);
        tv4.setTextSize(13);
        tv4.setTypeface(null, Typeface.BOLD);
        layout.addView(tv4);
        // The row carries its own params, 30 dp high with 6 dp side margins, so medalList.addView
        // without params keeps them.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(30));
        lp2.setMargins(dpToPx(6), 0, dpToPx(6), 0);
        layout.setLayoutParams(lp2);
        return layout;
    }

    /**
     * Shows the stored marquee text, posters and phone line. onCreateView calls it, and the
     * dashboard again once its settings and banner loads have stored them.
     */
    public final void showStoredValues() {
        Context context = this.hostContext;
        String text=SharedPrefs.get(context).getString("marTxt", null);

        marqueeText.setText(text);
        // A new array is built on each call and the adapter is replaced too, so the pager shows
        // the latest three stored poster entries.
        this.posterImageUrls = new String[]{SharedPrefs.get(context).getString("posterImages1", null), SharedPrefs.get(context).getString("posterImages2", null), SharedPrefs.get(context).getString("posterImages3", null)};
        PosterPagerAdapter adapter = new PosterPagerAdapter(this.hostContext, this.posterImageUrls);
        this.posterPager.setAdapter(adapter);
        String phoneNum = SharedPrefs.get(context).getString("whtappNumber", null);
        // A missing number is treated as empty and clears the phone line.
        String phone2 = phoneNum != null ? phoneNum : "";
        if (!phone2.isEmpty()) {
            // Keeps digits only and drops one leading 91 before adding the +91 prefix: "+91
            // 12345-67890" becomes "911234567890", then "1234567890", shown as "+91 1234567890".
            String raw = phone2.replaceAll("[^0-9]", "");
            if (raw.startsWith("91")) {
                raw = raw.substring(2);
            }
            this.phoneText.setText("+91 " + raw);
        } else {
            this.phoneText.setText("");
        }
    }

    /**
     * Inflates f_home and wires the screen in an order the calls depend on. The static views are
     * bound before confiView, phoneText and posterPager before showStoredValues, and the slider
     * TaskRunner is built only after showStoredValues has filled posterImageUrls. medalList,
     * resultScroller and resultContainer are bound before any task that scrolls or fills them is
     * posted.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_home, container, false);
        // Set before confiView runs further down, which needs it.
        appContext = view.getContext();
        gamesCard = (CardView) view.findViewById(R.id.games_btn);
        walletCard = (CardView) view.findViewById(R.id.wallet_btn);
        depositCard = (CardView) view.findViewById(R.id.deposite_btn);
        withdrawCard = (CardView) view.findViewById(R.id.withdraw_btn);
        gamesList = (RecyclerView) view.findViewById(R.id.games_recyclerView);
        latestList = (RecyclerView) view.findViewById(R.id.latest_recyclerView);
        gamesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        latestList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        gamesList.setNestedScrollingEnabled(false);
        latestList.setNestedScrollingEnabled(false);
        medalScroller = (HorizontalScrollView) view.findViewById(R.id.medalScroller);
        view.findViewById(R.id.txt_bid_num);
        addCoinCard = (CardView) view.findViewById(R.id.amount_top_up);
        view.findViewById(R.id.category_txt);
        inviteButton = view.findViewById(R.id.invite_layout);
        hostContext = view.getContext();
        posterPager = (ViewPager) view.findViewById(R.id.poster_pager);
        developerPanel = (FrameLayout) view.findViewById(R.id.developerPanel);
        categoryList = (RecyclerView) view.findViewById(R.id.category);
        helpButton = view.findViewById(R.id.helpbtn);
        marqueeText = (MaterialTextView) view.findViewById(R.id.marqueeText);
        secondaryPanel = (FrameLayout) view.findViewById(R.id.secondaryPanel);
        mainPanel = (RelativeLayout) view.findViewById(R.id.mainPanel);
        phoneBanner = (RelativeLayout) view.findViewById(R.id.phone_banner);
        phoneText = (TextView) view.findViewById(R.id.txt_phone);
        bannerLayout = phoneBanner;
        topUpButton = (LinearLayout) view.findViewById(R.id.top_up_amount_layout);
        withdrawButton = (LinearLayout) view.findViewById(R.id.txt);
        titleText = (MaterialTextView) view.findViewById(R.id.txt_up);
        callBanner = (RelativeLayout) view.findViewById(R.id.call_banner);
        liveBar = (LinearLayout) view.findViewById(R.id.live_bar);
        statsRow = (LinearLayout) view.findViewById(R.id.stats_row);
        liveUserBadge = (RelativeLayout) view.findViewById(R.id.user_is_live);
        liveUserBanner = (RelativeLayout) view.findViewById(R.id.live_user);
        developerControls = (LinearLayout) view.findViewById(R.id.build_with);
        confiView();
        Context context = this.hostContext;
        this.referralText = (TextView) view.findViewById(R.id.txt_rfs);
        this.referralShareButton = (LinearLayout) view.findViewById(R.id.ref_btn);
        this.medalList = (LinearLayout) view.findViewById(R.id.medalList);
        this.resultScroller = (HorizontalScrollView) view.findViewById(R.id.resultScroller);
        this.loadingIndicator = (LinearLayout) view.findViewById(R.id.loadingIndicator);
        this.resultContainer = (LinearLayout) view.findViewById(R.id.resultContainer);
        // A marquee scrolls only while the view is selected and single-line; a repeat limit of -1
        // repeats it forever.
        marqueeText.setEllipsize(
                TextUtils.TruncateAt.MARQUEE);
        marqueeText.setSelected(true);
        marqueeText.setSingleLine(true);
        marqueeText.setMarqueeRepeatLimit(-1);
        this.gamesCard.setOnClickListener(new HomeActionListener(this, 2));
        this.walletCard.setOnClickListener(new HomeActionListener(this, 3));
        if (this.addCoinCard != null) {
            this.addCoinCard.setOnClickListener(new HomeActionListener(this, 4));
        }
        if (this.walletCard != null) {
            this.walletCard.setOnClickListener(new HomeActionListener(this, 5));
        }
        if (this.inviteButton != null) {
            this.inviteButton.setOnClickListener(new HomeActionListener(this, 6));
        }
        this.phoneBanner.setOnClickListener(new HomeClickListener(this, context, 0));
        this.callBanner.setOnClickListener(new PhoneClickListener(this, context));
        liveUserBadge.setOnClickListener(new DashboardTabListener());
        // ActivityNavListener modes: 0 opens AddCoinActivity, 1 WithdrawNewActivity, and 2 falls
        // to its default, DisawarActivity.
        liveBar.setOnClickListener(new ActivityNavListener(this, 0));
        statsRow.setOnClickListener(new ActivityNavListener(this, 1));
        liveUserBanner.setOnClickListener(new ActivityNavListener(this, 2));
        this.bannerLayout.setOnClickListener(new HomeClickListener(this, context, 1));
        this.helpButton.setOnClickListener(new HomeClickListener(this, context, 2));
        // findViewById returns null when an id is missing from the inflated layout, hence these
        // checks before wiring.
        if (this.topUpButton != null) {
            this.topUpButton.setOnClickListener(new HomeActionListener(this, 0));
        }
        if (this.withdrawButton != null) {
            this.withdrawButton.setOnClickListener(new HomeActionListener(this, 1));
        }
        showStoredValues();
        // The Timer thread cannot touch views, so HandlerPostTask posts each tick's TaskRunner to
        // this handler, created here on the main thread.
        Handler handler = new Handler();
        TaskRunner sliderRunner = new TaskRunner(15, this, this.posterImageUrls);
        sliderTimer = new Timer();
        sliderTimer.schedule(new HandlerPostTask(handler, sliderRunner), slideDelay, slideInterval);

        Thread thread = new Thread(new HomeBackgroundTask(this, 9));
        thread.start();
        Thread t3 = new Thread(new HomeBackgroundTask(this, 0));
        t3.start();
        // Each adapter is built over one of the fragment's result lists, and each list gets a
        // ListScrollTask posted on mainHandler 2 seconds later.
        this.gamesList.setAdapter(new ResultListAdapter(getContext(), this.gameResults, 0));
        this.latestList.setAdapter(new ResultListAdapter(getContext(), this.medalResults, 1));
        this.mainHandler.postDelayed(new ListScrollTask(this, this.gamesList, 19, false), 2000L);
        this.mainHandler.postDelayed(new ListScrollTask(this, this.latestList, 19, false), 2000L);
        View liveIcon = view.findViewById(R.id.live_icon);
        if (liveIcon != null) {
            // Fades from 1.0 to 0.2 over 700 ms and back, forever: a continuous pulse.
            ObjectAnimator anim = ObjectAnimator.ofFloat(liveIcon, "alpha", 1.0f, 0.2f);
            anim.setDuration(700L);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.start();
        }
        // View.post queues HomeBackgroundTask mode 7 on the UI thread's message queue.
        this.medalList.post(new HomeBackgroundTask(this, 7));
        // The result ticker starts 1 second after the view is created, then reposts itself every
        // 25 ms.
        AutoScrollTask scrollTask = new AutoScrollTask(this, 0);
        this.scrollHandler.postDelayed(scrollTask, 1000L);

        // Enqueued asynchronously; on success ReferralCallback fills referralText and the share
        // button, and a failure leaves both as inflated.
        String token = SharedPrefs.getToken(hostContext);
        Call<DataReferral> referralCall = ApiClient.getService().getReferral(token, "");
        referralCall.enqueue(new ReferralCallback(this));
        Thread t4 = new Thread(new HomeBackgroundTask(this, 1));
        t4.start();
        Thread t5 = new Thread(new HomeBackgroundTask(this, 8));
        t5.start();
        return view;
    }

    /**
     * Stops the poster slider's timer and clears every pending callback on the four handlers. The
     * self-reposting scroll tasks then stop instead of touching a destroyed layout.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling the Timer stops further slider ticks from being posted.
        sliderTimer.cancel();

        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }

        if (this.pendingHandler != null) {
            this.pendingHandler.removeCallbacksAndMessages(null);
        }

        if (this.marqueeHandler != null) {
            this.marqueeHandler.removeCallbacksAndMessages(null);
        }

        if (this.scrollHandler != null) {
            this.scrollHandler.removeCallbacksAndMessages(null);
        }
    }
}
