// Stand-in for the game SDK that loads this plug-in: the callback that receives a job's answer.
package com.qihoo.gamecenter.sdk.protocols;

public interface IDispatcherCallback
{
  void onFinished(String result);
}
