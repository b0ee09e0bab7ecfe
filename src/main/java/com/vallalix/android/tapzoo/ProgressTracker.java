/*
 * Takes load progress through its listener, which posts each report to the main thread. There,
 * show builds the dialog on first use, sets the percentage and displays it; finish dismisses it.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.dialog.ProgressDialog;

/**
 * Shows a progress dialog while the game state loads. The dialog is made on the first report,
 * since the tracker is built before onCreate.
 */
public class ProgressTracker {
  /** Receives the load's progress (0 to 1), from any thread. */
  public interface Listener {
    void onProgress(double fraction);
  }

  private final ZooActivity activity;
  private ProgressDialog dialog;
  /**
   * Made together with the tracker, so getListener can hand it out before any dialog exists.
   */
  private final Listener listener = new ProgressReportListener(this);

  public ProgressTracker(ZooActivity activity) {
    this.activity = activity;
  }

  public Listener getListener() {
    return listener;
  }

  void show(double fraction) {
    // A report can arrive after the activity is gone; there is no window left to show it in.
    if (activity.isFinishing() || activity.isShutdown()) {
      return;
    }
    if (dialog == null) {
      dialog = new ProgressDialog(activity);
    }
    // Truncated to a whole percent, e.g. 0.456 becomes 45.
    dialog.setProgress((int) (fraction * 100));
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  public void finish() {
    // The dialog stays null when no report arrived, and then nothing was ever shown.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
