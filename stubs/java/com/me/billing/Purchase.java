/*
 * Stand-in for Google Play billing's purchase, which can't be had here: the fields that
 * MeBillingActivity sends to the server. No Google key signs it.
 */
package com.me.billing;

import java.util.UUID;

public class Purchase {

	String mItemType = "inapp";
	String mOrderId;
	String mPackageName;
	String mSku;
	long mPurchaseTime;
	int mPurchaseState;
	String mDeveloperPayload = "";
	String mToken;
	String mOriginalJson;
	String mSignature = "";

	/**
	 * Here fields build the JSON, where Google's sample Purchase parses fields from Play's JSON.
	 */
	Purchase(String sku, String packageName) {
		mSku = sku;
		mPackageName = packageName;
		mOrderId = "GPA." + UUID.randomUUID();
		mToken = UUID.randomUUID().toString();
		mPurchaseTime = System.currentTimeMillis();
		mOriginalJson = String.format("{\"orderId\":\"%s\",\"packageName\":\"%s\",\"productId\":\"%s\",\"purchaseTime\":%d,\"purchaseState\":%d,\"purchaseToken\":\"%s\"}",
				mOrderId, mPackageName, mSku, mPurchaseTime, mPurchaseState, mToken);
	}
}
