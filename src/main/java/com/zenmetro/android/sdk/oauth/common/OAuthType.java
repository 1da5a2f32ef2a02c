package com.zenmetro.android.sdk.oauth.common;

/**
 * The pages the SDK loads; ZenmetroOAuthLibrary.getLoadUrl builds each one's URL.
 */
public enum OAuthType
{
  LOGIN_ZENMETRO, LOGIN_FACEBOOK, LOGIN_GOOGLE, TRANSFER_ZENMETRO, TRANSFER_FACEBOOK, TRANSFER_GOOGLE, STORY
}
