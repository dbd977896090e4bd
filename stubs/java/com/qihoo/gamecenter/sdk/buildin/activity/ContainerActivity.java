// Stand-in for the game SDK that loads this plug-in: the host activity that shows its screens.
package com.qihoo.gamecenter.sdk.buildin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.plugin.DispatcherImpl;
import com.qihoo.gamecenter.sdk.protocols.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.protocols.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.protocols.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

public class ContainerActivity extends Activity implements ActivityControlInterface, ActivityInitInterface
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    new DispatcherImpl().dispatch(this, 0, getIntent().getIntExtra("function_code", 0), getIntent());
  }

  @Override
  public void execCallback(String result)
  {
    IDispatcherCallback callback = ActivityCallbackManager.getCallback(getIntent().getIntExtra("callback_id", 0));
    if (callback != null)
      callback.onFinished(result);
  }
}
