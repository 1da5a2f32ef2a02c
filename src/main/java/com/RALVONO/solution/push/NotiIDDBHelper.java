package com.RALVONO.solution.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the NotiID table: one row per pending alarm, holding its id.
 */
public class NotiIDDBHelper extends SQLiteOpenHelper
{
	static final String DBName = "NotiID.db";
	static final int DBVersion = 1;

	public NotiIDDBHelper(Context context)
	{
		super(context, DBName, null, DBVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE NotiID (id INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
