package com.vallalix.android.tapzoo.iap;

import java.util.Comparator;

final class PriceComparator implements Comparator {
	public int compareByPrice(ShopItem item1, ShopItem item2) {
		return item1.price - item2.price;
	}

	@Override
	public int compare(Object item1, Object item2) {
		return this.compareByPrice((ShopItem)item1, (ShopItem)item2);
	}
}
