/*
 * Exposes one custom Android permission name as a compile-time string constant.
 */
package com.zenmetro.android.sdk.oauth;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.zenmetro.game.endlessdungeon.g.permission.C2D_MESSAGE";
  }
}
