package com.scoreloop.client.android.ui;

import android.app.Activity;

/**
 * Stand-in for the Scoreloop leaderboard screen: an empty activity.
 */
public class LeaderboardsScreenActivity extends Activity {
}
