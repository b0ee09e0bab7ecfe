/*
 * Tests shop pack pricing without starting a game: bonus percentages, sale rewards, which packs
 * are listed, and SKU handling. Several tests change global flags: large packs, the phone-bill
 * option, the invite feature and the store package prefix. tearDown sets each one back, so test
 * order does not matter.
 */
package com.vallalix.android.tapzoo;

import static com.vallalix.android.tapzoo.iap.ShopItem.*;
import static org.junit.Assert.*;

import com.vallalix.android.tapzoo.iap.ShopItem;
import com.vallalix.android.tapzoo.iap.amazon.AmazonStore;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopPricingTest {
  /**
   * A zero-percent bonus, used as the no-sale case.
   */
  private final Bonus none = new Bonus(null, 0, 0);
  private final PlayerProgress level3 = new PlayerProgress(0, 0, 300, 1, 0, null);

  @After
  public void tearDown() {
    Config.showLargePacks = false;
    Config.fortumoEnabled = true;
    Feature.INVITE_A_FRIEND.enabled = true;
    AmazonStore.packagePrefix = "com.vallalix.android.tapsafari";
  }

  /**
   * Lists each pack's bonus percent in list order, separated by spaces and ending with a trailing
   * space.
   */
  private static String percents() {
    StringBuilder s = new StringBuilder();
    for (ShopItem item : items) {
      s.append(item.getBonusPercent()).append(' ');
    }
    return s.toString();
  }

  private static String reward(ShopItem item, PlayerProgress game, Bonus bonus) {
    Reward r = item.reward(game, bonus);
    return r.getAmount() + " " + r.getCurrency();
  }

  @Test
  public void bonusAgainstTheCheapestVisiblePack() {
    // The vial pair is the 0% reference, so its description is empty while the pouch says 9% more.
    assertEquals("0 0 9 9 19 19 24 24 36 36 39 39 49 49 ", percents());
    assertEquals("", vialStars.describe(none, level3));
    assertEquals("9% more free", pouchCoins.describe(none, level3));
    // Large packs hide the vial: the pouch becomes the reference.
    Config.showLargePacks = true;
    // Percents are now measured against the pouch, so the vial drops below zero to -9.
    assertEquals("-9 -9 0 0 9 9 13 13 24 24 27 27 36 36 ", percents());
  }

  @Test
  public void saleBonus() {
    long now = GameClock.getTimeInMillis();
    // A 25% bonus that ends in a minute turns 6600 coins into 8250 (6600 × 1.25) and 22 stars into
    // 27 (27.5 cut down). With now - 1 the bonus has already ended, so the base amount is
    // returned.
    Bonus sale = new Bonus(null, 25, now + 60000);
    assertEquals("27 stars", reward(pouchStars, level3, sale));
    assertEquals("8250 coins", reward(pouchCoins, level3, sale));
    // The shown percent adds the sale to the pack's own bonus: 9 + 25 = 34.
    assertEquals("Provides 8250 coins (34% more free!)", pouchCoins.describe(sale, level3));
    assertEquals("22 stars", reward(pouchStars, level3, none));
    assertEquals("6600 coins", reward(pouchCoins, level3, new Bonus(null, 25, now - 1)));
  }

  @Test
  public void visiblePacks() {
    Config.fortumoEnabled = false;
    // With phone billing off, the list holds the invite pack and five star/coin pairs. Large packs
    // add two more, the last being the coin trunk.
    assertEquals(List.of(inviteFriend, vialStars, vialCoins, pouchStars, pouchCoins, canStars,
        canCoins, bottleStars, bottleCoins, jarStars, jarCoins), listItems(true));
    Config.showLargePacks = true;
    assertEquals(13, listItems(true).size());
    assertEquals(trunkCoins, listItems(true).get(12));
    Feature.INVITE_A_FRIEND.enabled = false;
    // listItems(false) with invites turned off returns only the disabled entry.
    assertEquals(List.of(iapDisabled), listItems(false));
  }

  @Test
  public void skus() {
    // SKU lookup is exact, so a neighbouring SKU finds nothing.
    assertSame(canStars, findBySku("iap_60_gold"));
    assertNull(findBySku("iap_61_gold"));
    // withPrefix puts the package prefix and a dot in front of the SKU. stripPrefix removes it and
    // leaves unprefixed SKUs as they are. Once the prefix is changed, withPrefix returns the SKU
    // unchanged.
    String sku = AmazonStore.withPrefix("iap_60_gold");
    assertEquals("com.vallalix.android.tapsafari.iap_60_gold", sku);
    assertEquals("iap_60_gold", AmazonStore.stripPrefix(sku));
    assertEquals("iap_60_gold", AmazonStore.stripPrefix("iap_60_gold"));
    AmazonStore.packagePrefix = "com.vallalix.android.tapzoo";
    assertEquals("iap_60_gold", AmazonStore.withPrefix("iap_60_gold"));
  }
}
