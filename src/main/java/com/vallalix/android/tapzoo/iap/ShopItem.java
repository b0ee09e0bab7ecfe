/*
 * Defines the shop catalog and the value math behind it. Fixed static packs come in star and coin
 * pairs, each with a SKU, an amount and a price. listItems builds the visible list from feature
 * flags and whether in-app purchases work. filterByCurrency and cheapest then pick each currency's
 * reference pack, which getBonusPercent and describe measure other packs against. reward turns a
 * pack into a Reward, scaling coins by the player's coin multiplier and adding any active sale
 * percent. purchase passes the SKU to a Store, and the special subclasses override it.
 */
package com.vallalix.android.tapzoo.iap;

import com.vallalix.android.tapzoo.Config;
import com.vallalix.android.tapzoo.Feature;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.Currency;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Icon;
import com.vallalix.android.tapzoo.model.Reward;
import com.vallalix.android.tapzoo.model.ShopItemBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShopItem extends ShopItemBase {

	/**
	 * Star and coin packs of the same size share a price; a coin pack's amount is multiplied by
	 * the player's coin multiplier only when the reward is computed.
	 */
	public static final ShopItem vialStars = new ShopItem(
	    "Vial of " + Currency.stars.info.displayName, "10gold", "iap_10_gold",
	    Currency.stars, 10, 99);

	public static final ShopItem vialCoins = 
			new ShopItem("Vial of " + Currency.coins.info.displayName, "coins_iap_icon",
					 "iap_10_gold_to_coins",
					 Currency.coins, 10, 99);

	public static final ShopItem pouchStars = new ShopItem("Pouch of "
	    + Currency.stars.info.displayName, "22gold", "iap_22_gold", Currency.stars, 22, 199);

	public static final ShopItem pouchCoins = new ShopItem("Pouch of "
			+ Currency.coins.info.displayName, "coins_iap_icon", "iap_22_gold_to_coins",
			Currency.coins, 22, 199);
	
	public static final ShopItem canStars = new ShopItem("Can of "
	    + Currency.stars.info.displayName, "60gold", "iap_60_gold", Currency.stars,
	    60, 499);
	
	public static final ShopItem canCoins = new ShopItem("Can of "
			+ Currency.coins.info.displayName, "coins_iap_icon", "iap_60_gold_to_coins",
			Currency.coins, 60, 499);
	
	public static final ShopItem bottleStars = new ShopItem("Bottle of "
	    + Currency.stars.info.displayName, "125gold", "iap_125_gold", Currency.stars,
	    125, 999);
	
	public static final ShopItem bottleCoins = new ShopItem("Bottle of "
			+ Currency.coins.info.displayName, "coins_iap_icon", "iap_125_gold_to_coins",
			Currency.coins,
			125, 999);

	public static final ShopItem jarStars = new ShopItem("Jar of "
	    + Currency.stars.info.displayName, "275gold", "iap_275_gold", Currency.stars,
	    275, 1999);

	public static final ShopItem jarCoins = new ShopItem("Jar of "
			+ Currency.coins.info.displayName, "coins_iap_icon", "iap_275_gold_to_coins",
			Currency.coins,
			275, 1999);
	
	public static final ShopItem satchelStars = new ShopItem("Satchel of "
	    + Currency.stars.info.displayName, "700gold", "iap_700_gold", Currency.stars,
	    700, 4999);

	public static final ShopItem satchelCoins = new ShopItem("Satchel of "
			+ Currency.coins.info.displayName, "coins_iap_icon", "iap_700_gold_to_coins",
			Currency.coins,
			700, 4999);

	public static final ShopItem trunkStars = new ShopItem("Trunk of "
	    + Currency.stars.info.displayName, "1500gold", "iap_1500_gold", Currency.stars,
	    1500, 9999);

	public static final ShopItem trunkCoins = new ShopItem("Trunk of "
			+ Currency.coins.info.displayName, "coins_iap_icon", "iap_1500_gold_to_coins",
			Currency.coins,
			1500, 9999);

	/**
	 * These entries have a null currency and a null SKU. isVisible always shows them, and
	 * filterByCurrency leaves them out of value comparisons.
	 */
	public static final ShopItem inviteFriend = new InviteFriendItem("Refer a friend on Android",
	    null, null, null, 0, 0);

	public static final ShopItem iapDisabled = new MarketLoginItem(
	    "In-app purchases are disabled at this time.", null, null, null, 0, 0);

	public static final ShopItem phoneBill = new PhoneBillItem("Pay on your phone bill", null, null,
			null, -1, -1);

	/**
	 * Holds only the paid packs, so findBySku and the visible-pack loop in listItems never see the
	 * special entries.
	 */
	public static List<ShopItem> items = Collections.unmodifiableList(
			Arrays.asList(vialStars, vialCoins,
					pouchStars, pouchCoins,
					canStars, canCoins,
					bottleStars, bottleCoins,
					jarStars, jarCoins,
					satchelStars, satchelCoins,
					trunkStars, trunkCoins));

	private String sku;
	private Currency currency;
	private int amount;
	/**
	 * Package-private so PriceComparator can read it directly.
	 */
	int price;

	public ShopItem(String name, String iconName, String sku,
	    Currency currency, int amount, int price) {
		// Apart from name and icon, every item passes the same fixed values to ShopItemBase.
		// reward() here ignores the zero-star base reward and works from amount and currency.
		super(name, 0, 0, iconName, new Reward(0L, Currency.stars), 57, 57, -1,
		    Reward.NONE, false, null);
		this.sku = sku;
		this.currency = currency;
		this.amount = amount;
		this.price = price;
	}

	/**
	 * Repeats reward()'s arithmetic but returns the raw count for describe. For example, a 22-star
	 * pack during a 10% sale gives 22 + 22*10/100 = 24, because integer division drops the
	 * fraction.
	 */
	private long computeReward(Bonus bonus, PlayerProgress game) {
		long r;
		if (this.currency == Currency.stars) {
			r = this.amount;
			if (bonus.isActive()) {
				r += this.amount * bonus.getPercent() / 100;
			}
		} else {
			// The cast to long happens before multiplying. For example, 60 coins with a multiplier
			// of 50 gives 3000, and a 20% sale adds 600.
			r = (long) this.amount * game.getCoinMultiplier();
			if (bonus.isActive()) {
				r += r * bonus.getPercent() / 100;
			}
		}
		return r;
	}

	/**
	 * Builds the Reward credited after a purchase, with the same numbers as computeReward. bonus
	 * must be non-null, and game is read only for coin packs.
	 */
	public Reward reward(PlayerProgress game, Bonus bonus) {
		if (this.currency == Currency.stars) {
			if (bonus.isActive()) {
				return new Reward(this.amount + this.amount * bonus.getPercent() / 100,
						this.currency);
			} else {
				return new Reward(this.amount, this.currency);
			}
		} else {
			long r = (long) this.amount * game.getCoinMultiplier();
			if (bonus.isActive()) {
				r += r * bonus.getPercent() / 100;
			}
			return new Reward(r, this.currency);
		}
	}

	/**
	 * Describes the bonus this item offers, or an empty string if it has none.
	 */
	public String describe(Bonus bonus, PlayerProgress game) {
		// The fixed percent compares this pack with its currency's reference pack, while the time
		// percent comes from the current sale.
		int fixedBonusPercent = getBonusPercent();
		int timeBonusPercent = bonus.getPercent();
		// With no sale running, only the pack's built-in advantage is shown, and the reference
		// pack shows nothing.
		if (!bonus.isActive()) {
			if (fixedBonusPercent == 0) {
				return "";
			} else {
				return String.format("%d%% more free", fixedBonusPercent);
			}
		}
		// Both percents are added during a sale, e.g. a pack 9% better than the reference during a
		// 20% sale reads "29% more free". The currency appears by its enum constant name.
		return String.format("Provides %d %s (%d%% more free!)",
		    computeReward(bonus, game), currency.name(), fixedBonusPercent
		        + timeBonusPercent);
	}

	/**
	 * By default the SKU goes to the store. Entries without a SKU override this method.
	 */
	public void purchase(ZooActivity activity, Store store) {
		store.buy(getSku());
	}

	@Override
	public String getIconPath() {
		return "CurrencyIcons/";
	}

	@Override
	public Icon getIcon() {
		return null;
	}

	/**
	 * Returns the currency.
	 * 
	 * @return the currency
	 */
	public Currency getCurrency() {
		return currency;
	}

	/**
	 * @return Percent bonus compared to the best (cheapest).
	 */
	public int getBonusPercent() {
		// The reference is recomputed on every call from listItems(true), so it follows
		// Config.showLargePacks and the feature flags.
		ShopItem bestValue = bestValueItem();
		// This compares identity, so only the reference pack itself reports 0.
		if (bestValue == this) {
			return 0;
		} else {
			return percentMoreThan(bestValue);
		}
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String getTypeName() {
		throw new UnsupportedOperationException("Implement me");
	}

	/**
	 * This is the lowest-priced visible pack of the same currency. Collections.min throws if no
	 * such pack is visible.
	 */
	private ShopItem bestValueItem() {
		return cheapest(filterByCurrency(listItems(true), currency));
	}

	private int percentMoreThan(ShopItem item) {
		// This compares amount per price with the reference pack. For example, a pouch of 22 for
		// 199 against a vial of 10 for 99 gives 99/10*22/199 ≈ 1.0945, which rounds to 9%.
		double ratio = (double) item.price / item.amount * this.amount / this.price;
		return (int) Math.round((ratio - 1.0) * 100.0);
	}

	public static ShopItem cheapest(List<ShopItem> items) {
		return Collections.min(items, new PriceComparator());
	}

	public static List<ShopItem> filterByCurrency(List<ShopItem> items,
	    Currency currency) {
		List<ShopItem> filtered = new ArrayList<ShopItem>();
		for (ShopItem item : items) {
			// A price of 0 marks a non-purchase entry, so it is dropped even when its currency
			// matches.
			if (item.currency == currency && item.price != 0) {
				filtered.add(item);
			}
		}
		return filtered;
	}

	/**
	 * Entries are added in order: invite, phone bill, then either the visible packs or, when
	 * iapEnabled is false, the single iapDisabled notice.
	 */
	public static List<ShopItem> listItems(boolean iapEnabled) {
		List<ShopItem> list = new ArrayList<ShopItem>();
		if (Feature.INVITE_A_FRIEND.enabled) {
			list.add(inviteFriend);
		}
		if (ZooActivity.isFortumoEnabled()) {
			list.add(phoneBill);
		}
		if (iapEnabled) {
			for (ShopItem item : items) {
				if (item.isVisible()) {
					list.add(item);
				}
			}
		} else {
			list.add(iapDisabled);
		}
		return list;
	}

	/**
	 * Special entries are always shown. With showLargePacks, only packs above 100 appear, which
	 * drops the 99 vials. Otherwise only packs below 2000 appear, so the 1999 jars stay while
	 * satchels and trunks are hidden.
	 */
	public boolean isVisible() {
		if (currency == null) {
			return true;
		}
		if (Config.showLargePacks) {
			return price > 100;
		}
		return price < 2000;
	}

	/**
	 * Searches only the paid packs. A null or unknown SKU returns null, since equals(null) is
	 * false.
	 */
	public static ShopItem findBySku(String sku) {
		for (ShopItem item : items) {
			if (item.getSku().equals(sku)) {
				return item;
			}
		}
		return null;
	}
}
