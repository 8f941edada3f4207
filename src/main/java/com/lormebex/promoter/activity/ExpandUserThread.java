/*
 * Submits the expand code typed into the activity's text field, together with a device id, to bind
 * the user to that code. Unlike the other request threads it posts message 1001 once any response
 * arrives. It first sets activity.clickMode to 1 on success and to 0 otherwise, so the handler
 * shows either the Claim label or an error toast.
 */
package com.lormebex.promoter.activity;

import android.os.Message;
import android.util.Log;

import com.lormebex.promoter.http.ApiClient;
import com.lormebex.promoter.http.HttpResponse;
import com.lormebex.promoter.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ExpandUserThread extends Thread {
	private PromoterActivity activity;

	ExpandUserThread(PromoterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		String expandCode = activity.editText.getText().toString();
		// getDeviceId may read system settings and preferences and may write them, which is one
		// more reason this runs off the UI thread.
		String deviceId = DeviceInfoUtil.getDeviceId(activity);
		Log.d("PromoterActivity", "expandCode=" + expandCode);
		HttpResponse rsp = ApiClient.getInstance()
				.path("/v1/expand/expand_user.do")
				.param("userId", activity.uid)
				.param("appId", activity.appId)
				.param("isAndroid", 1)
				.param("deviceId", deviceId)
				.param("expandCode", expandCode)
				.execute();
		if (null != rsp) {
			Log.d(getName(), "response:" + rsp.getBody());
			try {
				JSONObject rspJson = new JSONObject(rsp.getBody());
				int code = rspJson.optInt("code");
				Message uiHandlerMsg = new Message();
				uiHandlerMsg.what = 1001;
				if (100000 == code) {
					activity.clickMode = 1;
				} else {
					activity.clickMode = 0;
				}
				activity.uiHandler.sendMessage(uiHandlerMsg);
			} catch (JSONException e) {
				e.printStackTrace();
				// An unparsable body counts as a failure, so the user still sees the error toast.
				activity.clickMode = 0;
				activity.uiHandler.sendEmptyMessage(1001);
			}
		}
	}
}
