/*
 * Fills the activity with a close button above a web view, loads the bind URL taken from the
 * intent, and turns the page's first outcome into the activity's callback result. Every path,
 * whether the close button, the result page or a load error, goes through answer. answer sends one
 * result, finishes the activity, and ignores every call after the first.
 */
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
  /**
   * Set by the first answer, so a later page event or a close click after an outcome sends nothing
   * more.
   */
  boolean answered = false;

  @Override
  public final void dispatch(ActivityControlInterface activityControl, Intent intent)
  {
    this.activity = (Activity)activityControl;
    LinearLayout layout = new LinearLayout(this.activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    Button closeButton = new Button(this.activity);
    closeButton.setText(ResourceStrings.getString(StringIds.close));
    closeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        DispatchHandler29.this.answer("false");
      }
    });
    layout.addView(closeButton);
    WebView webView = new WebView(this.activity);
    webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
        // the bind page ends on .../sinaweibo/bindresult?bound=true or false
        Uri uri = Uri.parse(url);
        // Only bound=true gives "true"; a missing or other value gives "false". The check runs
        // when the page starts, so the answer comes before the result page renders.
        if (uri.getPath() != null && uri.getPath().endsWith("/bindresult"))
          DispatchHandler29.this.answer(String.valueOf("true".equals(uri.getQueryParameter("bound"))));
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
      {
        // A load error answers "null" unless an outcome has already been given.
        DispatchHandler29.this.answer("null");
      }
    });
    layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.activity.setContentView(layout);
    // The client is set before loading, so even the first page start is seen.
    webView.loadUrl(intent.getStringExtra("weibo_bind_url"));
  }

  final void answer(String result)
  {
    if (this.answered)
      return;
    this.answered = true;
    ((ActivityInitInterface)this.activity).execCallback(result);
    this.activity.finish();
  }
}
