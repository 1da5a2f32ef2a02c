package com.zenmetro.android.sdk.oauth.common;

/**
 * The SDK's error codes. A code is the constant's name, and its message is its English
 * description.
 */
public enum ErrorCode
{
  file_uploading_failed("The file could not be uploaded."),
  invalid_token("The access token is missing or invalid."),
  network_unavailable("The network is unavailable."),
  invalid_request("The request or its answer is malformed."),
  unexpected_error("An unexpected error occurred."),
  require_story_cafe_alias_id("The story needs a cafe alias id."),
  require_intent_info("The screen was started without its intent."),
  user_cancelled_story("The user closed the story.");

  private final String message;

  ErrorCode(String message)
  {
    this.message = message;
  }

  public String getCode()
  {
    return name();
  }

  public String getMessage()
  {
    return message;
  }

  public String getDescription()
  {
    return message;
  }

  /**
   * The description of a known code, and unexpected_error's for any other.
   */
  public static String getDescription(String code)
  {
    for (ErrorCode errorCode : values())
    {
      if (errorCode.name().equals(code))
      {
        return errorCode.message;
      }
    }
    return unexpected_error.message;
  }
}
