package com.RALVONO.solution;

import com.RALVONO.GMPSolution;
import com.RALVONO.PrimaryBannerCallback;
import com.RALVONO.UserAgreeCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Static entry points called from Unity scripts, each forwarding to GMPSolution. Methods that take
 * caller wrap GMPSolution's callbacks so every event goes back through UnitySendMessage to the
 * Unity game object named caller, using the callback's own name as the message method and an empty
 * string as its argument. DelayedInit starts GMPSolution with the Unity player's current activity
 * and a null second argument.
 */
public class Unity3D {
    static String TAG = Unity3D.class.getSimpleName();

    public static void DelayedInit() {
        GMPSolution.onCreate(UnityPlayer.currentActivity, null);
    }

    public static void ShowPrimaryBanner(final String caller) { //전면배너
        // The Unity object named caller needs methods onPrimaryBannerNoAd, onPrimaryBannerClosed
        // and onPrimaryBannerNoMoreToday to receive these three outcomes.
        GMPSolution.ShowPrimaryBanner(new PrimaryBannerCallback() {
            @Override
            public void onPrimaryBannerNoAd() {
                UnityPlayer.UnitySendMessage(caller, "onPrimaryBannerNoAd", "");
            }

            @Override
            public void onPrimaryBannerClosed() {
                UnityPlayer.UnitySendMessage(caller, "onPrimaryBannerClosed", "");
            }

            @Override
            public void onPrimaryBannerNoMoreToday() {
                UnityPlayer.UnitySendMessage(caller, "onPrimaryBannerNoMoreToday", "");
            }
        });
    }

    public static void ShowUserAgree(final String caller) {
        // Only agreement is relayed, so the Unity object receives a single "Agree" message.
        GMPSolution.ShowUserAgree(new UserAgreeCallback() {
            @Override
            public void Agree() {
                UnityPlayer.UnitySendMessage(caller, "Agree", "");
            }
        });
    }

    public static void SendAnayticsCert() {
        GMPSolution.SendAnayticsCert();
    }

    public static void SendAnayticsUV(final String user_id) { // UV 적용
         GMPSolution.SendAnayticsUV(user_id);
    }

    public static String GetUUIDCode() {
        return GMPSolution.GetUUIDCode();
    }

    public static String GetGameID() {
        return GMPSolution.GetGameID();
    }

    public static String GetPlatformID() {
        return GMPSolution.GetPlatformID();
    }

    public static String GetCountryCode() {
        return GMPSolution.GetCountryCode();
    }

    /**
     * All three values pass to GMPSolution unchanged.
     */
    public static void SendLocalNotification(int noti_num, int target_sec, final String msg) {
        GMPSolution.SendLocalNotification(noti_num, target_sec, msg);
    }

    public static void ClearAllLocalNotification() {
        GMPSolution.ClearAllLocalNotification();
    }

    public static void ShareMessage(String msg) {
        GMPSolution.ShareMessage(msg);
    }

    public static void SendPushNotification(String msg) {
        GMPSolution.SendPushNotification(msg);
    }
}
