/*
 * Runs the main menu: it shows the best score over a background image, signs in silently when Play
 * services are available, and routes button taps. The two play buttons open the pack list or a
 * classic game with a fade and finish this screen. The other buttons open the store page, the
 * settings dialog or the leaderboard, or only record the tap. Every click handler logs an
 * analytics event. Activity results are handed on to the shared PlayServicesProvider together with
 * this activity.
 */
package com.jalsario.blockpuzzle.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.dialog.DialogSettings;
import com.jalsario.blockpuzzle.utils.Analytics;
import com.jalsario.blockpuzzle.utils.PlayServicesProvider;
import com.jalsario.blockpuzzle.utils.ScoreUtils;
import com.squareup.picasso.Picasso;

public class MenuActivity extends BaseActivity {

    @BindView(R.id.menu_background)
    ImageView background;
    @BindView(R.id.menu_top_score)
    TextView topScore;

    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    private DialogSettings settingsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadBackground();
        updateTopScore();

        // Without Play services no sign-in is attempted; the provider's error dialog is shown
        // instead.
        if (PlayServicesProvider.isPlayServicesAvailable()) {
            PlayServicesProvider.getInstance().signInSilently(this);
        } else {
            PlayServicesProvider.getErrorDialog(this).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code, and the provider also gets this
        // activity.
        PlayServicesProvider.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    /**
     * Reads the stored best score on each call, so calling it again refreshes the label.
     */
    public void updateTopScore() {
        topScore.setText(String.valueOf(ScoreUtils.getBestScore()));
    }

    private void loadBackground() {
        Picasso.with(this)
                .load(R.drawable.menu_background)
                .into(background);
    }

    private void startPacksActivity() {
        startNextActivity(new Intent(this, PacksActivity.class));
    }

    private void startClassicGame() {
        startNextActivity(new Intent(this, ClassicGameActivity.class));
    }

    /**
     * Fades between screens and finishes the menu. Back from the next screen therefore cannot
     * return here through the back stack; PacksActivity starts a new menu instead.
     */
    private void startNextActivity(Intent intent) {
        startActivity(intent,
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        finish();
    }

    @OnClick(R.id.menu_settings)
    void onSettingsClick() {
        settingsDialog = new DialogSettings(this);
        settingsDialog.show();
        Analytics.logEvent("MainScreen", "Settings click");
    }

    @OnClick(R.id.menu_rate)
    void onRateUsClick() {
        // The market scheme opens the store app. If no app handles it, startActivity throws
        // ActivityNotFoundException and the web page for the same package is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        Analytics.logEvent("MainScreen", "Rate Us click");
    }

    @OnClick(R.id.menu_ad)
    void onRemoveAdsClick() {
        // This handler and onShopClick only record the tap in analytics.
        Analytics.logEvent("MainScreen", "Remove Ads click");
    }

    @OnClick(R.id.menu_shop)
    void onShopClick() {
        Analytics.logEvent("MainScreen", "Shop click");
    }

    @OnClick(R.id.menu_top)
    void onTopClick() {
        // Both calls go to the same shared provider instance, so the flag set here is in place
        // when showLeaderboard runs.
        PlayServicesProvider.getInstance().setNeedLogin(true);
        PlayServicesProvider.getInstance().showLeaderboard(MenuActivity.this);
        Analytics.logEvent("MainScreen", "Leaderboard click");
    }

    @OnClick(R.id.menu_play)
    void onPlayClick() {
        Analytics.logEvent("MainScreen", "Play Arcade mode click");
        startPacksActivity();
    }

    @OnClick(R.id.menu_play_classic)
    void onPlayClassicClick() {
        Analytics.logEvent("MainScreen", "Play Classic mode click");
        startClassicGame();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is dismissed first, so its window
        // does not outlive the activity.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_menu;
    }
}
