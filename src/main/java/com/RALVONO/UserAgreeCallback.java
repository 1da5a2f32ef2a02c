package com.RALVONO;

/**
 * Called when the user accepts the terms in AgreePrivacyDialog.
 */
public interface UserAgreeCallback
{
	void Agree();
}
