package com.zenmetro.android.sdk.oauth.c;

/**
 * The results a sign-in or transfer page hands back to its screen.
 */
public interface AuthCallback
{
  void getToken(String responseToken, String access_token);

  void getToken(String zenmetroNo, String cafeNo, String cafeUserNo, String nickname,
      String cafeStaffNo);

  void getTransferToken(String cafeStaffNo, String access_token, String receiveCafeStaffNo,
      String transferCode);

  void getErrorToken(String error, String error_description);

  void transferTokenError(String error, String error_description);
}
