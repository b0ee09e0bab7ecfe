/*
 * Listener that re-evaluates the sale badge and sparkles each time the currency sale bonus reports
 * a change.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.listener.ChangeListener;

class SaleChangeListener implements ChangeListener {
  final Hud hud;

  SaleChangeListener(Hud hud) {
    this.hud = hud;
  }

  @Override
  public void notifyChanged() {
    hud.updateSaleVisibility();
  }
}
