/*
 * Runs one in-app purchase of a single item and reports its receipt to a server. onCreate reads
 * the item id, transaction id and public key from the launching Intent, then sets up IabHelper and
 * checks inventory. An item that is already owned is consumed before the purchase flow starts. The
 * purchase result arrives through onActivityResult and goes to onPurchaseFinish. On success, the
 * receipt is sent for server verification and the inventory is checked again, so the new purchase
 * is consumed and the activity closes.
 */
package com.me.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import org.json.JSONException;
import org.json.JSONObject;

import vn.lanbevan.sdk.payment.api.InappVerifier;
import vn.lanbevan.sdk.payment.common.PaymentResponse;
import vn.lanbevan.sdk.payment.manager.PaymentSessionHolder;
import vn.lanbevan.sdk.payment.task.TaskCompletedListener;
import vn.lanbevan.sdk.payment.utils.ParamUtils;
import vn.lanbevan.sdk.payment.utils.PaymentLog;
import vn.lanbevan.sdk.payment.view.SubmitDialog;

public class MeBillingActivity extends Activity {

	// The helper object
	IabHelper mHelper;
	String TAG = "MeBillingActivity";

	/**
	 * SKU used for the purchase, the inventory lookups and the consume calls. It comes from the
	 * "item_id" extra and is empty when the Intent has no extras.
	 */
	String sItemId = "";
	/**
	 * Sent along with the receipt so the server can match the verification to its own transaction.
	 * It comes from the "transaction_id" extra.
	 */
	String sTransactionId = "";
	String payloaddata = "BnJfahR12rirew243";
	/**
	 * Handed to the IabHelper constructor in onCreate, so it must be read from the extras before
	 * the helper is created.
	 */
	String base64PublicKey = "";

	// My callback for when a purchase is finished
	private IabHelper.OnIabPurchaseFinishedListener onPurchaseFinish = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// A failed or cancelled purchase closes the activity, and nothing is sent to the
			// server.
			if (result.isFailure()) {
				MeBillingActivity.this.finish();
			} else {
				// check receipt
				requestPaymentSuccess(purchase);
				// Verification and this inventory query both run asynchronously, without waiting
				// on each other. The query is what leads to consuming the item and finishing the
				// activity.
				mHelper.queryInventoryAsync(mReceivedInventoryListener);

			}
		}
	};

	// After a purchase, consume the bought item if it is still owned
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {

			if (result.isFailure()) {
				MeBillingActivity.this.finish();
			} else {
				// Consuming makes the same SKU purchasable again. mConsumeFinishedListener then
				// closes the activity.
				if (inv.hasPurchase(sItemId)) {
					mHelper.consumeAsync(inv.getPurchase(sItemId),
							mConsumeFinishedListener);
				}

			}
		}

	};

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListenerOnFirstRun = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {

			// Is it a failure?
			if (result.isFailure()) {
				// When setup succeeds but this query fails, no purchase flow is launched.
				return;
			}

			// check alrealy buy or not
			// if this product's bought so consume it.
			if (inv.hasPurchase(sItemId)) {
				// An owned item cannot be bought again until it is consumed. The purchase is
				// therefore started from mConsumeFinishedListenerOnFirstRun once the consume
				// finishes.
				mHelper.consumeAsync(inv.getPurchase(sItemId),
						mConsumeFinishedListenerOnFirstRun);
				return;
			} else {
				buyItem(MeBillingActivity.this);
			}
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// Closes the activity whatever the consume result was.
			MeBillingActivity.this.finish();
		}
	};
	
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListenerOnFirstRun = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// The purchase is launched even if the consume failed.
			buyItem(MeBillingActivity.this);
			return;
		}
	};

	private void buyItem(Activity context) {
		// 10001 is the request code. onActivityResult passes results to mHelper, which matches
		// this code and calls onPurchaseFinish.
		mHelper.launchPurchaseFlow(context, sItemId, 10001,
				onPurchaseFinish);
	}

	// Callback for when a purchase is finished
	// call to server to require your game server send receipt info to google
	// server
	// to verify and return result
	// Xu ly receipt trong day
	private void requestPaymentSuccess(Purchase purchase) {
		JSONObject receiptObj = new JSONObject();
		try {
			// Copies the Purchase fields one by one under their field names, including the
			// original JSON and the signature.
			receiptObj.put("mPurchaseState", purchase.mPurchaseState);
			receiptObj.put("mPurchaseTime", purchase.mPurchaseTime);
			receiptObj.put("mDeveloperPayload", purchase.mDeveloperPayload);
			receiptObj.put("mItemType", purchase.mItemType);
			receiptObj.put("mOrderId", purchase.mOrderId);
			receiptObj.put("mOriginalJson", purchase.mOriginalJson);
			receiptObj.put("mPackageName", purchase.mPackageName);
			receiptObj.put("mSignature", purchase.mSignature);
			receiptObj.put("mSku", purchase.mSku); // id  san pham
			receiptObj.put("mToken", purchase.mToken);
			verifyGoogleInapp(receiptObj.toString(),sTransactionId);
		} catch (JSONException e) {
			// If a put fails, verification is never sent, even though the purchase has already
			// gone through.
			e.printStackTrace();
		}
	}
	
	private void retryVerify(final String _receipt,final String _transaction_id){
		// Each HTTP failure shows this dialog. Pressing Ok resends the same receipt and
		// transaction id, so the cycle repeats until a request gets a response.
		new SubmitDialog.Builder(this).setTitle("Thông báo")
		.setContent("Lỗi kết nối, nhấn Ok để xác nhận thanh toán!!!")
		.setOkText("Ok").setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				verifyGoogleInapp(_receipt,_transaction_id);
			}
		})
		.build().show();
	}
	
	private void showInfo(String _msg){
		PaymentLog.debug("showInfo: "+_msg);
		new SubmitDialog.Builder(this).setTitle("Thông báo")
		.setContent(_msg)
		.setOkText("Ok")
		.build().show();
	}

	private void verifyGoogleInapp(final String _receipt,
			final String _transaction_id) {
		
		// submit receipt to server
		
		PaymentLog.debug("verifyGoogleInapp");
		// Needs an active session in PaymentSessionHolder, because its access token authorises the
		// request.
		InappVerifier.getInstance().verifyReceipt(PaymentSessionHolder.getInstance().getSession().getAccessToken(), _receipt, _transaction_id,
				new TaskCompletedListener() {

					@Override
					public void onTaskCompleted(String response, Exception exception,
							int state) {
						// Only states 1 and 2 are handled. Any other state does nothing.
						switch(state){
						case 1: // HTTP success
							// show success or error code
							PaymentResponse jrs = PaymentResponse.GSON.fromJson(response, PaymentResponse.class);
							// Gson returns null for an empty response body, in which case only a
							// log line is written.
							if(jrs != null){
								PaymentLog.debug("verifyGoogleInapp: "+jrs.getCode());
								showInfo(jrs.getMessage());
							}else{
								PaymentLog.debug("verifyGoogleInapp message error!!!");
							}
							break;
						case 2: // HTTP failure
							PaymentLog.debug("verifyGoogleInapp HTTP_FAIL -> retry");
							retryVerify(_receipt,_transaction_id);
							break;
									
						}
						
					}

				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns false for request codes other than the one used by the
		// purchase flow. Those results go to the default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (ParamUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		PaymentLog.debug(TAG, this.getRequestedOrientation()+"");

		Bundle extras = getIntent().getExtras();
		// Without extras, the SKU, transaction id and key all stay empty.
		if (extras == null) {
			sItemId = "";
			sTransactionId = "";
			base64PublicKey = "";
		} else {
			sItemId = extras.getString("item_id");
			sTransactionId = extras.getString("transaction_id");
			base64PublicKey = extras.getString("google_inapp_public_key");
			Log.d(TAG, "sItemId & sTransactionId: " + sItemId + " "
					+ sTransactionId + " "+base64PublicKey);
		}

		mHelper = new IabHelper(this, base64PublicKey);

		mHelper.enableDebugLogging(true, TAG);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					// If setup fails, nothing further happens.
					mHelper.queryInventoryAsync(mReceivedInventoryListenerOnFirstRun);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// dispose releases the helper's connection to the billing service. Clearing the field
		// marks it as gone.
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

}
