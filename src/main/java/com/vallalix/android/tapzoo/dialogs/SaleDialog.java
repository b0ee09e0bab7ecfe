/*
 * Shows the shop's packs as a tappable list and buys the tapped one. The constructor fetches the
 * items once and builds one text row per item in the same order. The click handler then uses the
 * row position as an index into the kept item list.
 */
package com.vallalix.android.tapzoo.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.iap.ShopItem;
import com.vallalix.android.tapzoo.iap.Store;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.PlayerProgress;

import java.util.ArrayList;
import java.util.List;

/** Lists the shop's packs with their bonus texts; a tap buys through the store. */
public class SaleDialog extends AlertDialog implements AdapterView.OnItemClickListener {
  private final ZooActivity activity;
  private final Store store;
  /**
   * Same order as the adapter's rows, so a list position indexes it directly.
   */
  private final List<ShopItem> items;

  public SaleDialog(ZooActivity activity, PlayerProgress gameState, Bonus bonus, Store store) {
    super(activity);
    this.activity = activity;
    this.store = store;
    items = ShopItem.listItems(store.isStarted());
    List<String> rows = new ArrayList<String>();
    for (ShopItem item : items) {
      String text = item.describe(bonus, gameState);
      // An empty description gives a row with the name alone; otherwise the description goes on a
      // second line under the name.
      rows.add(text.isEmpty() ? item.getName() : item.getName() + "\n" + text);
    }
    ListView list = new ListView(activity);
    list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
    list.setOnItemClickListener(this);
    setTitle("Get more stars and coins");
    setView(list);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The dialog closes before the purchase starts.
    dismiss();
    items.get(position).purchase(activity, store);
  }
}
