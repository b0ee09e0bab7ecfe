package com.vallalix.android.tapzoo;

/** After the GL resources reload: resumes the zoo view if there is one. */
class PostReloadTask extends ActivityTask {
  PostReloadTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    if (activity.getZooView() != null) {
      activity.resumeZooView();
    }
  }
}
