package com.jalsario.blockpuzzle;

import android.app.Application;

import com.jalsario.blockpuzzle.utils.AppBackgroundHelper;

/**
 * The application: the shared context for the singletons, and the start of the background music
 * helper.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppBackgroundHelper.init(this);
    }
}
