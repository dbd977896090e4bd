// Stand-in for the game SDK that loads this plug-in: where the host keeps the plug-in's files.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

import java.io.File;

public final class CommonConstants
{
  public static String getProInternalStorageBase(Context context)
  {
    return context.getFilesDir().getAbsolutePath() + File.separator;
  }
}
