/*
 * Opens a new connection on each call, reads the whole body into memory and decodes it as UTF-8.
 * The connection is disconnected in finally whether the call succeeded or not.
 */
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
  public final String request(String url)
  {
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      // 10 seconds to connect and 10 seconds for each read, so a stalled server ends in an
      // exception and null.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        return null;
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // read returns -1 at the end of the stream; the loop also stops on a zero count.
      for (int count = in.read(buffer); count > 0; count = in.read(buffer))
        out.write(buffer, 0, count);
      in.close();
      return out.toString("UTF-8");
    }
    catch (Exception e)
    {
      Logger.warn("HttpRequester", "request failed: " + e);
      return null;
    }
    finally
    {
      if (connection != null)
        connection.disconnect();
    }
  }
}
