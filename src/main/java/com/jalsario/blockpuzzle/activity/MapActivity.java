/*
 * Shows the levels of one pack as a four-column grid over a background image and turns a tap on a
 * level into a game launch. onCreate reads the pack number from the launching intent. The adapter
 * is then built from DataManager's map levels for that pack. Its listener starts the game and logs
 * an analytics event. Starting a level and pressing back both finish this screen, so it never
 * stays under the game or the pack list.
 */
package com.jalsario.blockpuzzle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalsario.blockpuzzle.DataManager;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.adapter.MapAdapter;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.utils.Analytics;
import com.squareup.picasso.Picasso;

public class MapActivity extends BaseActivity {

    private static final int SPAN_COUNT = 4;

    @BindView(R.id.map_background)
    ImageView background;
    @BindView(R.id.map_recycler_view)
    RecyclerView recyclerView;

    private GridLayoutManager layoutManager;
    private MapAdapter adapter;

    /**
     * Pack number taken from the intent. It picks the levels shown, is forwarded in the game
     * intent and names the pack in the analytics event.
     */
    private int pack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same "pack" key that PacksActivity writes; a missing extra falls back to pack
        // 0.
        pack = getIntent().getIntExtra("pack", 0);
        // background and recyclerView are used right after super.onCreate, so they must already be
        // bound by then.
        loadBackground();
        initRecyclerView();
    }

    private void loadBackground() {
        Picasso.with(this)
                .load(R.drawable.menu_background)
                .into(background);
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        updateRecyclerViewData();
    }

    private void updateRecyclerViewData() {
        // The anonymous listener reads the pack field, so the levels listed, the game intent and
        // the logged event all use the same pack.
        adapter = new MapAdapter(DataManager.getInstance().getMapLevels(pack), new MapAdapter.MapListener() {
            @Override
            public void onLevelClick(LevelJson levelJson) {
                startLevel(levelJson);
                logStartLevelEvent(pack, levelJson.getLevelNumber());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void startLevel(LevelJson levelJson) {
        Intent intent = ArcadeGameActivity.newIntent(MapActivity.this, levelJson);
        intent.putExtra("pack", pack);
        startActivity(intent);
        // Finishing drops the map from the back stack; the game gets the pack through its intent
        // instead.
        finish();
    }

    private void openPacksActivity() {
        startActivity(new Intent(this, PacksActivity.class),
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back starts the pack list again, because PacksActivity finishes itself when it opens
        // this screen.
        openPacksActivity();
    }

    private void logStartLevelEvent(int pack, int level) {
        String packName = "";
        // Packs 0, 2 and 3 get a name here. Any other value, pack 1 included, leaves packName
        // empty, and the event text then begins with the space.
        switch (pack) {
            case 0:
                packName = "Relax";
                break;

            case 2:
                packName = "Classic";
                break;

            case 3:
                packName = "Hard";
                break;
        }

        Analytics.logEvent("MapScreen", packName + " pack level started " + level);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map;
    }
}
