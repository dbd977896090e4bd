/*
 * Asks the relation service for the Sina Weibo binding state and either reports it or opens the
 * binding page. doInBackground sends appid, a fresh nonce and the access token through
 * DigestUtil.buildUrl and the default requester. onPostExecute decrypts the reply with the same
 * per-task key and branches on errno and data.status. When Weibo is not bound it launches the
 * plugin's container activity and registers a BindWeiboCallback, which later answers the original
 * callback with a result from buildBindResult.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.protocols.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>Checks in the background whether Sina Weibo is bound and starts the binding page if it is not.
 */
final class SinaWeiboFriendsTask extends AsyncTask<Void, Void, String> {
	final SinaWeiboFriendsPlugin owner;
    final Intent intent;
    final IDispatcherCallback callback;
    /**
     * Made once per task so buildUrl and decrypt use the same key.
     */
    final String desKey = DigestUtil.createDesKey();

    SinaWeiboFriendsTask(SinaWeiboFriendsPlugin owner, Intent intent,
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
        String url = DigestUtil.buildUrl("https://relation.gamebox.example/sinaweibo/gettoken?", query, header, header, desKey);
        HttpRequester requester = RequestFactory.getRequester(owner.context, "default");
        String result = requester.request(url);

        Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","appid=" + appId);
        Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","nonce=" + nonce);
        Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","url=" + url.substring(0, url.indexOf('?')));
        Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","result=" + result);

        return result;
    }

    // Generate Binding result.
    protected static String buildBindResult(boolean hadBind) {
    	// Produces, for example, {"errno":0,"errmsg":"ok","data":{"status":1}} for true and status
    	// 0 for false, matching the errno and data.status fields read in onPostExecute; if
    	// building the JSON throws, a hand-written string is returned instead.
    	String bindResult;
    	try {
    		JSONObject bindObj = new JSONObject();
    		bindObj.put("errno", 0);
    		bindObj.put("errmsg", "ok");
    		JSONObject dataObj = new JSONObject();
    		dataObj.put("status", hadBind ? 1 : 0);
    		bindObj.put("data", dataObj);
    		bindResult = bindObj.toString();
    		Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","GenBindResString result=" + bindResult);
    	} catch (Exception e) {
    		bindResult = "{error:0, errmsg:\"ok\", data:{status:\"" + Integer.toString(hadBind ? 1 : 0) + "\"}}";
    		Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","GenBindResString result=" + bindResult);
    	}
    	return bindResult;
    }

    @Override
    protected final void onPostExecute(String result) {
    	Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask  result is " + result);
    	
        if (callback != null) {
            // A null callback drops the outcome entirely; a null reply becomes an error JSON with
            // code 400.
            if (null == result) {
            	Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask check result is " + DigestUtil.buildErrorJson(400,"http request exception"));
                callback.onFinished(DigestUtil.buildErrorJson(400,"http request exception"));
            } else {
            	result = DigestUtil.decrypt(result,desKey);
            	Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask  Json is " + result);
            	// Any exception from here on, such as bad JSON, a missing data, status or bindurl
            	// field, or a failing startActivity, sends the decrypted text to the callback
            	// unchanged.
            	try {
            		JSONObject oriJson = new JSONObject(result);
            		// 判断errno
            		if (oriJson.getInt("errno") == 0) {
                        JSONObject json = oriJson.getJSONObject("data");
                        // Status 1 passes the whole reply on without bindurl. Any other status
                        // opens the binding page and leaves the callback unanswered for now;
                        // BindWeiboCallback answers it later.
                        if (1 == json.getInt("status")) {
                        	// status = 1，说明已经绑定
                    		if (json.has("bindurl")) {
                    			// 已绑定时不向后传递bindurl
                    			json.remove("bindurl");
                    		}
                        	Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask  result is " + oriJson.toString());
                            callback.onFinished(oriJson.toString());
                        } else {
                        	// status不是1，说明还没绑定，启动绑定页面
                        	// 封装一个监听器,处理sdk绑定接口的结果
                            BindWeiboCallback binWeiboCallback = new BindWeiboCallback(this);
                            // 获取sdk版本号
                            String insdkVersion = intent.getStringExtra("insdk_version");
                            String bindUrl = json.getString("bindurl");
                            Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask  sdkVersion is " + insdkVersion);
                            Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask  BindUrl is " + bindUrl);
                            // 启动sdk进行绑定
                            Intent intent = new Intent();
                            // The local intent shadows the task field, so the incoming intent is
                            // reached as this.intent for the screen_orientation flag, which
                            // defaults to false.
                            intent.setClassName(owner.context.getPackageName(), owner.activityClassName);
                            intent.putExtra("insdk_version", insdkVersion);
                            intent.putExtra("weibo_bind_url", bindUrl);
                            intent.putExtra("function_code", 29);
                            intent.putExtra("screen_orientation", this.intent.getBooleanExtra("screen_orientation", false));
                            // Only the registration id goes into the extras; BindWeiboCallback
                            // keeps this task so it can reach callback once binding ends.
                            intent.putExtra("callback_id", ActivityCallbackManager.addCallback(binWeiboCallback));
                            owner.context.startActivity(intent);
                        }
            		} else {
            			// errno不为0时直接返回服务器结果
                    	Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask  result is " + result);
                        callback.onFinished(result);
            		}
            	} catch (Exception e) {
                	Logger.debug("Plugin.GetSinaWeiboRecommendFriendListTask","CheckBindSinaWeiboTask  result is " + result);
                    callback.onFinished(result);
            	}
            }
        }
    }
}
