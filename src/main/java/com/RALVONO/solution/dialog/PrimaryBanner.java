/*
 * Shows a dialog holding a web banner, and hides it for the rest of the day on which it was last
 * closed or when a load has failed. Show reads the stored close day from shared preferences and
 * either shows the dialog or reports straight to the callback. Showing triggers onCreate, which
 * runs Init to size the banner from the screen and orientation, attach the web view and close
 * button, and request the page. The banner stays invisible until onLoadComplete reports success.
 * Any dismissal records today as the closed day and notifies the callback; the context,
 * preferences and no-show flag are static, so all instances share them.
 */
package com.RALVONO.solution.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.RALVONO.GMPProperty;
import com.RALVONO.PrimaryBannerCallback;

import java.util.Calendar;

public class PrimaryBanner extends Dialog implements BannerWebView.WebViewEvent
{
	final static String TAG = PrimaryBanner.class.getSimpleName();
	
	static final String keyFilename = "PrimaryBannerProperty";
	static final String keyNoShowUntil = "NoShowUntil";
	
	
	private static Context _context = null;
	private static Resources _resource = null;
	
	/**
	 * Created lazily by LoadProperty and then reused; UpdateProperty reads it without creating it,
	 * so LoadProperty must have run first.
	 */
	static SharedPreferences mPrefs = null;
	
	/**
	 * True when the stored day equals today's day of the year, or once the dialog is dismissed;
	 * being static, it carries across instances.
	 */
	static boolean bNoShowToday = false;
	
	RelativeLayout.LayoutParams mPrimaryBannerParam;
	
	RelativeLayout outterLayout = null;
	
	BannerWebView mBannerView = null;

	HideCallback cb = null;
	
	private Window _window = null;
	
	NinePatchView bannerLayout;
	
	ImageButton checkbutton;
	
	/**
	 * Set after a failed banner load; once true, Show skips the dialog and reports
	 * onPrimaryBannerNoAd instead.
	 */
	public boolean bNoAd = false;
	
	private PrimaryBannerCallback _BannerCallback = null;
	
	int PrimaryBannerWidth;
	int PrimaryBannerHeight;
	
	int CloseButtonWidth;
	int CloseButtonHeight;
	int dncb, upcb;
	/**
	 * Captured once at construction, so Init lays out for that orientation even if the device
	 * rotates later.
	 */
	private final int _orientation;
	
	public void LoadProperty()
	{
		Log.d(TAG, "LoadProperty... ");
		
		if( mPrefs == null )
		{
			mPrefs = _context.getSharedPreferences(keyFilename, Activity.MODE_PRIVATE);
		}
		
		// The stored value is the day of the year on which the banner was last closed
		int until = mPrefs.getInt(keyNoShowUntil, 0);
		// The comparison is by day of the year only, e.g. a stored 45 suppresses the banner only
		// while today is also day 45.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		
		Log.d(TAG, "LoadProperty... today("+today+") until("+until+")");
		
		bNoShowToday = (today == until );
	}
	
	public void UpdateProperty()
	{
		// Writes today's day only when the flag is set; commit writes synchronously, so the value
		// is stored before the dismiss callback runs.
		if( bNoShowToday )
		{
			SharedPreferences mPrefs = PrimaryBanner.mPrefs;
			SharedPreferences.Editor mEditor = mPrefs.edit();
			
			int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			
			mEditor.putInt(keyNoShowUntil, today);
			mEditor.commit();
		}
	}
	
	
	public PrimaryBanner(Context context)
	{
		super(context);
		
		Log.w(TAG, "PrimaryBanner construct");
		// Must come before setContentView, which Init calls later, because window features cannot
		// be requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		
		_context = context;
		_resource = context.getResources();
		_orientation = _context.getResources().getConfiguration().orientation; 

		_window = getWindow();
		// A transparent background and zero decor padding leave the banner's own margins as the
		// only thing positioning it.
		_window.setBackgroundDrawableResource(android.R.color.transparent);
		_window.getDecorView().setPadding(0, 0, 0, 0);
	}
	
	
	public void Show(PrimaryBannerCallback cb)
	{
		LoadProperty();
		
		// The callback is stored only on this path; otherwise cb is told directly, with bNoAd
		// checked before the daily flag.
		if( bNoShowToday == false && bNoAd == false )
		{
			SetBannerCallback(cb);
			show();
		}
		else
		{
			if( cb != null )
			{
				if( bNoAd == true )
					cb.onPrimaryBannerNoAd();
				else if( bNoShowToday == true )
					cb.onPrimaryBannerNoMoreToday();
				else
					cb.onPrimaryBannerClosed();
			}
		}
	}
	
	// Falls back to the full display size when the visible frame does not cover it
	private Rect _GetScreenRect()
	{
		Rect outRect = new Rect();
		this._window.getDecorView().getWindowVisibleDisplayFrame(outRect);
		
		int displayMetricsWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		int displayMetricsHeight = getContext().getResources().getDisplayMetrics().heightPixels;
		
		// When the visible frame reaches the display's right and bottom edges, it is returned as
		// is, including any nonzero top.
		if( (displayMetricsWidth != outRect.right || displayMetricsHeight != outRect.bottom) )
		{
			outRect.left = 0;
			outRect.right = displayMetricsWidth;
			outRect.top = 0;
			outRect.bottom = displayMetricsHeight;
		}
		
		
		return outRect;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.w(TAG, "onCreate");
		// Init builds the whole view tree here, so it runs when show() first creates this dialog
		// instance.
		Init(null);
	}
	
	
	public void Init(Activity activity)
	{
		Log.i(TAG, "PrimaryBanner Init");
		
		bannerLayout= new NinePatchView(_context);
		
	    Rect window = _GetScreenRect();
	    final int ScreenWidth = window.width();
		final int ScreenHeight = window.height();
		
		
	    

		if( _orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			Log.w(TAG, "ORIENTATION_LANDSCAPE"+ScreenWidth+","+ScreenHeight);
			
			// Height is 70% of the screen and width 1.5 times that, capped at screen width; e.g.
			// 1920x1080 gives 756 high, 1134 wide and side margins of 393.
			PrimaryBannerHeight = ScreenHeight * 7/10;
			PrimaryBannerWidth = Math.min(PrimaryBannerHeight * 3/2, ScreenWidth);
			mPrimaryBannerParam = new RelativeLayout.LayoutParams(
					  PrimaryBannerWidth, PrimaryBannerHeight);
			mPrimaryBannerParam.leftMargin = (ScreenWidth - PrimaryBannerWidth)/2;
			mPrimaryBannerParam.rightMargin = (ScreenWidth - PrimaryBannerWidth)/2;
			mPrimaryBannerParam.topMargin = 0;
			mPrimaryBannerParam.bottomMargin = 0;
		}
		else
		{
			Log.w(TAG, "ORIENTATION_Portrait"+ScreenWidth+","+ScreenHeight);
			
			// Width is 70% of the screen and height 1.5 times that, capped at screen height; e.g.
			// 1080x1920 gives 756 wide, 1134 high and top and bottom margins of 393.
			PrimaryBannerWidth = ScreenWidth * 7/10;
			PrimaryBannerHeight = Math.min(PrimaryBannerWidth * 3/2, ScreenHeight);
			mPrimaryBannerParam = new RelativeLayout.LayoutParams(
					  PrimaryBannerWidth, PrimaryBannerHeight);
			mPrimaryBannerParam.leftMargin = 0;
			mPrimaryBannerParam.rightMargin = 0;
			mPrimaryBannerParam.topMargin = (ScreenHeight - PrimaryBannerHeight)/2;
			mPrimaryBannerParam.bottomMargin = (ScreenHeight - PrimaryBannerHeight)/2;
		}
		
		// A square whose side is the smaller of 3/14 of the width and 3/18 of the height; for
		// 756x1134 that is min(162, 189) = 162, with integer multiplication done before division.
		CloseButtonWidth = PrimaryBannerWidth * 3/14;
		CloseButtonHeight = PrimaryBannerHeight* 3/18;
		
		CloseButtonWidth = Math.min(CloseButtonWidth, CloseButtonHeight);
		CloseButtonHeight = CloseButtonWidth;
		
		bannerLayout.setLayoutParams(mPrimaryBannerParam);
		
		MakeBanner();
		
		MakeCloseButton();
		
		// LoadBanner needs the mBannerView that MakeBanner created, so these calls must keep this
		// order.
		LoadBanner();
		
		setContentView(bannerLayout, mPrimaryBannerParam);
		
		// Hidden until onLoadComplete reports success, so a page that fails to load is never
		// revealed.
		bannerLayout.setVisibility(View.INVISIBLE);
		
		
		setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				Log.w(TAG, "dismiss Primary Dialog");
				
				// Every dismissal, whether from the close button or a failed load, marks today as
				// closed and stores it.
				bNoShowToday = true;
				UpdateProperty();
				
				if( _BannerCallback != null )
				{
					if( bNoAd == true )
						_BannerCallback.onPrimaryBannerNoAd();
					else
						_BannerCallback.onPrimaryBannerClosed();
				}
					
			}
		});
	}
	
	public void SetBannerCallback(PrimaryBannerCallback cb)
	{
		_BannerCallback = cb;
	}
	
	private void MakeBanner()
	{
		mBannerView = new BannerWebView(_context, this);
		bannerLayout.SetCenterView(mBannerView);
	}
	
	private void LoadBanner()
	{
		Log.w(TAG, "GMPProperty.UUID:"+GMPProperty.UUID);
		
		// Builds a body like g=...&u=...&p=...&c=...&v=..., with each pair ending in an ampersand,
		// and posts it to the URL.
		String postData = "";
		String url = GMPProperty.PrimaryBannerURL;
		
		postData += makeParameter("g", GMPProperty.AppId);
		postData += makeParameter("u", GMPProperty.UUID);
		postData += makeParameter("p", GMPProperty.PlatformId);
		postData += makeParameter("c", GMPProperty.countryCode);
		postData += makeParameter("v", GMPProperty.gameVersion);
		
		mBannerView.LoadBannerURL(url, postData);
	}
	
	
	private void MakeCloseButton()
	{
		final String name = _context.getPackageName();
		// getIdentifier returns 0 when the app has no drawable of this name, and the banner then
		// gets no close button.
		final int closeResId = _context.getResources().getIdentifier("btn_close_right_up_x",  "drawable", name );
		if( closeResId != 0 )
		{
			final ImageButton ib = new ImageButton(_context);
			ib.setBackgroundResource(closeResId);
			
			bannerLayout.SetRightTopCloseButton(ib, new NinePatchView.CloseButtonEvent()
			{
				@Override
				public void onCloseButtonClick()
				{
					dismiss();
				}
			}, CloseButtonWidth, CloseButtonHeight);
		}
	}
	
	private String makeParameter(String key, String value)
	{		
		// A null value is written as the text null.
		return String.format("%s=%s&", key, value);
	}
	
	@Override
	public void onLoadComplete(boolean bSuccess)
	{
		// Success reveals the banner; failure dismisses it, which also records today, and sets
		// bNoAd so that later Show calls report no ad.
		if( bSuccess == true )
		{
			bannerLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			Log.e(TAG, "onLoadComplete = " + bSuccess);
			dismiss();
			
			bNoAd = true;
		}
	}
	
	interface HideCallback
	{
	    void CallBack();
	}
	
}
