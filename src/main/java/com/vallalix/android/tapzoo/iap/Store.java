/*
 * Declares the start, stop and purchase calls that every in-app store implements.
 */
package com.vallalix.android.tapzoo.iap;

/**
 * An in-app store; buy asks it to sell the pack with that SKU.
 */
public interface Store {
	boolean isStarted();

	void start();

	void stop();

	void buy(String sku);
}
