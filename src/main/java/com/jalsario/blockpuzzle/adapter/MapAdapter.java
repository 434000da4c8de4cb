/*
 * Shows the level map as a RecyclerView list of MapItem entries and passes taps to a MapListener.
 * The constructor fixes the index of the current level once. onBindViewHolder then styles each row
 * as won, current or locked through one of three setup methods. Each of these sets the background,
 * clickability, text colour and star visibility, so a recycled holder keeps nothing from its last
 * row. Backgrounds cycle through five drawables by position, with an active set and an inactive
 * set. The list is held by reference, not copied.
 */
package com.jalsario.blockpuzzle.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.blockpuzzle.App;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.model.MapItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolder> {
    private List<MapItem> levels;
    private MapListener listener;

    /**
     * Index of the first level that has zero stars and is not completed. It stays 0 when no such
     * level exists. A starred or completed row at 0 still takes the win branch first.
     */
    private int currentItemPosition;
    private final int textColorEnabled;
    private final int textColorDisabled;

    public MapAdapter(List<MapItem> levels, MapListener listener) {
        this.levels = levels;
        this.listener = listener;
        // Both colours are resolved once from the application context, so every row reuses the
        // same two int values.
        textColorEnabled = ContextCompat.getColor(App.getInstance(), R.color.map_item_number_enabled);
        textColorDisabled = ContextCompat.getColor(App.getInstance(), R.color.map_item_number_disabled);

        // The current level is the first one without stars that is not completed
        for (int i = 0; i < levels.size(); i++) {
            if(levels.get(i).getStars() == 0 && !levels.get(i).isCompleted()) {
                currentItemPosition = i;
                break;
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        // The listener is attached once per holder and reads the holder's position at click time,
        // so it stays correct after the holder is rebound to another row. A position at or beyond
        // the list size reports null to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() < levels.size()) {
                    listener.onLevelClick(levels.get(holder.getAdapterPosition()).getLevel());
                } else {
                    listener.onLevelClick(null);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MapItem item = levels.get(position);
        holder.levelNumber.setText(String.valueOf(item.getLevelNumber()));
        // Won or completed rows take priority over the current-level check, so a level is shown as
        // current only while it has no stars and is not completed. Example: with stars 0, not
        // completed and position equal to currentItemPosition, the row gets the current style. The
        // same state at any other position gets the locked style.
        if (item.getStars() > 0 || item.isCompleted()) {
            setupWinItem(holder, position, item.getStars());
        } else {
            if (position == currentItemPosition) {
                setupCurrentItem(holder, position);
            } else {
                if (item.getStars() == 0) {
                    setupDisabledItem(holder, position);
                }
            }
        }
    }

    private void setupCurrentItem(ViewHolder holder, int position) {
        // position % 5 picks one of five backgrounds; for example, position 7 gives 2 and so
        // stump_3. Picasso loads it into the background view.
        Picasso.with(holder.itemView.getContext()).load(getActiveBackgroundRes(position % 5)).into(holder.background);
        holder.itemView.setClickable(true);
        holder.itemView.setEnabled(true);
        holder.levelNumber.setTextColor(textColorEnabled);
        hideAllStars(holder);
    }

    private void hideAllStars(ViewHolder holder) {
        holder.star1.setVisibility(View.GONE);
        holder.star2.setVisibility(View.GONE);
        holder.star3.setVisibility(View.GONE);
        holder.star4.setVisibility(View.GONE);
        holder.star5.setVisibility(View.GONE);
    }

    private void showOneStar(ViewHolder holder) {
        holder.star1.setVisibility(View.VISIBLE);
        holder.star2.setVisibility(View.GONE);
        holder.star3.setVisibility(View.GONE);
        holder.star4.setVisibility(View.GONE);
        holder.star5.setVisibility(View.GONE);
    }

    private void showTwoStar(ViewHolder holder) {
        holder.star1.setVisibility(View.GONE);
        holder.star2.setVisibility(View.GONE);
        holder.star3.setVisibility(View.GONE);
        holder.star4.setVisibility(View.VISIBLE);
        holder.star5.setVisibility(View.VISIBLE);
    }

    private void showThreeStar(ViewHolder holder) {
        holder.star1.setVisibility(View.VISIBLE);
        holder.star2.setVisibility(View.VISIBLE);
        holder.star3.setVisibility(View.VISIBLE);
        holder.star4.setVisibility(View.GONE);
        holder.star5.setVisibility(View.GONE);
    }

    private void setupDisabledItem(ViewHolder holder, int position) {
        Picasso.with(holder.itemView.getContext()).load(getDisabledBackgroundRes(position % 5)).into(holder.background);
        // Locked rows are made unclickable and disabled, unlike won and current rows, which
        // re-enable both because holders are recycled.
        holder.itemView.setClickable(false);
        holder.itemView.setEnabled(false);
        holder.levelNumber.setTextColor(textColorDisabled);
        hideAllStars(holder);
    }

    private void setupWinItem(ViewHolder holder, int position, int stars) {
        Picasso.with(holder.itemView.getContext()).load(getActiveBackgroundRes(position % 5)).into(holder.background);
        holder.itemView.setClickable(true);
        holder.itemView.setEnabled(true);
        holder.levelNumber.setTextColor(textColorEnabled);
        // Star counts 1, 2 and 3 each map to a fixed set of visible star views. Any other count,
        // including 0 for a completed level, hides all five.
        switch (stars) {
            case 1:
                showOneStar(holder);
                break;
            case 2:
                showTwoStar(holder);
                break;
            case 3:
                showThreeStar(holder);
                break;
            default:
                hideAllStars(holder);
        }
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    /**
     * Maps 1 to 4 to stump_2 through stump_5. 0 and any other value keep the default stump_1.
     */
    private int getActiveBackgroundRes(int value) {
        int res = R.drawable.stump_1;
        switch (value) {
            case 1:
                res = R.drawable.stump_2;
                break;
            case 2:
                res = R.drawable.stump_3;
                break;
            case 3:
                res = R.drawable.stump_4;
                break;
            case 4:
                res = R.drawable.stump_5;
                break;
        }
        return res;
    }

    /**
     * Maps 1 to 4 to the inactive stump_2 through stump_5 drawables. 0 and any other value keep
     * stump_1_notactive.
     */
    private int getDisabledBackgroundRes(int value) {
        int res = R.drawable.stump_1_notactive;
        switch (value) {
            case 1:
                res = R.drawable.stump_2_notactive;
                break;
            case 2:
                res = R.drawable.stump_3_notactive;
                break;
            case 3:
                res = R.drawable.stump_4_notactive;
                break;
            case 4:
                res = R.drawable.stump_5_notactive;
                break;
        }
        return res;
    }

    /**
     * Receives the LevelJson of a tapped row, or null when the tapped position lies outside the
     * list.
     */
    public interface MapListener {
        void onLevelClick(LevelJson level);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.map_item_background)
        ImageView background;
        @BindView(R.id.map_item_level_number)
        TextView levelNumber;
        @BindView(R.id.map_star_1)
        ImageView star1;
        @BindView(R.id.map_star_2)
        ImageView star2;
        @BindView(R.id.map_star_3)
        ImageView star3;
        @BindView(R.id.map_star_4)
        ImageView star4;
        @BindView(R.id.map_star_5)
        ImageView star5;

        /**
         * Binding fills the annotated fields, which every setup method uses; they are non-null
         * only after this call.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
