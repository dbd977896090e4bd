/*
 * A single static value shared across the plug-in; it stays null until something assigns it.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class AppConfig
{
  // the qid of the account that logged in last
  public static String qid = null;
}
