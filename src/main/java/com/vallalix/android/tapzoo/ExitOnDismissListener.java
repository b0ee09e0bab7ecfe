package com.vallalix.android.tapzoo;

import android.content.DialogInterface;

import com.vallalix.android.tapzoo.dialog.DialogListener;

class ExitOnDismissListener extends DialogListener {
  final GameStateLoadTask outer;

  ExitOnDismissListener(GameStateLoadTask outer) {
    this.outer = outer;
  }

  @Override
  protected void onDismiss(DialogInterface dialog) {
    // Dismissing the dialog finishes the owning activity instead of retrying.
    outer.owner.activity.finish();
  }
}
