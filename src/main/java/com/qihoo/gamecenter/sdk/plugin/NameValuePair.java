/*
 * One query parameter for DigestUtil's URL builder; a null value is sent as empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class NameValuePair
{
  final String name;
  final String value;

  public NameValuePair(String name, String value)
  {
    this.name = name;
    this.value = value;
  }
}
