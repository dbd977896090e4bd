package com.qihoo.gamecenter.sdk.plugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET request and returns the body, or null on any failure.
 */
public final class HttpRequester
{
  public final String request(String paramString)
  {
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
      localHttpURLConnection.setConnectTimeout(10000);
      localHttpURLConnection.setReadTimeout(10000);
      if (localHttpURLConnection.getResponseCode() != 200)
        return null;
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] arrayOfByte = new byte[4096];
      for (int i = localInputStream.read(arrayOfByte); i > 0; i = localInputStream.read(arrayOfByte))
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      localInputStream.close();
      return localByteArrayOutputStream.toString("UTF-8");
    }
    catch (Exception localException)
    {
      Logger.warn("HttpRequester", "request failed: " + localException);
      return null;
    }
    finally
    {
      if (localHttpURLConnection != null)
        localHttpURLConnection.disconnect();
    }
  }
}
