/*
 * Schedules, delivers and cancels local notifications through AlarmManager broadcasts sent back to
 * this receiver. Start cancels any alarm already recorded for the id, sets a new one carrying the
 * message and id as extras, and records the id in the NotiID table. onReceive posts the
 * notification that GetNotification builds and deletes the id's row. ClearAll cancels every
 * recorded id and empties the table. Alarms are matched by a request code equal to the id and an
 * intent aimed at this class, so the table is what lets them be found again.
 */
package com.RALVONO.solution.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;

import com.RALVONO.solution.Resource;

import java.util.List;

public class LocalNotification extends BroadcastReceiver
{
	public static final String Msg = "Msg";
	public static final String NotiID = "NotiID";
	public static final String Tag = "LocalNotification";
	public static boolean IsForeground(Context context)
	{
	    ActivityManager activityManager =
	            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Compares the package of the top activity in the most recent running task with this app's
	    // package.
	    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
	    ComponentName componentInfo = tasks.get(0).topActivity;
	    if(componentInfo.getPackageName().equals(context.getPackageName())) {
	        return true;
	    }
	    return false;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// These keys match the extras that Start puts on the alarm intent.
		String sMsg = intent.getExtras().getString("Msg");
		int iNotiID = intent.getExtras().getInt("NotiID");
		
		NotificationManagerCompat m_oNoti = NotificationManagerCompat.from(context);
		
		Intent sendIntent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		 
		// SINGLE_TOP keeps a tap from stacking a second copy of the launch activity when it is
		// already on top.
		sendIntent.setFlags(sendIntent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		// Reusing the id replaces any notification already posted under it.
		m_oNoti.notify(iNotiID,
						   GetNotification(context, sendIntent, sMsg));
		
		NotiIDDBHelper notiIDDBHelper = new NotiIDDBHelper(context);
		SQLiteDatabase db = notiIDDBHelper.getReadableDatabase();
		// The alarm has fired, so its id is removed from the table that Start and ClearAll
		// consult.
		db.execSQL("DELETE FROM NotiID Where id =" + iNotiID);
		notiIDDBHelper.close();
	}
	public static void Start(Activity activity, int iNotiID, int time, String sMsg)
	{
		AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(activity, LocalNotification.class);
		
		NotiIDDBHelper notiIDDBHelper = new NotiIDDBHelper(activity.getBaseContext());
		SQLiteDatabase db = notiIDDBHelper.getReadableDatabase();
		String query = "SELECT id FROM NotiID Where id =" + iNotiID;
		Cursor cursor = db.rawQuery(query, null);
		
		// Cancel an alarm already scheduled under the same id
		while (cursor.moveToNext())
		{
			// Extras are ignored when intents are compared, so this plain intent with the same
			// request code matches the pending alarm.
			PendingIntent sender = PendingIntent.getBroadcast(activity, iNotiID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(sender);
			db.execSQL("DELETE FROM NotiID Where id =" + iNotiID);
		}	
		cursor.close();
		
		intent.putExtra("Msg", sMsg);
		intent.putExtra("NotiID", iNotiID);
		
		PendingIntent sender = PendingIntent.getBroadcast(activity, iNotiID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// time is in seconds, e.g. 3600 fires one hour ahead; the product is int arithmetic, so it
		// fits only while time is at most 2147483.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ( time * 1000 ), sender);
		
		// Recording the id lets a later Start or ClearAll find and cancel this alarm.
		db.execSQL("INSERT INTO NotiID VALUES (" + iNotiID + ")");
		notiIDDBHelper.close();
	}
	public static void ClearAll(Activity activity)
	{
		AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, LocalNotification.class);
		NotiIDDBHelper notiIDDBHelper = new NotiIDDBHelper(activity.getBaseContext());
		SQLiteDatabase db = notiIDDBHelper.getReadableDatabase();
		String query = "SELECT id FROM NotiID";
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext())
		{
			// Each stored id is the request code its alarm was set with.
			PendingIntent sender = PendingIntent.getBroadcast(activity, cursor.getInt(0), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(sender);
		}
		cursor.close();
		db.execSQL("DELETE FROM NotiID");
		notiIDDBHelper.close();
	}
	
	public static int GetNotiIcon(Context context){
		// getIdentifier returns 0 when there is no gmp_icon drawable, and the app's launcher icon
		// is used instead.
		int iconID = context.getResources().getIdentifier("gmp_icon", "drawable", context.getPackageName());

		if(iconID == 0){
			iconID = context.getApplicationInfo().icon;
		}
		
		return iconID;
	}
	public static Notification GetNotification(Context context, Intent sendIntent, String sMsg)
	{
		int iNotiIconID = GetNotiIcon(context);

		// The message is parsed as HTML, so tags in it are rendered and entities are decoded.
		CharSequence hsMsg = Html.fromHtml(sMsg);
		
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
		notification.setSmallIcon(iNotiIconID)
						 .setContentTitle(Resource.GetAppName(context))
						 .setContentText(hsMsg);
		
		Notification aNoti = notification.build();
		
		Uri sound = Uri.parse("android.resource://"+context.getPackageName()+
				"/raw/gmp_noti_sound");
		if( sound != null )
			aNoti.sound = sound;
		else
			aNoti.defaults |= Notification.DEFAULT_SOUND;
		
		// AUTO_CANCEL removes the notification once it is tapped.
		aNoti.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Request code 0 and no flags mean all notifications share one PendingIntent for the
		// launch intent, and an existing one is returned unchanged.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, sendIntent, 0);
		aNoti.contentIntent = pendingIntent;

		return aNoti;
	}
}
