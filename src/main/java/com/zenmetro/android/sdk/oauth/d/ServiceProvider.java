/*
 * Builds Retrofit clients for the OAuth and upload endpoints under apiUrl on one shared
 * OkHttpClient, with bodies converted by JsonConverterFactory. getOAuthApi and getUploadApi return
 * the plain client's API. createCertSocketFactory derives a client whose TLS trust comes only from
 * a certificate bundled in res/raw. Every API built here posts its Retrofit callbacks through a
 * main-looper Handler, so enqueue callbacks may touch views.
 */
package com.zenmetro.android.sdk.oauth.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmetro.android.sdk.oauth.R;
import com.zenmetro.android.sdk.oauth.model.OAuthResponse;

import json.converter.JsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the Retrofit API that ZenmetroOAuthLibrary calls. Its answers arrive on the main thread.
 */
public class ServiceProvider
{
  /**
   * The API's base URL.
   */
  public static String apiUrl = "https://api.zenmetro.example/";

  /**
   * Shared by every API built here; newBuilder in createCertSocketFactory derives a client that
   * keeps this one's connection pool and dispatcher.
   */
  private static final OkHttpClient client = new OkHttpClient();

  /**
   * Each method is a form-encoded POST relative to apiUrl, except upload, which is multipart.
   */
  public interface OAuthApi
  {
    @FormUrlEncoded
    @POST("oauth/logout")
    Call<OAuthResponse> logout(@Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("oauth/transfer/complete")
    Call<OAuthResponse> transferComplete(@Field("access_token") String access_token,
        @Field("received_cafe_user_no") String received_cafe_user_no,
        @Field("transfer_code") String transfer_code);

    @FormUrlEncoded
    @POST("oauth/token/check")
    Call<OAuthResponse> tokenCheck(@Field("tempPassword") String tempPassword,
        @Field("queryString") String queryString);

    @FormUrlEncoded
    @POST("oauth/user/info")
    Call<OAuthResponse> userInfo(@Field("tempPassword") String tempPassword,
        @Field("queryString") String queryString);

    /**
     * Each named part carries one string, and requestBodyMap adds any further parts, keyed by
     * their part names.
     */
    @Multipart
    @POST("upload")
    Call<OAuthResponse> upload(@Part("tempPassword") String tempPassword, @Part("fname") String fname,
        @Part("mode") String mode, @Part("resizeTypeParam") String resizeTypeParam,
        @Part("orgWidthType") String orgWidthType, @Part("orgHeightType") String orgHeightType,
        @PartMap Map<String, RequestBody> requestBodyMap);
  }

  public static OAuthApi getOAuthApi(Context context)
  {
    return create(client);
  }

  public static OAuthApi getUploadApi(Context context)
  {
    return create(client);
  }

  /**
   * The API on a client that trusts the certificate in res/raw/zenmetro_com.
   */
  public static OAuthApi createCertSocketFactory(Context context)
  {
    try
    {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with null creates an empty in-memory store that will hold only the bundled
      // certificate.
      keyStore.load(null, null);
      InputStream in = context.getResources().openRawResource(R.raw.zenmetro_com);
      try
      {
        keyStore.setCertificateEntry("zenmetro", CertificateFactory.getInstance("X.509")
            .generateCertificate(in));
      }
      finally
      {
        // Closed in finally, so the raw resource stream is released even when the certificate
        // fails to parse.
        in.close();
      }
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);
      // A store holding one certificate yields a single X509TrustManager, which OkHttp needs
      // passed alongside the socket factory.
      X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
      SSLContext sslContext = SSLContext.getInstance("TLS");
      // Passes no key managers and the default random source, so only the server side is checked
      // against the store.
      sslContext.init(null, new TrustManager[] { trustManager }, null);
      return create(client.newBuilder()
          .sslSocketFactory(sslContext.getSocketFactory(), trustManager).build());
    }
    catch (Exception e)
    {
      // Any failure, such as a missing resource, an unparsable certificate or an unavailable
      // algorithm, becomes an unchecked IllegalStateException, so callers need no try block.
      throw new IllegalStateException(e);
    }
  }

  private static OAuthApi create(OkHttpClient client)
  {
    // A new Handler is made on each create call; the main looper always exists in an app process,
    // so this works from any thread.
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    return new Retrofit.Builder()
        .baseUrl(apiUrl)
        .client(client)
        .addConverterFactory(new JsonConverterFactory())
        .callbackExecutor(new Executor()
        {
          @Override
          public void execute(Runnable command)
          {
            // Retrofit runs enqueue callbacks through this executor, which moves each of them onto
            // the main thread.
            mainHandler.post(command);
          }
        })
        .build()
        .create(OAuthApi.class);
  }
}
