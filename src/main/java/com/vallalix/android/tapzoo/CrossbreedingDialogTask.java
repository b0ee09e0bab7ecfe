/*
 * Reuses the nursery dialog with a crossbreeding title and a message naming the nest, e.g.
 * "Crossbreeding in nest 2 has finished."
 */
package com.vallalix.android.tapzoo;

/** Opened from the crossbreeding-finished notification for one nest. */
class CrossbreedingDialogTask extends NurseryDialogTask {
  CrossbreedingDialogTask(ZooActivity outer, ZooActivity activity, int nestIndex) {
    super(activity, "Crossbreeding", "Crossbreeding in nest " + nestIndex + " has finished.");
  }
}
