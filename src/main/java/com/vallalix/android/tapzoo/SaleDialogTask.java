/*
 * Dialog task run by taps on the star icon or the sale badge; each run builds a new SaleDialog
 * from the sale bonus, the store and the HUD's player progress.
 */
package com.vallalix.android.tapzoo;

import android.app.Dialog;

import com.vallalix.android.tapzoo.dialogs.DialogTask;
import com.vallalix.android.tapzoo.dialogs.SaleDialog;
import com.vallalix.android.tapzoo.iap.Store;
import com.vallalix.android.tapzoo.model.Bonus;

class SaleDialogTask extends DialogTask {
  final Hud hud;
  final Bonus currencySale;
  final Store store;

  SaleDialogTask(Hud hud, ZooActivity activity, Bonus currencySale,
      Store store) {
    super(activity);
    this.hud = hud;
    this.currencySale = currencySale;
    this.store = store;
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    // gameState is read when the dialog is built, so the dialog uses whichever player setGameState
    // last installed.
    return new SaleDialog(activity, hud.gameState,
        currencySale, store);
  }
}
