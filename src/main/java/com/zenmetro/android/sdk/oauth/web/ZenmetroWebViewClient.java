/*
 * Keeps http and https navigation inside the WebView and passes any other scheme to the callback's
 * loadUrl for the screen to handle. Page and SSL errors become alerts whose text comes from the
 * mLang string resources, and only when showErrors was set; otherwise they pass silently.
 */
package com.zenmetro.android.sdk.oauth.web;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmetro.android.sdk.oauth.R;
import com.zenmetro.android.sdk.oauth.c.WebViewCallback;
import com.zenmetro.android.sdk.oauth.common.LocaleResources;

/**
 * Keeps http(s) links in the WebView and hands any other link to the callback's loadUrl. Load and
 * SSL errors are shown through showAlert in the screen's language when showErrors is set.
 */
public class ZenmetroWebViewClient extends WebViewClient
{
  private final Activity mActivity;
  private final WebViewCallback mCallback;
  private final boolean mShowErrors;
  private final String mLang;

  public ZenmetroWebViewClient(Activity activity, WebViewCallback callback, boolean showErrors,
      String lang)
  {
    mActivity = activity;
    mCallback = callback;
    mShowErrors = showErrors;
    mLang = lang;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Returning false lets the WebView load the link itself; returning true means the callback
    // took it and the WebView does nothing. For example, an intent: link goes to loadUrl.
    if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
    {
      return false;
    }
    mCallback.loadUrl(url);
    return true;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    showError(R.string.text_server_disable);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Cancelling stops the load on a bad certificate, so the page never proceeds, whether or not
    // an alert is shown.
    handler.cancel();
    showError(R.string.text_ssl_warn);
  }

  private void showError(int textId)
  {
    if (mShowErrors)
    {
      // Resources are looked up for each error, so the alert follows mLang even when the app's
      // locale differs; the alert title is empty.
      mCallback.showAlert("", LocaleResources.getLocaleResources(mActivity, mLang).getString(textId));
    }
  }
}
