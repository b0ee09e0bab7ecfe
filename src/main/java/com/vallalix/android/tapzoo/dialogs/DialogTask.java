package com.vallalix.android.tapzoo.dialogs;

import android.app.Dialog;

import com.vallalix.android.tapzoo.ActivityTask;
import com.vallalix.android.tapzoo.ZooActivity;

/** Creates a dialog and shows it through the zoo view when there is one. */
public abstract class DialogTask extends ActivityTask {
  public DialogTask(ZooActivity activity) {
    super(activity);
  }

  public abstract Dialog createDialog(ZooActivity activity);

  @Override
  public void perform() {
    Dialog dialog = createDialog(activity);
    if (activity.getZooView() != null) {
      activity.getZooView().showDialog(dialog);
    } else {
      dialog.show();
    }
  }
}
