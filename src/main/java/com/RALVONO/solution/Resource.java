/*
 * Looks up this app's resources by name and loads images, first from the package's drawable
 * resources and otherwise from an assets path on the class path. InitInstance creates one shared
 * instance that keeps the first context's Resources and package name, and every name lookup of the
 * instance methods uses those two values. GetAppName is static and needs only the context it is
 * given.
 */
package com.RALVONO.solution;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    /**
     * Shared instance, set by the constructor; InitInstance builds it only while it is still null,
     * so a context passed on later calls is not used.
     */
    static Resource it = null;
    final String TAG = getClass().getSimpleName();
    Context mContext;
    Resources mRes;
    String packageName;

    private Resource(Context context) {
        this.mContext = context;
        this.mRes = context.getResources();
        this.packageName = context.getPackageName();
        it = this;
    }

    public static Resource InitInstance(Context mContext) {
        if (it == null) {
            it = new Resource(mContext);
        }
        return it;
    }

    public Bitmap getBitmapAsset(String resourceURI) {
        // For example "logo.png" becomes "/assets/logo.png", read through the context class's
        // class loader rather than through the AssetManager.
        String fileName = "/assets/" + resourceURI;
        Bitmap bm = null;
        try (InputStream in = this.mContext.getClass().getResourceAsStream(fileName)) {
            bm = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Only closing the stream throws here, after the image has been decoded.
        }
        // Null here covers both a path that gave no stream and data that BitmapFactory could not
        // decode.
        if (bm == null) {
            Log.i(this.TAG, "loadImage failed fileName: " + fileName);
        }
        return bm;
    }

    public Drawable getDrawableAsset(String resourceURI) {
        Drawable d = null;
        if (resourceURI != null) {
            // Zero means the package has no drawable of that name, so the same name is tried as an
            // asset file, for example "icon_close" resolves to a drawable while a name with no
            // drawable is read from "/assets/".
            int id = getDrawableResourceId(resourceURI);
            if (id != 0) {
                d = mRes.getDrawable(id);
            } else {
                d = new BitmapDrawable(null, getBitmapAsset(resourceURI));
            }
        }
        return d;
    }

    public String getString(String name) {
        int id = getResourceId(name, "string");
        if (id != 0) {
            return this.mRes.getString(id);
        }
        return null;
    }

    public String getString(String name, String defValue) {
        // Same lookup as getString(String), but returns defValue instead of null when the name
        // resolves to id zero.
        int id = getResourceId(name, "string");
        Log.i(this.TAG, "getString: id = " + id);
        if (id != 0) {
            return this.mRes.getString(id);
        }
        return defValue;
    }

    public int getResourceId(String name, String type) {
        Log.i(this.TAG, "getResourceId: " + name + " : " + type + " : " + this.packageName);
        // getIdentifier returns 0 when no resource of that name and type exists in the package,
        // which is what the callers test for.
        return this.mRes.getIdentifier(name, type, this.packageName);
    }

    public int getDrawableResourceId(String name) {
        return this.mRes.getIdentifier(name, "drawable", this.packageName);
    }

    public static String GetAppName(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package declares no launcher activity,
        // so the application label is used directly.
        if (intent == null) {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        }
        try {
            // Uses the launcher activity's label and falls back to the application label when there
            // is no launcher activity or it cannot be found.
            return manager.getActivityInfo(intent.getComponent(), 0).loadLabel(manager).toString();
        } catch (NameNotFoundException e) {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        }
    }
}
