/*
 * Shows the mediation test screen and forwards every user action to the presenter, which calls
 * back through the Contract methods to update the title, console, buttons and list. start() stores
 * its arguments in static fields and launches the activity with an empty Intent. onCreate then
 * passes those statics to presenter.setUp, binds itself and calls onViewReady. List clicks and the
 * Init and Fetch buttons go straight to presenter methods, while the Up and Clear buttons act on
 * the console locally.
 */
package com.garmedex.mediationlayer.test.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.VideoMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.test.adapters.ItemTestAdapter;
import com.garmedex.mediationlayer.test.models.ItemTest;
import com.garmedex.mediationlayer.test.presenters.MobusiMediationTestActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The test screen: the networks with their formats, the Init and Fetch buttons and a log console,
 * driven by MobusiMediationTestActivityPresenter. Presenter callbacks may come from worker
 * threads, so every view change runs on the UI thread.
 */
public final class GarmeDexMediationTestActivityView extends Activity implements MobusiMediationTestActivityPresenter.Contract {

    // What start() was given, for the activity it launches.
    private static String appId;
    /**
     * onCreate reads these, so each start() call replaces the values that the next activity
     * instance, or a recreated one in the same process, will get.
     */
    private static boolean autoStart;
    private static boolean autoFetch;
    private static Mediations remoteMediations;
    private static BannerMediationAdapter bannerMediationAdapter;
    private static InterstitialMediationAdapter interstitialMediationAdapter;
    private static VideoMediationAdapter videoMediationAdapter;
    private static RewardedMediationAdapter rewardedMediationAdapter;

    private final MobusiMediationTestActivityPresenter presenter = new MobusiMediationTestActivityPresenter();

    private TextView textTitle;
    private TextView textConsole;
    private ScrollView scrollConsole;
    private Button buttonInit;
    private Button buttonFetch;
    private ProgressBar progressBarFetch;
    private ItemTestAdapter itemTestAdapter;

    public static void start(@NonNull Activity activity, @NonNull String appIdParam, boolean autoStartParam, boolean autoFetchParam,
                             @NonNull Mediations remoteMediationsParam,
                             @NonNull BannerMediationAdapter bannerMediationAdapterParam,
                             @NonNull InterstitialMediationAdapter interstitialMediationAdapterParam,
                             @NonNull VideoMediationAdapter videoMediationAdapterParam,
                             @NonNull RewardedMediationAdapter rewardedMediationAdapterParam) {
        // These are set before startActivity because the launched activity reads them in its
        // onCreate, which runs after this call returns.
        appId = appIdParam;
        autoStart = autoStartParam;
        autoFetch = autoFetchParam;
        remoteMediations = remoteMediationsParam;
        bannerMediationAdapter = bannerMediationAdapterParam;
        interstitialMediationAdapter = interstitialMediationAdapterParam;
        videoMediationAdapter = videoMediationAdapterParam;
        rewardedMediationAdapter = rewardedMediationAdapterParam;

        activity.startActivity(new Intent(activity, GarmeDexMediationTestActivityView.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        textTitle = findViewById(R.id.text_title);
        textConsole = findViewById(R.id.text_console);
        scrollConsole = findViewById(R.id.scroll_console);
        buttonInit = findViewById(R.id.button_init);
        buttonFetch = findViewById(R.id.button_fetch);
        progressBarFetch = findViewById(R.id.progressbar_fetch);

        // The list starts empty; rows arrive only through updateList.
        itemTestAdapter = new ItemTestAdapter(this, new ArrayList<ItemTest>(), new ItemTestAdapter.OnItemClickListener() {
            @Override
            public void onNetworkClick(int position, int typeAd, boolean isPremium) {
                // Passes the clicked row's position, ad type and premium flag to the presenter
                // unchanged.
                presenter.onMediationClick(GarmeDexMediationTestActivityView.this, position, typeAd, isPremium);
            }

            @Override
            public void onFetchClick(int position, boolean isPremium) {
                presenter.onMediationFetchClick(GarmeDexMediationTestActivityView.this, position, isPremium);
            }
        });
        ((ListView) findViewById(R.id.listView)).setAdapter(itemTestAdapter);

        buttonInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initMediation(GarmeDexMediationTestActivityView.this);
            }
        });
        buttonFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initFetching(GarmeDexMediationTestActivityView.this);
            }
        });
        findViewById(R.id.button_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the console back to its first line; the Clear button below empties it
                // without touching the list.
                scrollConsole.fullScroll(View.FOCUS_UP);
            }
        });
        findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textConsole.setText("");
            }
        });

        // Order matters: setUp receives the start() values first, then bind attaches this view,
        // and only then does onViewReady run, so the presenter is configured and bound before it
        // starts.
        presenter.setUp(appId, autoStart, autoFetch, remoteMediations,
                bannerMediationAdapter, interstitialMediationAdapter, videoMediationAdapter, rewardedMediationAdapter);
        presenter.bind(this);
        presenter.onViewReady(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is unbound before super.onDestroy tears the activity down.
        presenter.unbind();
        super.onDestroy();
    }

    @Override
    public void setTitle(@NonNull final String title) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so every Contract method here can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textTitle.setText(title);
            }
        });
    }

    @Override
    public void logToConsole(@NonNull final String log, final boolean newLine) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With newLine true a line break is added; "a" and then "b", both with newLine
                // false, end up as "ab" on one line.
                textConsole.append(newLine ? log + "\n" : log);
                // The scroll is posted so that it runs after the appended text has been laid out;
                // scrolling at once would use the old content height.
                scrollConsole.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollConsole.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    @Override
    public void setInitVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // visibility is a View constant such as View.VISIBLE or View.GONE, applied as
                // given.
                buttonInit.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setFetchVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonFetch.setVisibility(visibility);
            }
        });
    }

    @Override
    public void updateList(@NonNull final List<ItemTest> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                itemTestAdapter.update(list);
            }
        });
    }

    /**
     * Once init succeeds, the presenter fetches every network if it was asked to.
     */
    @Override
    public void onInitialized(boolean isInit) {
        // This is not wrapped in runOnUiThread, so initAutoFetching runs on whatever thread the
        // presenter calls this from; false does nothing.
        if (isInit) {
            presenter.initAutoFetching(this);
        }
    }

    @Override
    public void setFetchEnabled(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One flag drives three widgets: false disables the button, makes the progress bar
                // VISIBLE and passes false to the adapter's setItemFetcheable, and true reverses
                // all three.
                buttonFetch.setEnabled(enable);
                progressBarFetch.setVisibility(enable ? View.GONE : View.VISIBLE);
                itemTestAdapter.setItemFetcheable(enable);
            }
        });
    }
}
