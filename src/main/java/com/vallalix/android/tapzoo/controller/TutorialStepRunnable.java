package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.ui.TutorialView;

class TutorialStepRunnable implements Runnable {
    final TutorialController outer;
    final TutorialView overlay;

    TutorialStepRunnable(TutorialController outer, TutorialView overlay) {
        this.outer = outer;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // Same as TutorialOkRunnable: hide first, then count the click.
        overlay.hideOkButton();
        outer.onTutorialOkClicked();
    }
}
