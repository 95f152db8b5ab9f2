/*
 * Starts the Scoreloop manager singleton when the application is created and destroys it on
 * termination.
 */
package com.cylavo.fireBall_plus;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class MainApp extends Application {
	
@Override
public void onCreate() {
     super.onCreate();
     ScoreloopManagerSingleton.init(this);
}

@Override
public void onTerminate() {
    super.onTerminate();
    ScoreloopManagerSingleton.destroy();
}
}
