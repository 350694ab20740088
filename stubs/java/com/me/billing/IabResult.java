/*
 * Stand-in for Google Play billing's result, which can't be had here.
 */
package com.me.billing;

public class IabResult {

	private final boolean success;

	/**
	 * Holds only a success flag; Google's sample IabResult holds a response code and a message.
	 */
	IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
