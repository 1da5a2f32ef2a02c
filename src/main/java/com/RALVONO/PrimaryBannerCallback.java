package com.RALVONO;

/**
 * Outcome of PrimaryBanner.Show: exactly one of these is called for each Show.
 */
public interface PrimaryBannerCallback
{
	void onPrimaryBannerNoAd();

	void onPrimaryBannerClosed();

	void onPrimaryBannerNoMoreToday();
}
