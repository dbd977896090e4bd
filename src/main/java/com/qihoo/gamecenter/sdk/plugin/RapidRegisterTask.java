/*
 * The dialog's static requestRapidRegister runs on the background thread with an empty first
 * argument and fresh common parameters. onPostExecute then runs on the main thread: it hides the
 * dialog's loading view, hands the map to the callback if one is set, and logs the time elapsed
 * since startTime.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import java.util.Map;

/**
 * Sends a rapid register request off the main thread and passes the result map to the callback.
 */
public final class RapidRegisterTask extends AsyncTask {
    final LoginInputDialog dialog;

    /**
     * Compared with System.currentTimeMillis, so it has to come from that clock, in milliseconds.
     */
    final long startTime;
    final RequestCallback callback;

    public RapidRegisterTask(LoginInputDialog dialog, RequestCallback callback,
            long startTime) {
        this.dialog = dialog;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The result must be a Map, because onPostExecute casts it.
        return LoginInputDialog.requestRapidRegister(dialog, "", RequestParams.create());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Map resultMap = (Map) obj;

        // The loading view is hidden even when no callback is set.
        LoginInputDialog.getLoadingView(dialog).hide();
        if (callback != null) {
            callback.onRequestResult(resultMap);
        }

        // Elapsed time is logged in whole seconds. For example, 2500 ms logs as 2.
        Logger.debug("LoginInputDialog", "the used time: "
            + ((System.currentTimeMillis() - startTime) / 1000));
    }
}
