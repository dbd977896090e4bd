/*
 * Base AsyncTask whose subclasses override runInBackground; the returned string reaches the
 * listener on the main thread through onPostExecute.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public class PluginTask extends AsyncTask<String, Integer, String> {

	protected Context context;
	protected HttpRequester requester;
	protected Intent intent;
	protected TaskResultListener listener;

	@Override
	protected String doInBackground(String... params) {
		return runInBackground();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		listener.onResult(result, context);
	}

	/**
	 * A null listener keeps the one already set, and one must be present before the task finishes
	 * because onPostExecute calls it without a check; the params given to execute are not passed
	 * on to runInBackground.
	 */
	public final void executeWithListener(TaskResultListener listener, String... params) {
		if (listener != null) this.listener = listener;
		execute(params);
	}

	protected String runInBackground() {
		return null;
	}

	public PluginTask(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;

		requester = RequestFactory.getRequester(this.context, PluginCodeUtil.getRequesterType(this.intent));
	}
}
