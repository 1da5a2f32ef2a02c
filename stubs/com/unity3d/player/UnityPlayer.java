/*
 * Stand-in for Unity's player: the engine that hosts these plug-ins is not rebuilt here. It holds
 * the game's current activity and prints each message that a plug-in sends to the game's scripts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = "UnitySendMessage " + obj + "." + method + "(" + msg + ")";
        System.out.println(line);
        Log.i("UnityPlayer", line);
    }
}
