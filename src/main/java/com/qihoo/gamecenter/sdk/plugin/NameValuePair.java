package com.qihoo.gamecenter.sdk.plugin;

public final class NameValuePair
{
  final String name;
  final String value;

  public NameValuePair(String paramString1, String paramString2)
  {
    this.name = paramString1;
    this.value = paramString2;
  }
}
