package com.zenmetro.android.sdk.oauth.common;

public class AppConfig
{
  /**
   * Selects the staging endpoints instead of the live ones.
   */
  public static final boolean isStaging = false;
}
