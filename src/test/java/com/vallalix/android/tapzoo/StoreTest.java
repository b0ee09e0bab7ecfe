/*
 * Robolectric tests of buying packs from the sale dialog through each payment path: Amazon in-app
 * purchasing, Google Play billing, phone billing through Fortumo, and the invite and log-in rows.
 * Each test boots the game with a sale percent and opens the sale list by tapping a HUD node. It
 * then picks a row and checks the player balance, the purchases table and the bodies of /iap
 * requests sent to the server. The purchase libraries are told beforehand how to answer, and
 * tearDown sets those switches back.
 */
package com.vallalix.android.tapzoo;

import static com.vallalix.android.tapzoo.GameHarness.idle;
import static com.vallalix.android.tapzoo.GameHarness.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.PlayBilling;
import com.fortumo.android.Fortumo;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.dialogs.SaleDialog;
import com.vallalix.android.tapzoo.iap.GooglePlayStore;

import java.util.stream.Collectors;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp")
public class StoreTest {
  private GameHarness game;
  private ZooActivity activity;
  private Hud hud;

  @After
  public void tearDown() {
    game.stop();
    Config.useGooglePlay = false;
    Fortumo.setSupportedOperator(false);
    PlayBilling.setBillingSupported(true);
  }

  /**
   * Boots with the given sale percent and keeps the activity and HUD for the test's checks.
   */
  private void start(int sale) throws Exception {
    game = new GameHarness(GameHarness.state(sale, 3600));
    activity = game.start();
    hud = activity.getHud();
  }

  /**
   * Taps the node, requires the latest dialog to be a SaleDialog that is showing, and returns its
   * list view.
   */
  private ListView openSale(CCNode button) {
    tap(button);
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d instanceof SaleDialog && d.isShowing());
    return (ListView) shadowOf((AlertDialog) d).getView();
  }

  /**
   * Row text as the adapter holds it: the name, a newline, then the description.
   */
  private static String row(ListView list, int i) {
    return (String) list.getAdapter().getItem(i);
  }

  /**
   * Clicks a row by position, then idles so the work queued by the click runs.
   */
  private static void pick(ListView list, int i) {
    list.performItemClick(null, i, 0);
    idle(0);
  }

  /**
   * Joins the bodies of every request whose path starts with /iap using a pipe. The result is
   * empty when none were sent.
   */
  private String iapRequests() {
    return game.server.getRequests().stream().filter(r -> r.path.startsWith("/iap"))
        .map(r -> r.body).collect(Collectors.joining("|"));
  }

  private long purchases() {
    return DatabaseUtils.queryNumEntries(
        GameDatabaseHelper.getExistingInstance().getReadableDatabase(), "purchases");
  }

  @Test
  public void amazonPurchase() throws Exception {
    start(50);
    ListView list = openSale(hud.getStarSprite());
    assertEquals(11, list.getCount());
    // With a 50% sale, the vial shows 15 stars at 50% more and the coin pouch shows 59% more,
    // which is 9 + 50.
    assertEquals("Vial of Stars\nProvides 15 stars (50% more free!)", row(list, 1));
    assertEquals("Pouch of Coins\nProvides 3300 coins (59% more free!)", row(list, 4));
    // This first pick is not answered as paid, so stars stay at 10 and nothing is sent. The next
    // pick is paid: 10 + 15 = 25 stars, one stored purchase, and its SKU and amount sent.
    pick(list, 1);
    assertEquals("10", hud.starsLabel.getString());
    assertEquals("", iapRequests());
    PurchasingManager.answerNextPurchasePaid();
    pick(openSale(hud.saleBadge), 1);
    assertEquals(25, activity.getPlayer().getPremiumMoney());
    assertEquals(1, purchases());
    String sent = iapRequests();
    assertTrue(sent, sent.contains("\"sku\":\"iap_10_gold\"") && sent.contains("\"amount\":15"));
  }

  @Test
  public void googlePlayPurchase() throws Exception {
    Config.useGooglePlay = true;
    start(0);
    GooglePlayStore store = (GooglePlayStore) activity.getIapManager();
    ListView list = openSale(hud.getStarSprite());
    assertEquals("Vial of Coins", row(list, 2));
    // An unpaid pick leaves 1000 coins. A paid one brings the total to 2000.
    pick(list, 2);
    assertEquals(1000, activity.getPlayer().getMoney());
    PlayBilling.answerNextPurchasePaid();
    pick(openSale(hud.getStarSprite()), 2);
    assertEquals("2,000", hud.coinsLabel.getString());
    // The stored token is used to deliver the same purchase result a second time.
    String token = DatabaseUtils.stringForQuery(
        GameDatabaseHelper.getExistingInstance().getReadableDatabase(),
        "select token from purchases", null);
    // Google Play delivers the same purchase again: it is neither recorded nor credited twice.
    store.onPurchaseResult("iap_10_gold_to_coins", token);
    assertEquals(2000, activity.getPlayer().getMoney());
    assertEquals(1, purchases());
    // Splitting on the pipe gives one part, so exactly one /iap request was sent.
    assertEquals(1, iapRequests().split("\\|").length);
  }

  @Test
  public void phoneBill() throws Exception {
    Fortumo.setSupportedOperator(true);
    start(0);
    // Phone billing is detected in the background, so the list is opened only after it is enabled.
    GameHarness.waitFor(ZooActivity::isFortumoEnabled);
    ListView list = openSale(hud.getStarSprite());
    assertEquals("Pay on your phone bill\nBilled to your Phone", row(list, 1));
    pick(list, 1);
    assertEquals("Phone bill purchase initiated", ShadowToast.getTextOfLatestToast());
    // One pause/resume alone credits nothing. After the payment is marked paid with 7, two cycles
    // bring the stars from 10 to 17.
    game.controller.pause().resume();
    assertEquals(10, activity.getPlayer().getPremiumMoney());
    Fortumo.markLastPaymentPaid(7);
    game.controller.pause().resume();
    game.controller.pause().resume();
    assertEquals(17, activity.getPlayer().getPremiumMoney());
    // A SIM country of us makes detection turn phone billing off.
    shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
        .setSimCountryIso("us");
    activity.detectFortumo();
    assertFalse(ZooActivity.isFortumoEnabled());
  }

  @Test
  public void inviteAndMarketLogin() throws Exception {
    Config.useGooglePlay = true;
    PlayBilling.setBillingSupported(false);
    start(0);
    ListView list = openSale(hud.getStarSprite());
    assertEquals("Refer a friend on Android\nInvite your friends to play Tap Safari!", row(list, 0));
    // The invite row starts a chooser that wraps an ACTION_SEND. Its text holds the store link for
    // this package with a friend referrer.
    pick(list, 0);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(
        "https://market.android.com/details?id=" + activity.getPackageName() + "&referrer=friend"));
    // The reopened list has only two rows. Its second row asks the user to log in and opens the
    // store details page for this package.
    list = openSale(hud.getStarSprite());
    assertEquals(2, list.getCount());
    assertEquals("In-app purchases are disabled at this time.\nPlease tap to log into Market.",
        row(list, 1));
    pick(list, 1);
    Intent market = shadowOf(activity).getNextStartedActivity();
    assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
  }
}
