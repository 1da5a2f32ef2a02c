/*
 * Static facade that the host game calls into: onCreate stores the Activity and loads GMPProperty.
 * The feature methods depend on that stored Activity or those loaded properties, so onCreate must
 * run first. Banner and agreement dialogs are built lazily on the UI thread and then reused.
 * Analytics calls build query parameters from GMPProperty and hand them to HttpCall for a
 * background GET. The remaining methods post notifications, share text, or return loaded
 * identifiers, and the other lifecycle hooks do nothing.
 */
package com.RALVONO;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.RALVONO.solution.HttpCall;
import com.RALVONO.solution.Resource;
import com.RALVONO.solution.dialog.AgreePrivacyDialog;
import com.RALVONO.solution.dialog.PrimaryBanner;
import com.RALVONO.solution.push.LocalNotification;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GMPSolution 
{
	private static final String VER = "1.0.6";
	static final String key_ApplicationId 	= 	"AppID";
	static final String key_PlatformId 		= 	"PlatformID";
	static final String key_CountryCode 	= 	"CountryCode";
	static final String key_MacAddress 		= 	"MacAddr";

	private static final String TAG = GMPSolution.class.getSimpleName();  
	
    public static Activity 			_activity = null;
    static GMPProperty 				bp = null;
    static PrimaryBanner 			pb = null;
    static AgreePrivacyDialog 		apd = null;
    
	
//	Public API
	public static void 	onCreate		(Activity activity, Bundle savedInstanceState)	{ _activity = activity; GMPProperty.LoadProperty(activity); }
	public static void 	onStart			() { }
	public static void 	onRestart		() { }
	public static void 	onResume		() { }
	public static void 	onPause			() { }
	public static void 	onStop			() { }
	public static void 	onDestrory		() { }
	public static void 	onActivityResult(int requestCode, int resultCode, Intent data) { }
	/**
	 * Always returns false, so callers should treat every key event as unhandled here.
	 */
	public static boolean onKeyDown        (int keyCode, KeyEvent event) { return false; }

	/**
	 * Looks up a public method by class name and parameter types through reflection. Any failure,
	 * such as an unknown class or no matching method, is printed and null is returned, so callers
	 * must check for null.
	 */
	private static Method FindMethod(String displaySystemName, String className, String methodName, Class<?>... parmeters ) { 
		Method method = null;
		try {
			Class<?> c = Class.forName(className);
			method = c.getMethod(methodName, parmeters);
		} catch (Exception e) 	{
			e.printStackTrace();
		}
		return method;
		
	}
	static {
		// Runs once, when the class is first initialized, and logs the solution version.
		Log.i(TAG, "Solution version : "+VER);
	}
	
	/**
	 * Posts to the UI thread because the dialog must be built and shown there. The PrimaryBanner
	 * is created on the first call from the stored Activity, and later calls reuse that same
	 * instance.
	 */
	public static void ShowPrimaryBanner(final PrimaryBannerCallback cb) {
		_activity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	    			if (pb == null)
	    				pb = new PrimaryBanner(_activity);
	    			pb.Show(cb);
	            }
		});
	}
	
	/**
	 * Same lazy-create-and-reuse pattern as the banner, applied to the agreement dialog.
	 */
	public static void ShowUserAgree(final UserAgreeCallback cb) {
		_activity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	    			if (apd == null)
	    				apd = new AgreePrivacyDialog(_activity);
	                apd.Show(cb);	
	            }
		});	
	}
	
	/**
	 * Sends five GMPProperty values as a GET to AppCertURL. The method returns at once because
	 * HttpCall.Send runs the request on a new thread, and any failure is only printed there. The
	 * values are null if LoadProperty has not run.
	 */
	public static void SendAnayticsCert() 	{
        List<NameValuePair> paramsLists = new ArrayList<NameValuePair>();  
        paramsLists.add(new BasicNameValuePair("gameid" , GMPProperty.AppId));  
        paramsLists.add(new BasicNameValuePair("ver" , GMPProperty.gameVersion));  
        paramsLists.add(new BasicNameValuePair("device_id" , GMPProperty.UUID));  	
        paramsLists.add(new BasicNameValuePair("plat" , GMPProperty.PlatformId));  
        paramsLists.add(new BasicNameValuePair("country" , GMPProperty.countryCode));  
        HttpCall.Send(GMPProperty.AppCertURL, paramsLists, "GET");
        Log.i(TAG, "SendAnayticsCert");
	}
	
	/**
	 * Same request as the cert hit, with the caller's userid added, sent to AppUVURL.
	 */
	public static void SendAnayticsUV(String userid) 	{
        List<NameValuePair> paramsLists = new ArrayList<NameValuePair>();  
        paramsLists.add(new BasicNameValuePair("gameid" , GMPProperty.AppId));  
        paramsLists.add(new BasicNameValuePair("ver" , GMPProperty.gameVersion));  
        paramsLists.add(new BasicNameValuePair("userid" , userid));  
        paramsLists.add(new BasicNameValuePair("device_id" , GMPProperty.UUID));  		
        paramsLists.add(new BasicNameValuePair("plat" , GMPProperty.PlatformId));  
        paramsLists.add(new BasicNameValuePair("country" , GMPProperty.countryCode));  
        HttpCall.Send(GMPProperty.AppUVURL, paramsLists, "GET");
        Log.i(TAG, "SendAnayticsUV");
	}	

	public static void SendLocalNotification(final int notiID, final int time, final String sMsg)
	{
		// The id is offset by 1000 before it is passed on, so notiID 5 becomes 1005.
		LocalNotification.Start(_activity, notiID + 1000, time, sMsg);
	}
	
	public static void ClearAllLocalNotification() 
	{
		LocalNotification.ClearAll(_activity);
	}
	
	public static void ShareMessage(String sMsg)
	{
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_TEXT, sMsg);
		// Wraps the plain-text send intent in a chooser so the user picks the target app each
		// time.
		_activity.startActivity(Intent.createChooser(i, "Share"));
	}
	
	public static String GetUUIDCode()
	{
		return GMPProperty.UUID;
	}
	
	public static String GetGameID()
	{
		return GMPProperty.AppId;
	}
	
	public static String GetPlatformID()
	{
		return GMPProperty.PlatformId;
	}
	
	public static String GetCountryCode()
	{
		return GMPProperty.countryCode;
	}
	static String  	key_GameId 		= "GameID";
	static String 	key_Flag 		= "Flag";
	static String 	key_Msg 		= "Msg";
	static String 	key_Title 		= "Title";
	static String 	key_PushId 		= "PushID";
	static String 	key_UUIDCode 	= "UUIDCode";	

	/**
	 * Posts an immediate notification titled with the app name and carrying sMsg as its text.
	 * Tapping it reopens the stored Activity's class with CLEAR_TOP, so an existing instance in
	 * the task is reused and the activities above it are closed.
	 */
	public static void SendPushNotification(String sMsg) 
	{
		Intent intent = new Intent(_activity, _activity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With FLAG_ONE_SHOT, the PendingIntent can be fired only once.
		PendingIntent pIntent = PendingIntent.getActivity(_activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);

		Context context = _activity.getBaseContext();
		Resources resources = context.getResources();
		// The icon is resolved by name at runtime. getIdentifier returns 0 if no drawable named
		// gmp_icon exists.
		int iconID = resources.getIdentifier("gmp_icon", "drawable", context.getPackageName());
		String titleName = Resource.GetAppName(context);

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(_activity)
		.setSmallIcon(iconID)
		.setContentTitle(titleName)
		.setContentText(sMsg)
		.setAutoCancel(true)
		.setSound(soundUri)
		.setLights(173, 500, 2000)
		.setContentIntent(pIntent);

		NotificationManager notificationManager = (NotificationManager) _activity.getSystemService(Context.NOTIFICATION_SERVICE);

		PowerManager powerManager = (PowerManager) _activity.getSystemService(Context.POWER_SERVICE);
		// The wake lock turns the screen on and is acquired with a 5000 ms timeout, so it releases
		// itself.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		wakeLock.acquire(5000);

		// The notification id is always 0, so each call replaces the previous notification posted
		// by this method.
		notificationManager.notify(0, mBuilder.build());
	}	
}
