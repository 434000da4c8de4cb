/*
 * Plays the arcade mode through its screens, from the menu to the pack list, the level map and a
 * level, and checks what each shows after clicks and drags. Earlier results are written with
 * won(), which goes through DataManager.saveArcadeGame, so the map unlocks levels as it does after
 * real play. The helpers chain in order, openPacks into openMap into openLevel, and each takes the
 * activity the previous one started through next(). Level n sits at adapter position n - 1, the
 * order that DataManager.getLevels keeps.
 */
package com.jalsario.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsario.blockpuzzle.activity.ArcadeGameActivity;
import com.jalsario.blockpuzzle.activity.MapActivity;
import com.jalsario.blockpuzzle.activity.MenuActivity;
import com.jalsario.blockpuzzle.activity.PacksActivity;
import com.jalsario.blockpuzzle.database.model.ArcadeGame;
import com.jalsario.blockpuzzle.dialog.DialogRateUs;
import com.jalsario.blockpuzzle.game.Figure;
import com.jalsario.blockpuzzle.game.GameView;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.ui.ArcadeProgressBar;

import org.junit.Test;

public class ArcadeTest extends AppTest {

    private PacksActivity openPacks() {
        MenuActivity menu = launch();
        click(menu, R.id.menu_play);
        return next(menu);
    }

    /**
     * packButton is the view id of a pack on the pack screen, such as R.id.packs_relax or
     * R.id.packs_hard.
     */
    private MapActivity openMap(int packButton) {
        PacksActivity packs = openPacks();
        click(packs, packButton);
        return next(packs);
    }

    private View mapCell(MapActivity map, int levelNumber) {
        RecyclerView recyclerView = map.findViewById(R.id.map_recycler_view);
        // Scrolling and then idling lets the RecyclerView lay out that row, because
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        recyclerView.scrollToPosition(levelNumber - 1);
        idle(0);
        return recyclerView.findViewHolderForAdapterPosition(levelNumber - 1).itemView;
    }

    private ArcadeGameActivity openLevel(MapActivity map, int levelNumber) {
        View cell = mapCell(map, levelNumber);
        // The map disables the cells of locked levels, so a click on one starts nothing and next()
        // would fail with a less clear message.
        assertTrue("level " + levelNumber + " is locked", cell.isEnabled());
        cell.performClick();
        idle(0);
        ArcadeGameActivity game = next(map);
        // Robolectric draws nothing by itself, so one frame of the board and one of the star bar
        // are drawn before the test uses them.
        frame(game.findViewById(R.id.gameView));
        frame(game.findViewById(R.id.arcade_progress));
        return game;
    }

    /**
     * Counts how many of a map cell's five star views are visible, which is the number of stars
     * the map shows for that level.
     */
    private static int visibleStars(View cell) {
        int stars = 0;
        for (int id : new int[]{R.id.map_star_1, R.id.map_star_2, R.id.map_star_3, R.id.map_star_4, R.id.map_star_5}) {
            stars += cell.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return stars;
    }

    /**
     * Stores earlier results as the game does when those levels are played.
     */
    private static void won(int pack, int from, int to, int stars) {
        // The range is inclusive: won(0, 1, 5, 3) stores levels 1 to 5 of pack 0 with three stars
        // each. saveArcadeGame keeps a better stored win, so a call with fewer stars on a level
        // that is already won changes nothing.
        for (int level = from; level <= to; level++) {
            ArcadeGame game = new ArcadeGame();
            game.pack = pack;
            game.levelNumber = level;
            game.stars = stars;
            game.isCompleted = true;
            DataManager.getInstance().saveArcadeGame(game);
        }
    }

    /**
     * The hinted moves of the blueberry tutorial: a bar into the column under the berry, then a
     * figure that clears the two rows below it.
     */
    private static void followLevel33(ArcadeGameActivity game) {
        drag(game.findViewById(R.id.gameView), 0, 2, 2);
        drag(game.findViewById(R.id.gameView), 1, 4, 2);
    }

    private static void assertShows(ArcadeGameActivity game, int id) {
        assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
    }

    /**
     * Level 1 of the relax pack is a tutorial with unlimited moves and a hint hand, and one drop
     * wins it with three stars. The result then shows on the map and on the pack screen.
     */
    @Test
    public void aWonTutorialShowsItsStarsOnTheMapAndPacksAndOpensTheNextLevel() throws InterruptedException {
        MapActivity map = openMap(R.id.packs_relax);
        assertFalse(mapCell(map, 2).isEnabled());
        ArcadeGameActivity game = openLevel(map, 1);
        assertEquals("∞", text(game, R.id.moves_text_view));
        assertShows(game, R.id.tutorial_hand);

        // The combo animations load on another thread.
        SparseArray<?> combos = field(game, "comboAnimations");
        // Waits at most 100 rounds of 20 ms, about 2 s, for all five combo animations. Each round
        // sleeps the test thread and then runs the main looper, so results posted from the loading
        // thread can arrive.
        for (int wait = 0; wait < 100 && combos.size() < 5; wait++) {
            Thread.sleep(20);
            idle(10);
        }

        drag(game.findViewById(R.id.gameView), 0, 7, 1);

        assertEquals(View.GONE, game.findViewById(R.id.tutorial_hand).getVisibility());
        assertEquals("34", text(game, R.id.scoreView));
        assertNotNull(((LottieAnimationView) game.findViewById(R.id.combo_view)).getComposition());
        assertEquals(1, game.findViewById(R.id.star_three_fill).getScaleX(), 0.01);
        assertShows(game, R.id.points_goal_done);
        assertEquals("Level 1", text(dialog(), R.id.win_level));
        assertEquals("Perfect!", text(dialog(), R.id.win_message));
        click(dialog(), R.id.win_next_button);
        ArcadeGameActivity levelTwo = next(game);
        // The next button starts the same activity again, with level 2's LevelJson as its
        // parcelable extra.
        assertEquals(2, levelTwo.getIntent().<LevelJson>getParcelableExtra(ArcadeGameActivity.EXTRA_JSON_LEVEL).getLevelNumber());

        levelTwo.onBackPressed();
        map = next(levelTwo);
        assertEquals(3, visibleStars(mapCell(map, 1)));
        assertTrue(mapCell(map, 2).isEnabled());
        assertFalse(mapCell(map, 3).isEnabled());
        map.onBackPressed();
        PacksActivity packs = next(map);
        idle(1000);
        // The pack screen's current stars and its progress bar both show the three stars won on
        // level 1.
        assertEquals("3", text(packs, R.id.packs_relax_current_stars));
        assertEquals("99", text(packs, R.id.packs_relax_total_stars));
        assertEquals(3, ((ProgressBar) packs.findViewById(R.id.packs_relax_progress)).getProgress());
        packs.onBackPressed();
        assertTrue(next(packs) instanceof MenuActivity);
    }

    @Test
    public void tutorialsCollectABeehiveAnAcornAndABlueberryAndThePacksLastLevelLeadsToTheMap() {
        // Levels 1 to 5 are won so that level 6, the beehive tutorial, is unlocked on the map.
        won(0, 1, 5, 3);
        MapActivity map = openMap(R.id.packs_relax);
        ArcadeGameActivity game = openLevel(map, 6);
        drag(game.findViewById(R.id.gameView), 0, 5, 1);
        assertShows(game, R.id.hive_goal_done);
        assertEquals("Perfect!", text(dialog(), R.id.win_message));
        // Restarting a won tutorial brings back its start state: the hive goal is unmarked and the
        // hint hand shows again.
        click(dialog(), R.id.win_restart_button);
        frame(game.findViewById(R.id.gameView));
        assertEquals(View.GONE, game.findViewById(R.id.hive_goal_done).getVisibility());
        assertShows(game, R.id.tutorial_hand);

        won(0, 7, 17, 3);
        game.onBackPressed();
        game = openLevel(next(game), 18);
        GameView gameView = game.findViewById(R.id.gameView);
        drag(gameView, 0, 5, 1);
        // The acorn tutorial needs two placements. After the first, the goal is not yet done and
        // the hand shows the next hint.
        assertEquals(View.GONE, game.findViewById(R.id.acorn_goal_done).getVisibility());
        assertShows(game, R.id.tutorial_hand);
        drag(gameView, 1, 6, 2);
        assertShows(game, R.id.acorn_goal_done);
        assertEquals("Perfect!", text(dialog(), R.id.win_message));

        won(0, 19, 32, 3);
        game.onBackPressed();
        game = openLevel(next(game), 33);
        followLevel33(game);
        assertShows(game, R.id.blueberry_goal_done);
        assertEquals("Level 33", text(dialog(), R.id.win_level));

        // From level 20 on, the first won level asks for a rating; No goes on to the map.
        click(dialog(), R.id.win_next_button);
        click(dialog(), R.id.rate_us_no);
        assertTrue(next(game) instanceof MapActivity);
    }

    /**
     * After a yes, the store intent is started, and the map follows only once the player comes
     * back. Winning level 33 again then leads straight to the map with no rate dialog.
     */
    @Test
    public void yesToTheRatePromptOpensTheStoreAndStopsFurtherPrompts() {
        won(0, 1, 32, 3);
        ArcadeGameActivity game = openLevel(openMap(R.id.packs_relax), 33);
        followLevel33(game);
        click(dialog(), R.id.win_next_button);
        click(dialog(), R.id.rate_us_yes);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=com.jalsario.blockpuzzle", store.getDataString());
        // The next step waits until the player comes back from the store.
        assertEquals(null, shadowOf(game).peekNextStartedActivity());
        // Pausing, stopping and resuming the game activity is what lets it go on to start the map.
        leaveAndComeBack(game);
        MapActivity map = next(game);

        game = openLevel(map, 33);
        followLevel33(game);
        click(dialog(), R.id.win_next_button);
        assertFalse(dialog() instanceof DialogRateUs);
        assertTrue(next(game) instanceof MapActivity);
    }

    /**
     * Two fills, each 200 ms long, are started back to back before any frame is drawn. After a
     * second of looper time, both stars the fills crossed count as achieved, and the second star's
     * fill view is at full scale.
     */
    @Test
    public void starsCrossedByAnInterruptedFillAreAllShown() {
        ArcadeGameActivity game = openLevel(openMap(R.id.packs_normal), 1);
        ArcadeProgressBar progressBar = game.findViewById(R.id.arcade_progress);
        // A second fill starts before the first, across two stars, has drawn a frame.
        progressBar.setProgress(0.9f, 200);
        progressBar.setProgress(0.95f, 200);
        idle(1000);
        assertEquals(2, progressBar.getStarsAchieved());
        assertEquals(1, game.findViewById(R.id.star_two_fill).getScaleX(), 0.01);
    }

    @Test
    public void aFailAfterAWinKeepsTheWin() {
        // Twenty-four levels won with two stars each give pack 3, the hard pack, 48 stars, and
        // level 24 then starts with 42 moves.
        won(3, 1, 24, 2);
        MapActivity map = openMap(R.id.packs_hard);
        ArcadeGameActivity game = openLevel(map, 24);
        assertEquals("42", text(game, R.id.moves_text_view));

        Dialog fail = playUntilTheEnd(game.findViewById(R.id.gameView));

        assertEquals("Level 24", text(fail, R.id.fail_level));
        // The fail panel and the hive goal marker are checked only after two seconds of looper
        // time.
        idle(2000);
        assertEquals(View.VISIBLE, fail.findViewById(R.id.fail_panel).getVisibility());
        assertEquals(View.VISIBLE, fail.findViewById(R.id.hive_goal_fail).getVisibility());
        click(fail, R.id.fail_home_button);
        map = next(game);
        // saveArcadeGame keeps a stored win when a fail comes in, so level 24 still shows 2 stars
        // and the pack total stays at 24 × 2 = 48.
        assertEquals(2, visibleStars(mapCell(map, 24)));
        map.onBackPressed();
        assertEquals("48", text(next(map), R.id.packs_hard_current_stars));
    }

    @Test
    public void aPlacedFigureCountsAMoveAndScoresItsCells() {
        ArcadeGameActivity game = openLevel(openMap(R.id.packs_normal), 1);
        GameView gameView = game.findViewById(R.id.gameView);
        assertEquals("25", text(game, R.id.moves_text_view));
        assertEquals("105", text(game, R.id.points_goal));
        // Counts the filled cells of slot 0's schema before the drop, because the points goal
        // falls by exactly that number. For example, a figure of 4 cells takes the goal from 105
        // to 101, while the move counter goes from 25 to 24.
        int cells = 0;
        for (boolean[] row : figures(gameView).get(0).getSchema()) {
            for (boolean cell : row) {
                cells += cell ? 1 : 0;
            }
        }

        drag(gameView, 0, 4, 4);

        assertEquals("24", text(game, R.id.moves_text_view));
        assertEquals(String.valueOf(105 - cells), text(game, R.id.points_goal));
        // The slot of a placed figure holds null until the next deal.
        assertEquals(null, figures(gameView).get(0));
    }

    @Test
    public void aLevelsFiguresStayWithinItsShapes() {
        // Level 11 deals 2 shape kinds; nine figures can't reach its 150 points, so it goes on.
        won(0, 1, 10, 3);
        ArcadeGameActivity game = openLevel(openMap(R.id.packs_relax), 11);
        GameView gameView = game.findViewById(R.id.gameView);
        // Three deals of three drops each. Slot 0 holding a figure again at the start of each deal
        // shows the slots refill after every third drop. Every category must be below the level's
        // shape count of 2, because getFigures draws categories with random.nextInt(shapes).
        for (int deal = 0; deal < 3; deal++) {
            for (int slot = 0; slot < 3; slot++) {
                Figure figure = figures(gameView).get(slot);
                assertNotNull(figure);
                assertTrue(figure.toString(), figure.getCategory() < 2);
                drag(gameView, slot, 3, 4);
            }
        }
    }

    @Test
    public void pauseSwitchesSoundAndRestartsTheLevel() {
        ArcadeGameActivity game = openLevel(openMap(R.id.packs_normal), 1);
        drag(game.findViewById(R.id.gameView), 0, 4, 4);
        assertEquals("24", text(game, R.id.moves_text_view));

        click(game, R.id.arcade_pause_button);
        Dialog pause = dialog();
        assertTrue(pause.isShowing());
        click(pause, R.id.pause_sound_switch);
        // The sound switch is stored as the default shared preference soundEnabled, which is
        // turned off here.
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(game).getBoolean("soundEnabled", true));
        click(pause, R.id.pause_restart_button);

        assertFalse(pause.isShowing());
        // Restart closes the pause dialog and resets the level after one placement: the moves go
        // back to 25 and the goal back to 105.
        assertEquals("25", text(game, R.id.moves_text_view));
        assertEquals("105", text(game, R.id.points_goal));
    }
}
