package com.zenmetro.android.sdk.oauth.web;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Finds a picked image's file, decodes it at a reduced size and saves it as a JPEG.
 */
public class FileUtils
{
  /**
   * A file: Uri's path, a content: Uri's DATA column, null for none.
   */
  public static String getFilePath(Context context, Uri uri)
  {
    if (uri == null)
    {
      return null;
    }
    if ("file".equals(uri.getScheme()))
    {
      return uri.getPath();
    }
    Cursor cursor = context.getContentResolver().query(uri,
        new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
    if (cursor == null)
    {
      return null;
    }
    try
    {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    }
    finally
    {
      cursor.close();
    }
  }

  /**
   * Decodes at the largest power-of-two sample that keeps the image at least width by height.
   */
  public static Bitmap decodeSampledBitmap(String path, int width, int height)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);

    int sampleSize = 1;
    while (options.outWidth / (sampleSize * 2) >= width
        && options.outHeight / (sampleSize * 2) >= height)
    {
      sampleSize *= 2;
    }
    options.inSampleSize = sampleSize;
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }

  /**
   * Saves a JPEG in the folder of that name under the app's external storage (Android/data), which
   * needs no permission. Returns its path, or "" when it could not be saved.
   */
  public static String saveBitmap(Bitmap bitmap, String folder, String fileName)
  {
    File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + folder);
    File file = new File(dir, fileName);
    try
    {
      dir.mkdirs();
      FileOutputStream out = new FileOutputStream(file);
      try
      {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      finally
      {
        out.close();
      }
      return file.getAbsolutePath();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }
}
