package com.qihoo.gamecenter.sdk.plugin;

import android.util.Base64;

public final class EncodingUtil
{
  public static byte[] decode(String paramString, int paramInt)
  {
    return Base64.decode(paramString, paramInt);
  }
}
