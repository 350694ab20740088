/*
 * Stand-in for Google Play billing's inventory, which can't be had here: the purchases owned, by
 * sku.
 */
package com.me.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<>();

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void add(Purchase purchase) {
		purchases.put(purchase.mSku, purchase);
	}

	void remove(Purchase purchase) {
		purchases.remove(purchase.mSku);
	}
}
