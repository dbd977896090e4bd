/*
 * Parses a network reply as JSON, reports any non-zero error_code through DigestUtil.handleError,
 * and keeps the parsed object so getContentString can later return its "content" object as text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析联网返回json并检查错误码的处理器
 */
public class JsonResultHandler implements TaskResultListener {

	/**
	 * 联网返回结果，即待解析json
	 */
	private String            networkResult;

	/**
	 * 联网结果解析后的json对象
	 */
	private JSONObject resultJson      = null;

	@Override
    public void onResult(String json, Context context) {
		networkResult = json;
		// If parsing fails, resultJson keeps its earlier value (null on first use), and
		// checkErrorCode skips the check when it is null.
		try {
			resultJson = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		checkErrorCode(resultJson, context);
		Logger.debug("BaseTaskTermination", "networkResult = " + networkResult);
        Logger.debug("BaseTaskTermination", "json = " + (resultJson != null ? resultJson.toString() : "null"));
	}

	/*
	 * 检查联网返回json中的错误码
	 */
	public void checkErrorCode(JSONObject jsonObj, Context context) {
		if (jsonObj != null) {
			try {
				// A reply without error_code, or a non-zero code without error_msg, throws
				// JSONException here and is only printed; code 0 does nothing.
				int code = jsonObj.getInt("error_code");
				if (code != 0) {
					String message = jsonObj.getString("error_msg");
					DigestUtil.handleError(context, code, message, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 获取回调json中的content字段
	 */
	private JSONObject getContentObject() {
		JSONObject contentJson = null;
		try {
			contentJson = resultJson.getJSONObject("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentJson;
	}
	/*
	 * 获取回调json中的content字段的字符串
	 */
	public final String getContentString() {
		// Returns null when no reply was parsed or the reply holds no "content" object.
		if (resultJson != null) {
			JSONObject contentJson = getContentObject();
			if (contentJson != null) {
				Logger.debug("BaseTaskTermination", "network content = " + contentJson.toString());
				return contentJson.toString();
			}
		}
		return null;
	}

}
