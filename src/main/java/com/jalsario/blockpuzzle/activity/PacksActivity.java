/*
 * Shows the four level packs, each with its earned and possible stars and an animated progress
 * bar, and opens the level map for the pack the player taps. Packs are numbered 0 to 3 in the
 * order relax, simple, normal, hard, and that number is passed to MapActivity under PACK_EXTRA.
 * Star counts come from DataManager: the total is three per level, and the current count is what
 * the pack has earned. Opening a map and going back to the menu both finish this screen.
 */
package com.jalsario.blockpuzzle.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.CustomEvent;
import com.jalsario.blockpuzzle.DataManager;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.utils.Analytics;
import com.squareup.picasso.Picasso;

public class PacksActivity extends BaseActivity {

    /**
     * MapActivity reads this key as a literal string, so the two must stay equal.
     */
    public static final String PACK_EXTRA = "pack";

    @BindView(R.id.packs_background)
    ImageView background;
    @BindView(R.id.packs_relax_current_stars)
    TextView currentRelaxStars;
    @BindView(R.id.packs_relax_total_stars)
    TextView totalRelaxStars;
    @BindView(R.id.packs_relax_progress)
    ProgressBar relaxProgress;
    @BindView(R.id.packs_simple_current_stars)
    TextView currentSimpleStars;
    @BindView(R.id.packs_simple_total_stars)
    TextView totalSimpleStars;
    @BindView(R.id.packs_simple_progress)
    ProgressBar simpleProgress;
    @BindView(R.id.packs_normal_current_stars)
    TextView currentNormalStars;
    @BindView(R.id.packs_normal_total_stars)
    TextView totalNormalStars;
    @BindView(R.id.packs_normal_progress)
    ProgressBar normalProgress;
    @BindView(R.id.packs_hard_current_stars)
    TextView currentHardStars;
    @BindView(R.id.packs_hard_total_stars)
    TextView totalHardStars;
    @BindView(R.id.packs_hard_progress)
    ProgressBar hardProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadBackground();
        // The four updates read DataManager only here in onCreate, so the numbers reflect the data
        // at the time this screen is created.
        updateRelaxPack();
        updateSimplePack();
        updateNormalPack();
        updateHardPack();
    }

    private void loadBackground() {
        Picasso.with(this)
                .load(R.drawable.menu_background)
                .into(background);
    }

    private void updateRelaxPack() {
        int total = getTotalStarsByPack(0);
        int current = getCurrentStarsByPack(0);
        currentRelaxStars.setText(String.valueOf(current));
        totalRelaxStars.setText(String.valueOf(total));
        // Dividing first keeps the maths in float. Total 30 and current 12 give 100f / 30 * 12,
        // which rounds to 40.0, so the bar animates to 40. With total 0 and no stars the result is
        // NaN, and the cast in updateProgress turns it into 0.
        updateProgress(relaxProgress, 100f / total * current);
    }

    private void updateSimplePack() {
        int total = getTotalStarsByPack(1);
        int current = getCurrentStarsByPack(1);
        currentSimpleStars.setText(String.valueOf(current));
        totalSimpleStars.setText(String.valueOf(total));
        // Same percentage as the relax pack, computed for pack 1; the normal and hard updates
        // below do the same for packs 2 and 3.
        updateProgress(simpleProgress, 100f / total * current);
    }

    private void updateNormalPack() {
        int total = getTotalStarsByPack(2);
        int current = getCurrentStarsByPack(2);
        currentNormalStars.setText(String.valueOf(current));
        totalNormalStars.setText(String.valueOf(total));
        updateProgress(normalProgress, 100f / total * current);
    }

    private void updateHardPack() {
        int total = getTotalStarsByPack(3);
        int current = getCurrentStarsByPack(3);
        currentHardStars.setText(String.valueOf(current));
        totalHardStars.setText(String.valueOf(total));
        updateProgress(hardProgress, 100f / total * current);
    }

    private void updateProgress(ProgressBar progressBar, float value) {
        // ObjectAnimator drives setProgress through the "progress" property, from 0 up to the
        // value. The cast truncates any fraction, so 39.9 would show as 39.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, (int) value);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The animation lasts 800 ms and eases in and out.
        animation.setDuration(800);
        animation.start();
    }

    // Each level can give up to three stars
    private int getTotalStarsByPack(int pack) {
        // Counts the levels from getLevels, which is a different call from the getMapLevels list
        // that MapActivity displays.
        return DataManager.getInstance().getLevels(pack).size() * 3;
    }

    private int getCurrentStarsByPack(int pack) {
        return DataManager.getInstance().getPackStars(pack);
    }

    private void openMapActivity(int pack) {
        Intent intent = new Intent(this, MapActivity.class);
        // Without this extra, MapActivity would fall back to pack 0.
        intent.putExtra(PACK_EXTRA, pack);
        startActivity(intent,
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        // Finishing here is why MapActivity's back handler starts this activity again.
        finish();
    }

    @OnClick(R.id.packs_relax)
    void onRelaxPackClick() {
        // The map is opened before the event is logged. The custom event carries the name
        // Analytics.getPackName gives for the same number passed to the map; the other three
        // handlers follow this pattern.
        openMapActivity(0);

        CustomEvent event = new CustomEvent("PackScreen. Pack selected");
        event.putCustomAttribute("Pack", Analytics.getPackName(0));
        Analytics.logEvent("PackScreen", "Relax pack selected", event);
    }

    @OnClick(R.id.packs_simple)
    void onSimplePackClick() {
        openMapActivity(1);

        CustomEvent event = new CustomEvent("PackScreen. Pack selected");
        event.putCustomAttribute("Pack", Analytics.getPackName(1));
        Analytics.logEvent("PackScreen", "Simple pack selected", event);
    }

    @OnClick(R.id.packs_normal)
    void onNormalPackClick() {
        openMapActivity(2);

        CustomEvent event = new CustomEvent("PackScreen. Pack selected");
        event.putCustomAttribute("Pack", Analytics.getPackName(2));
        Analytics.logEvent("PackScreen", "Normal pack selected", event);
    }

    @OnClick(R.id.packs_hard)
    void onHardPackClick() {
        openMapActivity(3);

        CustomEvent event = new CustomEvent("PackScreen. Pack selected");
        event.putCustomAttribute("Pack", Analytics.getPackName(3));
        Analytics.logEvent("PackScreen", "Hard pack selected", event);
    }

    @Override
    public void onBackPressed() {
        // Back starts a new MenuActivity, because the menu finishes itself when it opens this
        // screen.
        startMenuActivity();
    }

    private void startMenuActivity() {
        startActivity(new Intent(this, MenuActivity.class),
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_packs;
    }
}
