/*
 * Holds process-wide static settings for the SDK: game, platform and version identifiers, the
 * device locale, the package name, a device UUID and several service URLs. LoadProperty must run
 * before any of these are read; GMPSolution.onCreate calls it. It sets up the shared Resource
 * instance, reads the identifiers with default values, and then lets each URL be replaced through
 * overrideURL, which needs mProperty to be set. Until LoadProperty runs, the identifier fields
 * stay null and the URLs keep their built-in defaults.
 */
package com.RALVONO;

import android.content.Context;
import android.util.Log;

import com.RALVONO.solution.Resource;
import com.RALVONO.uuid.DeviceUUID;

import java.util.Locale;

public class GMPProperty {
	static final String GAME_ID_KEY = 		"gameId";
	static final String GAME_VERSION_KEY = 	"gameVersion";
	static final String PLATFORM_ID_KEY = 	"platformId";
	public static String pushID;
	
	public static String AppId;
	public static String PlatformId;
	public static String countryCode;
	public static String languageCode;
	public static String packageName;
	public static String UUID;
	public static String gameVersion;
	
	public static String AppPushRegistURL = 	"http://public.platform.example/push/GcmReg.asp";
	public static String AppCertURL = 			"http://public.platform.example/link/cert.asp";
	public static String AppUVURL = 			"http://public.platform.example/link/uv.asp";
	public static String AppServiceAgreeURL =	"http://other.platform.example/service.html";
	public static String AppPrivacyAgreeURL =	"http://other.platform.example/privacy.html";
	public static String PrimaryBannerURL = 	"http://b.platform.example/pb.aspx";
	
    static Resource mProperty;
    final static String TAG = GMPProperty.class.getSimpleName();  
	
	public static void LoadProperty(Context context) {
		mProperty = Resource.InitInstance(context);
	    AppId = mProperty.getString(GAME_ID_KEY, "TEST");	   
	    PlatformId = mProperty.getString(PLATFORM_ID_KEY, "0404");
	    gameVersion = mProperty.getString(GAME_VERSION_KEY, "1.00");
	   
	    packageName = context.getPackageName();
	    // Country and language come from the default Locale at load time and are lowercased, e.g.
	    // "US" becomes "us". A later locale change is not picked up unless LoadProperty runs
	    // again.
	    countryCode = Locale.getDefault().getCountry().toLowerCase();
	    languageCode  = Locale.getDefault().getLanguage().toLowerCase();
	    UUID = DeviceUUID.GetUUID(context);
		
		
		// Each URL can be replaced by a resource entry whose key is the field's own name. The
		// literal passed here is the fallback, and it matches the field's initial value.
		AppPushRegistURL = overrideURL("AppPushRegistURL", 	"http://public.platform.example/push/GcmReg.asp");
		AppCertURL = overrideURL("AppCertURL", 			"http://public.platform.example/link/cert.asp");
		AppUVURL = overrideURL("AppUVURL", 			"http://public.platform.example/link/uv.asp");
		AppServiceAgreeURL = overrideURL("AppServiceAgreeURL", 	"http://other.platform.example/service.html");
		AppPrivacyAgreeURL = overrideURL("AppPrivacyAgreeURL", 	"http://other.platform.example/privacy.html");
		PrimaryBannerURL = overrideURL("PrimaryBannerURL", 	"http://b.platform.example/pb.aspx");		
	}
	
	/**
	 * Returns the resource value stored under key and logs that it replaced the built-in URL. When
	 * the lookup yields null it returns def instead.
	 */
	private static String overrideURL(String key, String def) {
		String url = mProperty.getString(key);
		if (url != null) {
		    Log.i(TAG, "overrided " + key + " : " + url);
		} else url = def;
		return url;
	}
}
