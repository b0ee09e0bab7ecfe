package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.analytics.Analytics;

/** Runs 3 s after the scene starts: the server message and the stored analytics events. */
class DelayedStartTask extends ActivityTask {
  DelayedStartTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.showServerMessage();
    Analytics.getInstance().flush();
  }
}
