package com.jalsario.blockpuzzle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jalsario.blockpuzzle.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startsFromTheLauncherAndShowsTheStoredBestScore() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("classic_best_score", 420).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MenuActivity.class);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launcher).setup().get();
        assertEquals("420", ((TextView) menu.findViewById(R.id.menu_top_score)).getText().toString());
    }
}
