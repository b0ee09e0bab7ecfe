/*
 * Callback that TutorialController's constructor registers with the zoo view's actions. When run,
 * it asks the HUD's tutorial controller to record a selection event if the last tutorial event was
 * a placement.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.ZooActivity;

class TutorialPlacedRunnable implements Runnable {
    final TutorialController controller;
    final ZooActivity activity;

    TutorialPlacedRunnable(TutorialController controller,
            ZooActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Goes through the HUD's controller rather than the controller field.
        activity.getHud().getTutorialController().onGorillaPlacedTrigger();
    }
}
