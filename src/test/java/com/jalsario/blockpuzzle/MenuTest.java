/*
 * Tests MenuActivity under Robolectric: the best score on the menu, Play Games sign-in and the
 * leaderboard, the settings dialog, the rate link, and navigation to packs and the classic game.
 * Screens are launched and driven through AppTest's launch, click, dialog, next and text helpers.
 * Analytics calls are checked by reading ShadowLog, because the analytics stubs here write each
 * event to the log under the tags "GoogleAnalytics" and "Answers". Preferences are seeded before
 * launch so that the menu reads them as it starts.
 */
package com.jalsario.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Games;
import com.jalsario.blockpuzzle.activity.ClassicGameActivity;
import com.jalsario.blockpuzzle.activity.MenuActivity;
import com.jalsario.blockpuzzle.activity.PacksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

public class MenuTest extends AppTest {

    @Test
    public void startsFromTheLauncherAndShowsTheStoredBestScore() {
        // commit() writes at once, so the value is stored before launch() creates the menu that
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("classic_best_score", 420).commit();
        assertEquals("420", text(launch(), R.id.menu_top_score));
    }

    @Test
    public void silentSignInRaisesTheBestToTheLeaderboardsScore() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("classic_best_score", 420).commit();
        // The player's score that the leaderboard service already holds.
        Games.getLeaderboardsClient(Robolectric.buildActivity(Activity.class).get(), null)
                .submitScore(RuntimeEnvironment.getApplication().getString(R.string.leaderboard_id), 900);

        assertEquals("900", text(launch(), R.id.menu_top_score));
    }

    @Test
    public void backingOutOfTheSignInScreenIsAFailedSignIn() {
        MenuActivity menu = launch();
        // PlayServicesProvider's sign-in request code; the result comes back with no data.
        shadowOf(menu).callOnActivityResult(8106, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in must leave the menu open and only log the failure.
        assertFalse(menu.isFinishing());
        assertLogged("GoogleAnalytics", "General. Google Play Games Login Failed");
    }

    @Test
    public void settingsSwitchMusicAndSound() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from now on, so it must be set before launch(); the
        // last one created is taken as the music player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MenuActivity menu = launch();
        // Throws IndexOutOfBounds if the menu created no player at all.
        assertTrue(players.get(players.size() - 1).isPlaying());

        click(menu, R.id.menu_settings);
        Dialog settings = dialog();
        click(settings, R.id.settings_music_switch);
        // The default of true means a missing key also fails the check, so the switch must have
        // written false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("musicEnabled", true));
        // Every collected player is checked, so no player may still be playing once music is off.
        for (MediaPlayer player : players) {
            assertFalse(shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        }
        // A second click turns music back on, and the newest player must be playing again.
        click(settings, R.id.settings_music_switch);
        assertTrue(players.get(players.size() - 1).isPlaying());
        click(settings, R.id.settings_sound_switch);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("soundEnabled", true));
        click(settings, R.id.settings_close);
        assertFalse(settings.isShowing());
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseItsWebPage() {
        MenuActivity menu = launch();
        click(menu, R.id.menu_rate);
        // No activity check is set yet, so Robolectric records the market intent even though
        // nothing handles it.
        assertEquals("market://details?id=com.jalsario.blockpuzzle",
                shadowOf(menu).getNextStartedActivity().getDataString());

        // No store app: only a browser handles the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only this web URL is registered, so the market link fails and
        // the menu must fall back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalsario.blockpuzzle"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        click(menu, R.id.menu_rate);
        assertEquals(web.getDataString(), shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsAndShopOnlyLogTheirEvents() {
        MenuActivity menu = launch();
        click(menu, R.id.menu_ad);
        click(menu, R.id.menu_shop);
        // getNextStartedActivity gives null when neither click started any screen.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        assertLogged("GoogleAnalytics", "MainScreen. Remove Ads click");
        assertLogged("GoogleAnalytics", "MainScreen. Shop click");
        // The Answers stub logs the event name, a space and its attribute map, and an event with
        // no attributes prints as {}.
        assertLogged("Answers", "MainScreen. Shop click {}");
    }

    /**
     * Passes on the first log entry under the tag whose text matches exactly; on failure it lists
     * every entry under that tag.
     */
    private static void assertLogged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return;
            }
        }
        throw new AssertionError(tag + " did not log " + message + ": " + ShadowLog.getLogsForTag(tag));
    }

    @Test
    public void leaderboardButtonOpensTheLeaderboard() {
        MenuActivity menu = launch();
        click(menu, R.id.menu_top);
        // The leaderboard is opened with startActivityForResult, so it is read from the for-result
        // queue, not getNextStartedActivity.
        IntentForResult leaderboard = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.intent.getAction());
        assertEquals(menu.getString(R.string.leaderboard_id), leaderboard.intent.getStringExtra("leaderboard_id"));
    }

    @Test
    public void playOpensThePacksAndPlayClassicTheClassicGameAndBackReturns() {
        MenuActivity menu = launch();
        click(menu, R.id.menu_play);
        // Opening another screen finishes the menu, so Back must create a new MenuActivity, which
        // is fetched again with next.
        assertTrue(menu.isFinishing());
        PacksActivity packs = next(menu);
        packs.onBackPressed();
        menu = next(packs);

        click(menu, R.id.menu_play_classic);
        assertTrue(menu.isFinishing());
        ClassicGameActivity classic = next(menu);
        classic.onBackPressed();
        // Back from the classic game also leads to a new MenuActivity.
        assertTrue(next(classic) instanceof MenuActivity);
    }
}
