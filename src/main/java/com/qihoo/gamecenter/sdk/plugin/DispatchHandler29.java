package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.protocols.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.protocols.ActivityInitInterface;

/**
 * Shows the Sina Weibo bind page (code 29) and answers "true" when the page ends bound, "false"
 * when it ends unbound or is closed, and "null" when it fails to load.
 */
public final class DispatchHandler29 implements DispatchHandler
{
  Activity activity;
  boolean answered = false;

  @Override
  public final void dispatch(ActivityControlInterface paramActivityControlInterface, Intent paramIntent)
  {
    this.activity = (Activity)paramActivityControlInterface;
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    Button localButton = new Button(this.activity);
    localButton.setText(ResourceStrings.getString(StringIds.close));
    localButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        DispatchHandler29.this.answer("false");
      }
    });
    localLinearLayout.addView(localButton);
    WebView localWebView = new WebView(this.activity);
    localWebView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageStarted(WebView paramAnonymousWebView, String paramAnonymousString, Bitmap paramAnonymousBitmap)
      {
        // the bind page ends on .../sinaweibo/bindresult?bound=true or false
        Uri localUri = Uri.parse(paramAnonymousString);
        if (localUri.getPath() != null && localUri.getPath().endsWith("/bindresult"))
          DispatchHandler29.this.answer(String.valueOf("true".equals(localUri.getQueryParameter("bound"))));
      }

      @Override
      public void onReceivedError(WebView paramAnonymousWebView, int paramAnonymousInt, String paramAnonymousString1, String paramAnonymousString2)
      {
        DispatchHandler29.this.answer("null");
      }
    });
    localLinearLayout.addView(localWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.activity.setContentView(localLinearLayout);
    localWebView.loadUrl(paramIntent.getStringExtra("weibo_bind_url"));
  }

  final void answer(String paramString)
  {
    if (this.answered)
      return;
    this.answered = true;
    ((ActivityInitInterface)this.activity).execCallback(paramString);
    this.activity.finish();
  }
}
