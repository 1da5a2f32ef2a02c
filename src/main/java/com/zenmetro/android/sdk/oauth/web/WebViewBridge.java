/*
 * Exposes methods to a page's JavaScript through @JavascriptInterface, and each one forwards its
 * arguments unchanged to the WebViewCallback. JavaScript calls these on a WebView background
 * thread, so every method posts its call to the main looper and returns at once. The callback
 * therefore runs later, in the order the page made the calls, and the page gets no result back.
 */
package com.zenmetro.android.sdk.oauth.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.zenmetro.android.sdk.oauth.c.WebViewCallback;

/**
 * The page's window.App. Each call is handed to the callback on the UI thread.
 */
public class WebViewBridge
{
  private final WebViewCallback mCallback;
  /**
   * Bound to the main looper, so posts made from the JavaScript thread reach the UI thread.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());

  public WebViewBridge(WebViewCallback callback)
  {
    mCallback = callback;
  }

  /**
   * From API 17 on, the page can see only the methods that carry this annotation.
   */
  @JavascriptInterface
  public void copyToClipboard(final String string)
  {
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        mCallback.copyToClipboard(string);
      }
    });
  }

  @JavascriptInterface
  public void loadUrl(final String url)
  {
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        mCallback.loadUrl(url);
      }
    });
  }

  @JavascriptInterface
  public void showAlert(final String title, final String message)
  {
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        mCallback.showAlert(title, message);
      }
    });
  }

  @JavascriptInterface
  public void showConfirm(final String message, final String callbackFunction)
  {
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // The callback function's name is passed through as given, and the callback decides how to
        // answer the page.
        mCallback.showConfirm(message, callbackFunction);
      }
    });
  }

  @JavascriptInterface
  public void webviewClose()
  {
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        mCallback.webviewClose();
      }
    });
  }

  @JavascriptInterface
  public void openFileChooseForKitkat(final String callbackfunc, final String csrf, final String fpau)
  {
    mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        mCallback.openFileChooseForKitkat(callbackfunc, csrf, fpau);
      }
    });
  }
}
