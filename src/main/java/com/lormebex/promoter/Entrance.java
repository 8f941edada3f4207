package com.lormebex.promoter;

import android.content.Context;
import android.content.Intent;

import com.lormebex.promoter.activity.PromoterActivity;

/**
 * Starts PromoterActivity. The extra keys must match the ones it reads: uId, appId, serverId,
 * ruleId.
 */
public class Entrance {
	public static void DoPromoter(String uid,String appId,String serverId,String ruleId,Context context){
		Intent intent = new Intent(context, PromoterActivity.class);
		intent.putExtra("uId", "123");
		intent.putExtra("appId", "10022");
		intent.putExtra("serverId", "");
		intent.putExtra("ruleId", "");
		context.startActivity(intent);
	}
}
