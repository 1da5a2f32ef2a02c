/*
 * Holds a server reply as public, mutable fields: plain strings plus a nested Result. The one
 * constructor fills only the access token and its expiry, so each other field stays null until
 * code assigns it directly.
 */
package com.zenmetro.android.sdk.oauth.model;

public class OAuthResponse
{


	public String imgUrl;
	public Result result;
	public String returnCode;
	public String returnMessage;
	public String returnDataNotFoundCode;
	public String returnDataNotFoundMessage;

	public String status;
	public String error;
	public String error_description;



	public String id;
	public String userID;
	public String nickname;


	public String access_token;
	public String token_type;
	public String expires_in;
	/**
	 * Stored as a String like every other field, so any arithmetic on the expiry needs parsing
	 * first.
	 */
	public String expires_at_millis;


	/**
	 * Declaring this constructor removes the implicit no-argument one, so every instance needs
	 * these two values, even if they are null.
	 */
	public OAuthResponse(String access_token, String expires_at_millis) {
		this.access_token = access_token;
		this.expires_at_millis = expires_at_millis;
	}

	@Override
	public String toString() {
		// Renders all sixteen fields, and nulls appear as the text null; result uses Object's
		// default toString, since Result declares none.
		return "OAuthResponse{" +
				"status='" + status + '\'' +
				", id='" + id + '\'' +
				", userID='" + userID + '\'' +
				", nickname='" + nickname + '\'' +
				", access_token='" + access_token + '\'' +
				", expires_at_millis='" + expires_at_millis + '\'' +
				", expires_in='" + expires_in + '\'' +
				", token_type='" + token_type + '\'' +
				", error='" + error + '\'' +
				", error_description='" + error_description + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", result=" + result +
				", returnCode='" + returnCode + '\'' +
				", returnMessage='" + returnMessage + '\'' +
				", returnDataNotFoundCode='" + returnDataNotFoundCode + '\'' +
				", returnDataNotFoundMessage='" + returnDataNotFoundMessage + '\'' +
				'}';
	}
}
