/*
 * Dialog task for the test menu icon. It loads the test dialog class by name through reflection
 * and builds it with a (Context, ZooActivity) constructor, passing the activity for both
 * arguments.
 */
package com.vallalix.android.tapzoo;

import android.app.Dialog;
import android.content.Context;

import com.vallalix.android.tapzoo.dialogs.DialogTask;
import com.vallalix.android.tapzoo.util.DialogFactory;
import com.vallalix.android.tapzoo.util.Logger;

import java.lang.reflect.Constructor;

class TestMenuTask extends DialogTask {
  final Hud hud;

  TestMenuTask(Hud hud, ZooActivity activity) {
    super(activity);
    this.hud = hud;
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    Dialog toShow;
    try {
      Class<?> clazz = Class
          .forName("com.vallalix.android.tapzoo.testmenu.TestDialog");
      Constructor<?> constructor = clazz
          .getConstructor(new Class<?>[] {
              Context.class,
              ZooActivity.class
          });
      toShow = (Dialog) constructor.newInstance(new Object[] {
          activity,
          activity
      });
    } catch (Exception e) {
      Logger.error("test dialog",
          "Could not create test dialog", e);
      toShow = DialogFactory
          .create(activity, android.R.string.ok, "Error during test menu creation");
    }
    return toShow;
  }
}
