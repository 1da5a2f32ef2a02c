/*
 * Process-wide singleton that stores the SDK configuration (client ID, language, nation,
 * orientation) and sends the server calls. initialize must run before the network methods, because
 * they pass the stored application context to ServiceProvider and getLoadUrl builds URLs from the
 * stored fields. Each network method queues an asynchronous Retrofit call. A 200 response goes
 * through handleSuccess, which still treats an error field in the body as a failure; transport
 * errors and other status codes go through handleFailure, which maps them to ErrorCode entries.
 * Callers get results only through OAuthListener; upload checks its own body and reports
 * file_uploading_failed.
 */
package com.zenmetro.android.sdk.oauth.live;

import okhttp3.RequestBody;

import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.google.gson.stream.MalformedJsonException;
import com.zenmetro.android.sdk.oauth.common.AppConfig;
import com.zenmetro.android.sdk.oauth.common.Endpoint;
import com.zenmetro.android.sdk.oauth.common.ErrorCode;
import com.zenmetro.android.sdk.oauth.common.OAuthType;
import com.zenmetro.android.sdk.oauth.d.ServiceProvider;
import com.zenmetro.android.sdk.oauth.model.OAuthResponse;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZenmetroOAuthLibrary
{
  /**
   * volatile is required for the double-checked locking in getInstance, so other threads never see
   * a partly constructed instance.
   */
  private static volatile ZenmetroOAuthLibrary instance = null;
  private String screenOrientation = "";
  private List<Call> mCalls;
  private Context mContext;
  private String mClientID;

  private String mLangType;
  private String mNationType;

  /**
   * Makes initialize take effect once until uninitialize clears it; later calls ignore their
   * arguments.
   */
  private AtomicBoolean mIsInit = new AtomicBoolean(false);

  public static final String LANG_KO = "ko";
  public static final String LANG_EN = "en";
  public static final String LANG_JA = "ja";

  public static final String PORTRAIT = "PORTRAIT";
  public static final String LANDSCAPE = "LANDSCAPE";

  /**
   * Private, so getInstance is the only way to obtain the object.
   */
  private ZenmetroOAuthLibrary()
  {
  }

  public static ZenmetroOAuthLibrary getInstance()
  {
    // The first null check avoids locking once the instance exists; the second check, inside the
    // lock, stops two threads that both saw null from creating two instances.
    if (instance == null)
    {
      synchronized (ZenmetroOAuthLibrary.class)
      {
        if (instance == null)
        {
          instance = new ZenmetroOAuthLibrary();
        }
      }
    }

    return instance;
  }

  public void initialize(Context context, String clientId, String nationType, String languageType,
      String screenOrientation)
  {
    // getAndSet checks and sets the flag in one atomic step, so among concurrent calls exactly one
    // stores the configuration.
    if (!mIsInit.getAndSet(true))
    {
      // Keeps the application context, not the caller's Activity, so the singleton does not hold a
      // screen past its lifetime.
      mContext = context.getApplicationContext();
      mClientID = clientId;

      if (TextUtils.isEmpty(languageType))
      {
        // Empty or null language defaults to "en"; empty or null nation defaults to "us" below.
        mLangType = "en";
      }
      else
      {
        mLangType = languageType;
      }

      if (TextUtils.isEmpty(nationType))
      {
        mNationType = "us";
      }
      else
      {
        mNationType = nationType;
      }

      this.screenOrientation = screenOrientation;
    }
    // Runs on every call, even when the configuration block is skipped, so each call starts with a
    // new empty list.
    mCalls = new ArrayList<Call>();
  }

  /**
   * Clears the init flag so the next initialize stores new values; afterwards getLangType and
   * getNationType fall back to "en" and "us". mClientID and mContext keep their values, so
   * hasClientID stays true.
   */
  public void uninitialize()
  {
    mCalls = null;
    mIsInit.set(false);
    screenOrientation = "";
    mLangType = "";
    mNationType = "";

    if (mCalls != null && mCalls.size() > 0)
    {
      for (Call call : mCalls)
      {
        if (call != null)
        {
          try
          {
            call.cancel();
          }
          catch (NetworkOnMainThreadException e)
          {
            e.printStackTrace();
          }
        }
      }
      mCalls.clear();
    }
  }

  public String getScreenOrientation()
  {
    return screenOrientation;
  }

  public void upload(String tempPassword, String fname, String mode, String resizeTypeParam,
      String orgWidthType, String orgHeightType, Map<String, RequestBody> requestBodyMap,
      final OAuthListener oAuthListener)
  {
    // The response is checked here rather than in handleSuccess, because a successful upload is
    // recognized by a non-blank cafeUploadPathFileName and not by an error field.
    Call<OAuthResponse> call = ServiceProvider.getUploadApi(mContext).upload(tempPassword, fname,
        mode, resizeTypeParam, orgWidthType, orgHeightType, requestBodyMap);
    call.enqueue(new Callback<OAuthResponse>()
    {
      @Override
      public void onResponse(Call<OAuthResponse> call, Response<OAuthResponse> response)
      {
        // Requires exactly 200: a 201 counts as successful to Retrofit but is still reported as a
        // failure here.
        if (response.isSuccessful() && HttpURLConnection.HTTP_OK == response.code())
        {
          OAuthResponse res = response.body();
          // For example, a 200 body whose cafeUploadPathFileName is "   " is reported as
          // file_uploading_failed.
          if (res != null && res.result != null && res.result.cafeUploadPathFileName != null
              && res.result.cafeUploadPathFileName.trim().length() > 0)
          {
            if (oAuthListener != null)
            {
              oAuthListener.onAuthResponseSuccess(res);
            }
          }
          else if (oAuthListener != null)
          {
            oAuthListener.onAuthResponseFail(ErrorCode.file_uploading_failed.getCode(),
                ErrorCode.file_uploading_failed.getMessage());
          }
        }
        else if (oAuthListener != null)
        {
          // A non-200 status yields file_uploading_failed here, not unexpected_error as in the
          // other calls.
          oAuthListener.onAuthResponseFail(ErrorCode.file_uploading_failed.getCode(),
              ErrorCode.file_uploading_failed.getMessage());
        }
      }

      @Override
      public void onFailure(Call<OAuthResponse> call, Throwable t)
      {
        t.printStackTrace();
        // Transport-level failures use the shared mapping, so a timeout reports
        // network_unavailable rather than file_uploading_failed.
        handleFailure(call, t, oAuthListener);
      }
    });
  }

  public void logout(String access_token, final OAuthListener oAuthListener)
  {
    // A null or blank token fails at once, on the caller's thread, without a request;
    // oAuthListener must be non-null here.
    if (access_token == null || access_token.trim().length() <= 0)
    {
      oAuthListener.onAuthResponseFail(ErrorCode.invalid_token.getCode(),
          ErrorCode.invalid_token.getMessage());
      return;
    }
    Call<OAuthResponse> call = ServiceProvider.getOAuthApi(mContext).logout(access_token);
    call.enqueue(new Callback<OAuthResponse>()
    {
      @Override
      public void onResponse(Call<OAuthResponse> call, Response<OAuthResponse> response)
      {
        // Only a successful 200 response is passed on. Any other status code fails with
        // unexpected_error.
        if (response.isSuccessful() && HttpURLConnection.HTTP_OK == response.code())
        {
          OAuthResponse res = response.body();
          handleSuccess(oAuthListener, res);
        }
        else
        {
          handleFailure(call, new HttpException(response), oAuthListener);
        }
      }

      @Override
      public void onFailure(Call<OAuthResponse> call, Throwable t)
      {
        handleFailure(call, t, oAuthListener);
      }
    });
  }

  public void transferComplete(String access_token, String received_cafe_user_no,
      String transfer_code, final OAuthListener oAuthListener)
  {
    // Unlike logout, the arguments are not checked before the request is sent.
    Call<OAuthResponse> call = ServiceProvider.getOAuthApi(mContext).transferComplete(access_token,
        received_cafe_user_no, transfer_code);
    call.enqueue(new Callback<OAuthResponse>()
    {
      @Override
      public void onResponse(Call<OAuthResponse> call, Response<OAuthResponse> response)
      {
        if (response.isSuccessful() && HttpURLConnection.HTTP_OK == response.code())
        {
          OAuthResponse res = response.body();
          handleSuccess(oAuthListener, res);
        }
        else
        {
          // As in logout, wrapping the response in HttpException routes the non-200 status through
          // the unexpected_error branch of handleFailure.
          handleFailure(call, new HttpException(response), oAuthListener);
        }
      }

      @Override
      public void onFailure(Call<OAuthResponse> call, Throwable t)
      {
        t.printStackTrace();
        handleFailure(call, t, oAuthListener);
      }
    });
  }

  /**
   * Returns the text of the first clip item, or "" when there is no primary clip or that item holds
   * no text. Below API 11 the legacy text clipboard is read instead, and any exception there also
   * yields "".
   */
  public String getClipboardString()
  {
    if (Build.VERSION.SDK_INT < 11)
    {
      android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext
          .getSystemService(Context.CLIPBOARD_SERVICE);

      try
      {
        return clipboard.getText().toString();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext
          .getSystemService(Context.CLIPBOARD_SERVICE);
      // Only the first item of the primary clip is read; an item with no text, such as a bare URI
      // or an Intent, gives "".
      if (clipboard.getPrimaryClip() != null
          && clipboard.getPrimaryClip().getItemAt(0).getText() != null)
      {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
      }
    }

    return "";
  }

  /**
   * Timeouts and unknown hosts map to network_unavailable, a MalformedJsonException maps to
   * invalid_request, and everything else maps to unexpected_error. A null listener is skipped.
   */
  private void handleFailure(Call<OAuthResponse> call, Throwable t, OAuthListener listener)
  {
    String code;
    String message;
    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException)
    {
      code = ErrorCode.network_unavailable.getCode();
      message = ErrorCode.network_unavailable.getMessage();
    }
    else if (t instanceof MalformedJsonException)
    {
      code = ErrorCode.invalid_request.getCode();
      message = ErrorCode.invalid_request.getMessage();
    }
    else
    {
      code = ErrorCode.unexpected_error.getCode();
      message = ErrorCode.unexpected_error.getMessage();
    }

    if (listener != null)
    {
      listener.onAuthResponseFail(code, message);
    }
  }

  /**
   * A 200 body can still carry an error: a non-blank error field is reported as a failure, and a
   * blank description falls back to ErrorCode.getDescription(error). For example, error
   * "invalid_grant" with an empty description reports "invalid_grant" with the looked-up text. A
   * null body reports unexpected_error.
   */
  private void handleSuccess(OAuthListener oAuthListener, OAuthResponse oAuthResponse)
  {
    if (oAuthResponse != null)
    {
      if (oAuthResponse.error != null && oAuthResponse.error.trim().length() > 0)
      {
        String error = oAuthResponse.error;
        String error_description = oAuthResponse.error_description;
        if (error_description == null || error_description.trim().length() <= 0)
        {
          error_description = ErrorCode.getDescription(error);
        }
        oAuthListener.onAuthResponseFail(error, error_description);
      }
      else
      {
        if (oAuthListener != null)
        {
          oAuthListener.onAuthResponseSuccess(oAuthResponse);
        }
      }
    }
    else
    {
      if (oAuthListener != null)
      {
        oAuthListener.onAuthResponseFail(ErrorCode.unexpected_error.getCode(),
            ErrorCode.unexpected_error.getMessage());
      }
    }
  }

  public boolean hasClientID()
  {
    // False for both null and "", which is the state before initialize.
    return !TextUtils.isEmpty(mClientID);
  }

  /**
   * Joins the endpoint URL for the type, the client ID, then "&lang=" and "&nation=" query
   * parameters. AppConfig.isStaging picks the staging or live endpoint. For example, client "abc",
   * language "ko" and nation "kr" give endpoint + "abc&lang=ko&nation=kr". The raw fields are used
   * rather than the getters, so after uninitialize the language and nation are empty instead of
   * "en" and "us".
   */
  String getLoadUrl(OAuthType type)
  {
    StringBuilder urlBuilder = new StringBuilder();
    switch (type)
    {
      case LOGIN_ZENMETRO:
      {
        if (AppConfig.isStaging)
        {
          urlBuilder.append(Endpoint.LOGIN_ZENMETRO_STAGING.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        else
        {
          urlBuilder.append(Endpoint.LOGIN_ZENMETRO_LIVE.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        break;
      }
      case LOGIN_FACEBOOK:
      {
        if (AppConfig.isStaging)
        {
          urlBuilder.append(Endpoint.LOGIN_FACEBOOK_STAGING.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        else
        {
          urlBuilder.append(Endpoint.LOGIN_FACEBOOK_LIVE.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        break;
      }
      case LOGIN_GOOGLE:
      {
        if (AppConfig.isStaging)
        {
          urlBuilder.append(Endpoint.LOGIN_GOOGLE_STAGING.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        else
        {
          urlBuilder.append(Endpoint.LOGIN_GOOGLE_LIVE.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        break;
      }
      case TRANSFER_ZENMETRO:
      {
        if (AppConfig.isStaging)
        {
          urlBuilder.append(Endpoint.TRANSFER_ZENMETRO_STAGING.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        else
        {
          urlBuilder.append(Endpoint.TRANSFER_ZENMETRO_LIVE.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        break;
      }
      case TRANSFER_FACEBOOK:
      {
        if (AppConfig.isStaging)
        {
          urlBuilder.append(Endpoint.TRANSFER_FACEBOOK_STAGING.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        else
        {
          urlBuilder.append(Endpoint.TRANSFER_FACEBOOK_LIVE.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        break;
      }
      case TRANSFER_GOOGLE:
      {
        if (AppConfig.isStaging)
        {
          urlBuilder.append(Endpoint.TRANSFER_GOOGLE_STAGING.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        else
        {
          urlBuilder.append(Endpoint.TRANSFER_GOOGLE_LIVE.getUrl());
          urlBuilder.append(mClientID);
          urlBuilder.append("&lang=");
          urlBuilder.append(mLangType);
          urlBuilder.append("&nation=");
          urlBuilder.append(mNationType);
        }
        break;
      }
      // STORY gets only the endpoint URL, with no client ID or query parameters; falling into
      // default just ends the switch.
      case STORY:
      {
        if (AppConfig.isStaging)
        {
          urlBuilder.append(Endpoint.STORY_STAGING.getUrl());
        }
        else
        {
          urlBuilder.append(Endpoint.STORY_LIVE.getUrl());
        }
      }
      default:
        break;
    }
    // A type not listed returns an empty string.
    return urlBuilder.toString();
  }

  /**
   * BaseActivity.showAlert uses this to choose localized resources, so it never returns an empty
   * value.
   */
  public String getLangType()
  {
    String returnLanguageType;
    if (TextUtils.isEmpty(mLangType))
      returnLanguageType = LANG_EN;
    else
      returnLanguageType = mLangType;
    return returnLanguageType;
  }

  public String getNationType()
  {
    String returnNationType;
    if (TextUtils.isEmpty(mNationType))
      returnNationType = "us";
    else
      returnNationType = mNationType;
    return returnNationType;
  }

  public void tokenCheck(String tempPassword, final String queryString,
      final OAuthListener oAuthListener)
  {
    // Same check as logout: a blank query string fails synchronously, with no request sent.
    if (queryString == null || queryString.trim().length() <= 0)
    {
      oAuthListener.onAuthResponseFail(ErrorCode.invalid_token.getCode(),
          ErrorCode.invalid_token.getMessage());
      return;
    }
    Call<OAuthResponse> call = ServiceProvider.getOAuthApi(mContext).tokenCheck(tempPassword,
        queryString);
    call.enqueue(new Callback<OAuthResponse>()
    {
      @Override
      public void onResponse(Call<OAuthResponse> call, Response<OAuthResponse> response)
      {
        if (response.isSuccessful() && HttpURLConnection.HTTP_OK == response.code())
        {
          OAuthResponse res = response.body();
          handleSuccess(oAuthListener, res);

        }
        else
        {
          handleFailure(call, new HttpException(response), oAuthListener);
        }
      }

      @Override
      public void onFailure(Call<OAuthResponse> call, Throwable t)
      {
        handleFailure(call, t, oAuthListener);
      }
    });
  }

  public void userInfo(String tempPassword, String queryString, final OAuthListener oAuthListener)
  {
    if (queryString == null || queryString.trim().length() <= 0)
    {
      oAuthListener.onAuthResponseFail(ErrorCode.invalid_token.getCode(),
          ErrorCode.invalid_token.getMessage());
      return;
    }
    // Built through createCertSocketFactory instead of getOAuthApi, unlike the other token calls.
    Call<OAuthResponse> call = ServiceProvider.createCertSocketFactory(mContext).userInfo(
        tempPassword, queryString);
    call.enqueue(new Callback<OAuthResponse>()
    {
      @Override
      public void onResponse(Call<OAuthResponse> call, Response<OAuthResponse> response)
      {
        if (response.isSuccessful() && HttpURLConnection.HTTP_OK == response.code())
        {
          handleSuccess(oAuthListener, response.body());
        }
        else
        {
          handleFailure(call, new HttpException(response), oAuthListener);
        }
      }

      @Override
      public void onFailure(Call<OAuthResponse> call, Throwable t)
      {
        handleFailure(call, t, oAuthListener);
      }
    });
  }

  /**
   * Serializable lets a listener travel as an Intent extra. Its callbacks come from Retrofit's
   * Callback methods, which Retrofit on Android runs on the main thread, except for the input
   * checks that fail synchronously.
   */
  public static interface OAuthListener extends Serializable
  {
    public void onAuthResponseSuccess(OAuthResponse oAuthResponse);

    public void onAuthResponseFail(String error, String error_message);
  }

}
