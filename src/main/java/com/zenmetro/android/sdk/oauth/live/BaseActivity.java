/*
 * Base activity for the library's screens that implements the web-view and auth callbacks with
 * mostly empty defaults for subclasses to override. It gives real behavior to a few of them:
 * copying text to the clipboard, opening a URL in another app, showing a localized alert with a
 * single button, applying the library's configured orientation, and ending with RESULT_CANCELED.
 * The error paths attach a "result" extra holding a JSON object with "errorCode" and
 * "errorMessage" keys. Language and orientation are read from the ZenmetroOAuthLibrary singleton,
 * so it should be initialized first.
 */
package com.zenmetro.android.sdk.oauth.live;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenmetro.android.sdk.oauth.R;
import com.zenmetro.android.sdk.oauth.common.LocaleResources;
import com.zenmetro.android.sdk.oauth.dialog.OneButtonDialog;
import com.zenmetro.android.sdk.oauth.dialog.TwoButtonDialog;
import com.zenmetro.android.sdk.oauth.c.AuthCallback;
import com.zenmetro.android.sdk.oauth.c.WebViewCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity implements WebViewCallback, AuthCallback
{
  protected WebView mWebView;
  protected TwoButtonDialog mTwoButtonDialog;
  /**
   * Holds the last error payload; getErrorToken and transferTokenError each replace it with a new
   * object before finishing.
   */
  protected JSONObject mJObj;
  protected ImageView mClose;

  /**
   * At most one alert is tracked: showAlert dismisses a visible one before creating the next, and
   * the confirm button sets this back to null.
   */
  private OneButtonDialog mOneButtonDialog;

  /**
   * Request codes 513 to 517, each a different value, so a result can be matched to the request
   * that started it.
   */
  public static final int ZENMETRO_LOGIN = 513;
  public static final int ZENMETRO_STORY = 514;
  public static final int ZENMETRO_FILE_REQUEST_CODE = 515;
  public static final int KITCAT_FILE_CHOOSE_CODE = 516;
  public static final int ZENMETRO_TRANSFER = 517;

  @Override
  public void onFinish(String errorToken)
  {
  }

  @Override
  public void openFileChooseForKitkat(String acceptType, String title, String capture)
  {
  }

  public void webviewClose()
  {
  }

  @Override
  public void copyToClipboard(String string)
  {
    // Create a new text clip to put on the clipboard
    ClipData.Item item = new ClipData.Item(string);

    // Describe the clip as a URI list
    String[] mimetypes =
    { ClipDescription.MIMETYPE_TEXT_URILIST };

    // "text_data" is only the clip's label; the copied string travels in the single item.
    ClipData clip = new ClipData(new ClipDescription("text_data", mimetypes), item);

    // Set the clipboard's primary clip.
    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(clip);
  }

  @Override
  public void onUrlChange(String url)
  {
  }

  @Override
  public void loadUrl(String url)
  {
    // Hands the URL to whichever app handles ACTION_VIEW for it; this activity stays open, unlike
    // loadUrlAndFinish. startActivity throws ActivityNotFoundException when no app can handle the
    // URI.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    startActivity(intent);
  }

  public void loadUrlAndFinish(String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    startActivity(intent);

    // Cancels without a data Intent, so the caller gets RESULT_CANCELED with no error payload.
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void showAlert(String title, String message)
  {
    Resources res;
    String tempTitle = "";
    if (!TextUtils.isEmpty(title))
    {
      // For example, title "Login" becomes " [ Login ] " and is appended after the message, giving
      // "message [ Login ]"; an empty or null title adds nothing.
      tempTitle = String.format(" [ %s ] ", title);
    }
    // The strings follow the library's language, which falls back to "en", rather than the device
    // locale.
    res = LocaleResources.getLocaleResources(BaseActivity.this,
        ZenmetroOAuthLibrary.getInstance().getLangType());
    if (mOneButtonDialog != null && mOneButtonDialog.isShowing())
    {
      mOneButtonDialog.dismiss();
    }
    mOneButtonDialog = new OneButtonDialog(BaseActivity.this, "", message + tempTitle,
        res.getString(R.string.btn_txt_confirm), new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // Clearing the field lets the next showAlert skip the dismiss step.
            mOneButtonDialog.dismiss();
            mOneButtonDialog = null;
          }
        });
    mOneButtonDialog.show();
    // Not cancelable: back presses and outside taps leave it open, so only the confirm button
    // closes it.
    mOneButtonDialog.setCancelable(false);
  }

  @Override
  public void showConfirm(String title, String message)
  {
  }

  @Override
  public void getToken(String responseToken, String access_token)
  {
  }

  @Override
  public void getToken(String zenmetroNo, String cafeNo, String cafeUserNo, String nickname,
      String cafeStaffNo)
  {
  }

  @Override
  public void getTransferToken(String cafeStaffNo, String access_token,
      String receiveCafeStaffNo, String transferCode)
  {
  }

  @Override
  public void getErrorToken(String error, String error_description)
  {
    // For example, error "access_denied" with description "x" gives the result extra
    // {"errorCode":"access_denied","errorMessage":"x"}.
    mJObj = new JSONObject();
    try
    {
      mJObj.put("errorCode", error);
      mJObj.put("errorMessage", error_description);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

    Intent i = new Intent();
    i.putExtra("result", mJObj.toString());
    setResult(RESULT_CANCELED, i);
    finish();
  }

  /**
   * Left empty, so the back key does nothing on these screens unless a subclass overrides it.
   */
  @Override
  public void onBackPressed()
  {
  }

  public void screenOrientationCheck()
  {
    // Apply the orientation configured in the library
    String mScreenOrientation = ZenmetroOAuthLibrary.getInstance().getScreenOrientation();
    // Any value other than the two constants, including the "" held before initialize or after
    // uninitialize, leaves the orientation as it was.
    switch (mScreenOrientation)
    {
      case ZenmetroOAuthLibrary.PORTRAIT:
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
      case ZenmetroOAuthLibrary.LANDSCAPE:
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        break;
      default:
        break;
    }
  }

  /**
   * Builds the same "result" payload and cancel result as getErrorToken, for failures in the
   * transfer flow.
   */
  @Override
  public void transferTokenError(String error, String error_description)
  {
    mJObj = new JSONObject();
    try
    {
      mJObj.put("errorCode", error);
      mJObj.put("errorMessage", error_description);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    Intent i = new Intent();
    i.putExtra("result", mJObj.toString());
    setResult(RESULT_CANCELED, i);
    finish();
  }

}
