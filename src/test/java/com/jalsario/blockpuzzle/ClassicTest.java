/*
 * Plays the classic mode from the menu until no figure fits, then checks the end dialogs, the
 * stored best score, the leaderboard and the placement sound. Which dialog ends the game depends
 * on the best score stored under classic_best_score. With the starting best of 0, the run ends in
 * the best score dialog; with a preset best the run stays below, it ends in the fail dialog.
 */
package com.jalsario.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.jalsario.blockpuzzle.activity.ClassicGameActivity;
import com.jalsario.blockpuzzle.activity.MenuActivity;
import com.jalsario.blockpuzzle.game.GameView;
import com.jalsario.blockpuzzle.utils.SoundUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

public class ClassicTest extends AppTest {

    private ClassicGameActivity openClassic() {
        MenuActivity menu = launch();
        click(menu, R.id.menu_play_classic);
        ClassicGameActivity classic = next(menu);
        // One frame is drawn so the board's cell and slot rectangles exist before the first drag.
        frame(classic.findViewById(R.id.gameView));
        return classic;
    }

    @Test
    public void aNewBestIsSubmittedToTheLeaderboardAndShownOnTheMenu() {
        ClassicGameActivity classic = openClassic();
        assertEquals("0", text(classic, R.id.classic_best_score_text));

        // With a stored best of 0, any positive score is a new best, so playUntilTheEnd returns
        // the best score dialog.
        Dialog best = playUntilTheEnd(classic.findViewById(R.id.gameView));

        String score = text(classic, R.id.classic_current_score_text);
        assertTrue(Integer.parseInt(score) > 0);
        assertEquals(score, text(best, R.id.best_score_points));
        assertEquals(score, text(classic, R.id.classic_best_score_text));
        click(best, R.id.best_score_top_button);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD",
                shadowOf(classic).getNextStartedActivityForResult().intent.getAction());
        // Reads the score back through a games leaderboard client built on a fresh activity, and
        // expects its raw score to equal the score shown.
        assertEquals(Long.parseLong(score), Games.getLeaderboardsClient(Robolectric.buildActivity(Activity.class).get(), null)
                .loadCurrentPlayerLeaderboardScore(classic.getString(R.string.leaderboard_id),
                        LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .getResult().get().getRawScore());
        click(best, R.id.best_score_home_button);
        assertEquals(score, text(next(classic), R.id.menu_top_score));
    }

    @Test
    public void aGameBelowTheBestEndsWithTheFailDialogAndRestarts() {
        // commit writes the preference before the activity is opened and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("classic_best_score", 100000).commit();
        ClassicGameActivity classic = openClassic();
        GameView gameView = classic.findViewById(R.id.gameView);
        click(classic, R.id.classic_pause_button);
        Dialog pause = dialog();
        click(pause, R.id.pause_resume_button);
        assertFalse(pause.isShowing());

        // The run stays below the stored best of 100000, so the game ends with the fail dialog.
        Dialog fail = playUntilTheEnd(gameView);

        assertEquals("Best: 100000", text(fail, R.id.fail_classic_best_score));
        assertEquals("Score: " + text(classic, R.id.classic_current_score_text), text(fail, R.id.fail_classic_current_score));
        click(fail, R.id.fail_classic_restart_button);
        assertFalse(fail.isShowing());
        assertEquals("0", text(classic, R.id.classic_current_score_text));
        assertEquals("100000", text(classic, R.id.classic_best_score_text));
        // After a restart, every slot holds a new figure.
        for (int slot = 0; slot < 3; slot++) {
            assertNotNull(figures(gameView).get(slot));
        }
    }

    @Test
    public void aPlacedFigureKnocksOnlyWhileSoundIsOn() throws ReflectiveOperationException {
        ClassicGameActivity classic = openClassic();
        GameView gameView = classic.findViewById(R.id.gameView);
        drag(gameView, 0, 3, 4);
        // SoundUtils keeps its SoundPool in a static field, and the shadow of that pool records
        // which resources it played.
        java.lang.reflect.Field field = SoundUtils.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool soundPool = shadowOf((SoundPool) field.get(null));
        assertTrue(soundPool.wasResourcePlayed(R.raw.woodknock));
        // Clears the record so the second check sees only the sounds played after the sound is
        // switched off.
        soundPool.clearPlayed();

        click(classic, R.id.classic_pause_button);
        click(dialog(), R.id.pause_sound_switch);
        click(dialog(), R.id.pause_resume_button);
        drag(gameView, 1, 3, 4);
        assertFalse(soundPool.wasResourcePlayed(R.raw.woodknock));
    }
}
