/*
 * Orders shop items by ascending price; ShopItem.cheapest uses it to find the lowest-priced pack.
 */
package com.vallalix.android.tapzoo.iap;

import java.util.Comparator;

final class PriceComparator implements Comparator<ShopItem> {
	public int compareByPrice(ShopItem item1, ShopItem item2) {
		// Negative when item1 is cheaper, e.g. 99 against 199 gives -100.
		return item1.price - item2.price;
	}

	@Override
	public int compare(ShopItem item1, ShopItem item2) {
		return this.compareByPrice(item1, item2);
	}
}
