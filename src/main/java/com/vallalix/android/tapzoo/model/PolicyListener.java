/*
 * Callbacks SpawnPolicy.update makes in order: started, then pending and granted for one bundle
 * when there is one, then finished.
 */
package com.vallalix.android.tapzoo.model;

/** Follows a SpawnPolicy update and the bundles it grants. */
public interface PolicyListener {
  void onUpdateStarted();

  void onBundlePending(ItemBundle bundle);

  void onBundleGranted(ItemBundle bundle);

  void onUpdateFinished();
}
