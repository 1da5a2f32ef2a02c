package com.zenmetro.android.sdk.oauth.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Adds the file input hook that older WebViews call by name; a screen overrides it to pick a file.
 */
public class CustomWebChromeClient extends WebChromeClient
{
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
  {
  }
}
