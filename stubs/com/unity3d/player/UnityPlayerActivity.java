/*
 * Stand-in for Unity's game activity: the engine is not rebuilt here. It only makes itself the
 * player's current activity, as the game's activity does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
