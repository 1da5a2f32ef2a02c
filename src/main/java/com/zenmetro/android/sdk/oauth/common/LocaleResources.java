/*
 * Gives Resources in one language without changing the app's own configuration.
 */
package com.zenmetro.android.sdk.oauth.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's resources in a given language (ko, en, ja).
 */
public class LocaleResources
{
  public static Resources getLocaleResources(Context context, String lang)
  {
    // Copies the current configuration, so only the locale changes and the context's own
    // configuration stays as it is; for example, a lang of "ja" gives the ja-qualified strings,
    // which fall back to the defaults.
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(new Locale(lang));
    return context.createConfigurationContext(configuration).getResources();
  }
}
