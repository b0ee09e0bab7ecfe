/*
 * An ActivityTask whose perform builds a dialog through the subclass's createDialog and hands it
 * to the activity's zoo view to show; subclasses decide only which dialog to make.
 */
package com.vallalix.android.tapzoo.dialogs;

import android.app.Dialog;

import com.vallalix.android.tapzoo.ActivityTask;
import com.vallalix.android.tapzoo.ZooActivity;

/** Creates a dialog and shows it through the zoo view (made in onCreate, before any dialog). */
public abstract class DialogTask extends ActivityTask {
  public DialogTask(ZooActivity activity) {
    super(activity);
  }

  public abstract Dialog createDialog(ZooActivity activity);

  @Override
  public void perform() {
    activity.getZooView().showDialog(createDialog(activity));
  }
}
