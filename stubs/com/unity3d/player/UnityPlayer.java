// Stand-in for the Unity engine's player: a message to a game object is logged (tag "Unity").
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * This stub only logs. Unity's player delivers the message to the named method of the game
     * object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
