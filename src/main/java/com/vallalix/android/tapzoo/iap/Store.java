package com.vallalix.android.tapzoo.iap;

/**
 * An in-app store; buy2 asks it to sell the pack with that SKU.
 */
public interface Store {
	boolean isStarted();

	void start();

	void stop();

	void buy2(String sku);
}
