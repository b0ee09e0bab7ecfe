/*
 * Implements Store on top of Amazon's PurchasingManager. start creates and registers the
 * AmazonPurchaseObserver, and buy sends a prefixed SKU and records the returned request id on that
 * observer, so start must run before buy. packagePrefix namespaces SKUs per build, and withPrefix
 * and stripPrefix convert between catalog SKUs and store SKUs.
 */
package com.vallalix.android.tapzoo.iap.amazon;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.iap.Store;
import com.vallalix.android.tapzoo.util.Logger;

public class AmazonStore implements Store {

	public static String packagePrefix = "com.vallalix.android.tapsafari";

	private AmazonPurchaseObserver observer;
	private final ZooActivity activity;

	public AmazonStore(ZooActivity activity) {
		this.activity = activity;
	}

	/**
	 * Encode the SKU to include the Activity prefix, unless this is the default
	 * one.
	 */
	public static String withPrefix(String sku) {
		// A prefix ending in ".tapzoo" keeps bare SKUs. With the prefix above, "iap_10_gold"
		// becomes the prefix, a dot, then "iap_10_gold".
		if (packagePrefix.endsWith(".tapzoo")) {
			return sku;
		}
		return packagePrefix + "." + sku;
	}

	/**
	 * Strip the Activity prefix from the SKU.
	 */
	public static String stripPrefix(String sku) {
		if (sku.startsWith(packagePrefix)) {
			// The +1 skips the dot that withPrefix inserts.
			return sku.substring(packagePrefix.length() + 1);
		} else {
			return sku;
		}
	}

	@Override
	public boolean isStarted() {
		return observer != null;
	}

	@Override
	public void start() {
		Logger.d("AmazonIAP", "starting AmazonInAppStore class");

		observer = new AmazonPurchaseObserver(activity);
		PurchasingManager.registerObserver(observer);
	}

	@Override
	public void stop() {
	}

	@Override
	public void buy(String sku) {
		Logger.d("AmazonIAP", "called buy() with sku: \"" + sku + "\"");
		String requestId = PurchasingManager.initiatePurchaseRequest(withPrefix(sku));
		Logger.d("AmazonIAP", "PurchasingManager.initiatePurchaseRequest "
				+  "returned requestId: \"" + requestId + "\"");
		// The unprefixed SKU is stored so failure logs can name the catalog item.
		observer.recordRequest(requestId, sku);
	}
}
