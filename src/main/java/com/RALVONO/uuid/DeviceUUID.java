package com.RALVONO.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id per install: made on the first call and kept in the app's SharedPreferences.
 */
public class DeviceUUID
{
	static final String keyFilename = "DeviceUUID";
	static final String keyUUID = "UUID";

	public static String GetUUID(Context context)
	{
		SharedPreferences mPrefs = context.getSharedPreferences(keyFilename, Context.MODE_PRIVATE);
		String uuid = mPrefs.getString(keyUUID, null);
		if( uuid == null )
		{
			uuid = UUID.randomUUID().toString();
			mPrefs.edit().putString(keyUUID, uuid).commit();
		}
		return uuid;
	}
}
