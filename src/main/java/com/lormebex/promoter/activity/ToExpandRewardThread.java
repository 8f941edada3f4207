/*
 * Sends the same user, app, server and role parameters as the reward request to another endpoint.
 * On code 100000 it posts message 1004, after which the handler disables the confirm button and
 * sets clickMode to 2. A null response, any other code or unparsable JSON posts nothing.
 */
package com.lormebex.promoter.activity;

import android.os.Message;
import android.util.Log;

import com.lormebex.promoter.http.ApiClient;
import com.lormebex.promoter.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class ToExpandRewardThread extends Thread {
	private PromoterActivity activity;

	ToExpandRewardThread(PromoterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		HttpResponse rsp = ApiClient.getInstance()
				.path("/v1/expand/to_expand_reward.do")
				.param("userId", activity.uid)
				.param("appId", activity.appId)
				.param("isAndroid", 1)
				.param("serverId", activity.serverId)
				.param("roleId", activity.ruleId)
				.execute();
		if (null != rsp) {
			Log.d(getName(), "response:" + rsp.getBody());
			try {
				JSONObject rspJson = new JSONObject(rsp.getBody());
				if (100000 == rspJson.optInt("code")) {
					Message uiHandlerMsg = new Message();
					uiHandlerMsg.what = 1004;
					activity.uiHandler.sendMessage(uiHandlerMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
