/*
 * Holds each page's base URL, in a staging and a live form for every login and transfer provider
 * and for the story pages; getUrl returns it unchanged for the caller to append to.
 */
package com.zenmetro.android.sdk.oauth.common;

/**
 * The pages' URLs. Login and transfer URLs end where the client id is appended; story URLs end
 * where the nation, language and cafe path follow.
 */
public enum Endpoint
{
  /**
   * Each staging constant differs from its live pair only in the stg- prefix on its host.
   */
  LOGIN_ZENMETRO_STAGING("https://stg-auth.zenmetro.example/login/zenmetro?client_id="),
  LOGIN_ZENMETRO_LIVE("https://auth.zenmetro.example/login/zenmetro?client_id="),
  LOGIN_FACEBOOK_STAGING("https://stg-auth.zenmetro.example/login/facebook?client_id="),
  LOGIN_FACEBOOK_LIVE("https://auth.zenmetro.example/login/facebook?client_id="),
  LOGIN_GOOGLE_STAGING("https://stg-auth.zenmetro.example/login/google?client_id="),
  LOGIN_GOOGLE_LIVE("https://auth.zenmetro.example/login/google?client_id="),
  TRANSFER_ZENMETRO_STAGING("https://stg-auth.zenmetro.example/transfer/zenmetro?client_id="),
  TRANSFER_ZENMETRO_LIVE("https://auth.zenmetro.example/transfer/zenmetro?client_id="),
  TRANSFER_FACEBOOK_STAGING("https://stg-auth.zenmetro.example/transfer/facebook?client_id="),
  TRANSFER_FACEBOOK_LIVE("https://auth.zenmetro.example/transfer/facebook?client_id="),
  TRANSFER_GOOGLE_STAGING("https://stg-auth.zenmetro.example/transfer/google?client_id="),
  TRANSFER_GOOGLE_LIVE("https://auth.zenmetro.example/transfer/google?client_id="),
  /**
   * The story URLs end in a slash, while all the others end with client_id= and need only the id
   * appended.
   */
  STORY_STAGING("https://stg-story.zenmetro.example/"),
  STORY_LIVE("https://story.zenmetro.example/");

  private final String url;

  Endpoint(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return url;
  }
}
