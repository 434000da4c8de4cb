package com.jalsario.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalsario.blockpuzzle.activity.ArcadeGameActivity;
import com.jalsario.blockpuzzle.activity.MapActivity;
import com.jalsario.blockpuzzle.activity.MenuActivity;
import com.jalsario.blockpuzzle.activity.PacksActivity;
import com.jalsario.blockpuzzle.game.GameView;

import org.junit.Test;

public class ArcadeTest extends AppTest {

    private MapActivity openMap(int packButton) {
        MenuActivity menu = launch();
        click(menu, R.id.menu_play);
        PacksActivity packs = next(menu);
        click(packs, packButton);
        return next(packs);
    }

    private ArcadeGameActivity openLevel(MapActivity map, int levelNumber) {
        RecyclerView recyclerView = map.findViewById(R.id.map_recycler_view);
        recyclerView.scrollToPosition(levelNumber - 1);
        idle(0);
        recyclerView.findViewHolderForAdapterPosition(levelNumber - 1).itemView.performClick();
        idle(0);
        return next(map);
    }

    @Test
    public void tutorialLevelOneIsWonByItsHintedMove() {
        MapActivity map = openMap(R.id.packs_relax);
        ArcadeGameActivity game = openLevel(map, 1);
        idle(1000);
        GameView gameView = game.findViewById(R.id.gameView);
        frame(gameView);
        assertEquals(View.VISIBLE, game.findViewById(R.id.tutorial_hand).getVisibility());
        drag(gameView, 0, 7, 1);
        assertEquals(View.GONE, game.findViewById(R.id.tutorial_hand).getVisibility());
        assertEquals("Perfect!", text(dialog(), R.id.win_message));
    }
}
