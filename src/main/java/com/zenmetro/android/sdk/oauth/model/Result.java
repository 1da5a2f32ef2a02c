/*
 * Carries eight string fields describing one uploaded file, reached through OAuthResponse.result;
 * every field starts null.
 */
package com.zenmetro.android.sdk.oauth.model;

public class Result
{
    public String cafeUploadLocalPath;
    public String cafeUploadFileSize;
    public String cafeUploadUrlPath;
    public String cafeUploadExtName;
    public String cafeUploadID;
    public String cafeUploadMimeType;
    public String cafeUploadOrginFileName;
    public String cafeUploadPathFileName;
}
