package com.RALVONO.solution.dialog;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The banner's WebView. LoadBannerURL posts the parameters to the banner page, and the event hears
 * once the page has finished: true when it loaded, false when its load failed.
 */
public class BannerWebView extends WebView
{
	public interface WebViewEvent
	{
		void onLoadComplete(boolean bSuccess);
	}

	private final WebViewEvent _event;
	
	boolean bLoadFailed = false;

	public BannerWebView(Context context, WebViewEvent event)
	{
		super(context);
		_event = event;
		
		setWebViewClient(new WebViewClient()
		{
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				bLoadFailed = true;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				_event.onLoadComplete(!bLoadFailed);
			}
		});
	}

	public void LoadBannerURL(String url, String postData)
	{
		bLoadFailed = false;
		postUrl(url, postData.getBytes());
	}
}
