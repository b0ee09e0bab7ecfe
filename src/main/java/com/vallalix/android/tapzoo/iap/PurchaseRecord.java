/*
 * Pairs a purchase token with the SKU of the item bought, so a purchase can be stored and looked
 * up by token.
 */
package com.vallalix.android.tapzoo.iap;

public class PurchaseRecord {
	private String sku;
	private String token;

	public PurchaseRecord(ShopItem item, String purchaseToken) {
		// A null item leaves the SKU null instead of throwing.
		sku = item==null? null:item.getSku();
		token = purchaseToken;
	}

	public String getToken() {
		return token;
	}

	public String getSku() {
		return sku;
	}
}
