package com.zenmetro.android.sdk.oauth.c;

/**
 * What a screen's web page may ask of the screen, through WebViewBridge and ZenmetroWebViewClient.
 */
public interface WebViewCallback
{
  void onFinish(String errorToken);

  void openFileChooseForKitkat(String callbackfunc, String csrf, String fpau);

  void copyToClipboard(String string);

  void onUrlChange(String url);

  void loadUrl(String url);

  void showAlert(String title, String message);

  void showConfirm(String message, String callbackFunction);

  void webviewClose();
}
