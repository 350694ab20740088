/*
 * Stand-in for Google Play's in-app billing helper, which can't be had here: only what
 * MeBillingActivity calls. Every purchase answers unpaid, unless a test's own call to
 * allowOnePurchase() lets the next one through; the item is then owned until it is consumed.
 */
package com.me.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// what the account owns outlives one helper, as it does at Google Play
	private static final Inventory inventory = new Inventory();
	private static boolean purchaseAllowed;

	public static void allowOnePurchase() {
		purchaseAllowed = true;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable, String tag) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers at once here, where Google's sample helper answers only after binding Play's
		// billing service.
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (!purchaseAllowed) {
			listener.onIabPurchaseFinished(new IabResult(false), null);
			return;
		}
		purchaseAllowed = false;
		Purchase purchase = new Purchase(sku, activity.getPackageName());
		inventory.add(purchase);
		// The listener hears here at once, where Google's sample helper answers from
		// handleActivityResult after Play's purchase screen.
		listener.onIabPurchaseFinished(new IabResult(true), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		inventory.remove(purchase);
		listener.onConsumeFinished(purchase, new IabResult(true));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Holds no connection, so there is nothing to release. */
	public void dispose() {
	}
}
