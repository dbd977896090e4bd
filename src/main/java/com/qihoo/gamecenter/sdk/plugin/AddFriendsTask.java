/*
 * Runs a login request to the relation service off the main thread and hands the outcome to the
 * dispatcher callback. doInBackground builds the URL with DigestUtil.buildUrl from the intent's
 * app_key and access_token plus a fresh nonce, sends it through the default requester and returns
 * the raw reply. onPostExecute then decrypts that reply with the same per-task key and reports the
 * nickname extracted from it, or an error JSON when no reply arrived.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Logs in to the relation service in the background and reports the result to the callback.
 */
final class AddFriendsTask extends AsyncTask<Void, Void, String> {
	final AddFriendsPlugin owner;
    final Intent intent;
    final IDispatcherCallback callback;
    /**
     * Created once per task so the key passed to buildUrl is the same one later used to decrypt
     * the reply.
     */
    final String cacheKey = DigestUtil.createDesKey();

    AddFriendsTask(AddFriendsPlugin owner, Intent intent,
                   IDispatcherCallback callback) {
    	this.owner = owner;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    protected final String doInBackground(Void... params) {
        List<NameValuePair> query = new ArrayList<>();
        List<NameValuePair> header = new ArrayList<>();
        String appId = intent.getStringExtra("app_key");
        String nonce = DigestUtil.createNonce();
        String accessToken = intent.getStringExtra("access_token");
        query.add(new NameValuePair("appid",  appId));
        query.add(new NameValuePair("nonce",  nonce));
        header.add(new NameValuePair("access_token", accessToken));
        String url = DigestUtil.buildUrl("https://relation.gamebox.example/user/login?", query, header, header, cacheKey);
        HttpRequester requester = RequestFactory.getRequester(owner.context, "default");
        String result = requester.request(url);

        Logger.debug("Plugin.AddFriendsTask","appid=" + appId);
        Logger.debug("Plugin.AddFriendsTask","nonce=" + nonce);
        // Only the part before '?' is logged, leaving out the query that buildUrl assembled.
        Logger.debug("Plugin.AddFriendsTask","url=" + url.substring(0, url.indexOf('?')));
        Logger.debug("Plugin.AddFriendsTask","result=" + result);

        return result;
    }

    @Override
    protected final void onPostExecute(String result) {
        // With a null callback the outcome is dropped; a null reply means the request produced
        // nothing, so the callback gets an error JSON with code 400 instead of a nickname.
        if (callback != null) {
            if (null == result) {
            	result = DigestUtil.buildErrorJson(400,"http request exception");
            	Logger.debug("Plugin.AddFriendsTask","AddFriendsTask result is " + result);
                callback.onFinished(result);
            } else {
            	result = DigestUtil.decrypt(result,cacheKey);
            	Logger.debug("Plugin.AddFriendsTask","AddFriendsTask result is " + result);
            	String nick = DigestUtil.extractNick(owner.context,result);
                Logger.debug("Plugin.AddFriendsTask","AddFriendsTask nick is " + nick);
                callback.onFinished(nick);
            }
        }
    }
}
