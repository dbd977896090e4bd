// Stand-in for the game SDK that loads this plug-in: lets a screen answer its caller.
package com.qihoo.gamecenter.sdk.protocols;

public interface ActivityInitInterface
{
  void execCallback(String result);
}
