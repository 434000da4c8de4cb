/*
 * Counts resumed activities so that background music keeps playing while the app is on screen and
 * stops once no activity is. Each resume increments the count and asks for music, and each pause
 * decrements it. A stop callback ends the music only when the count has fallen to zero or below.
 */
package com.jalsario.blockpuzzle.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalsario.blockpuzzle.App;

public class AppBackgroundHelper implements Application.ActivityLifecycleCallbacks {
    private int activitiesCount = 0;
    private static AppBackgroundHelper instance;

    private AppBackgroundHelper() {
    }

    public static AppBackgroundHelper getInstance() {
        if (instance == null) {
            instance = new AppBackgroundHelper();
        }
        return instance;
    }

    /**
     * Registers the callbacks only when this call creates the instance; if getInstance ran first,
     * init finds an instance and registers nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new AppBackgroundHelper();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // playBackgroundSound returns early when music is off or already playing, so calling it on
        // every resume does not restart the track.
        activitiesCount++;
        SoundUtils.playBackgroundSound(App.getInstance());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activitiesCount--;
    }

    /**
     * When switching activities, the old one pauses, the new one resumes, and then the old one
     * stops. The count is therefore back at 1 here, and the music keeps playing.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (activitiesCount <= 0) {
            SoundUtils.stopBackgroundSound();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
