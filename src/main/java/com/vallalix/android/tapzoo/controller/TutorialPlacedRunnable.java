package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.ZooActivity;

class TutorialPlacedRunnable implements Runnable {
    final TutorialController outer;
    final ZooActivity activity;

    TutorialPlacedRunnable(TutorialController outer,
            ZooActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Goes through the HUD's controller rather than outer.
        activity.getHud().getTutorialController().onGorillaPlacedTrigger();
    }
}
