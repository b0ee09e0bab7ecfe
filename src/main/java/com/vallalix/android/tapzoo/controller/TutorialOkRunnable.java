package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.ui.TutorialView;

class TutorialOkRunnable implements Runnable {
    final TutorialController outer;
    final TutorialView overlay;

    TutorialOkRunnable(TutorialController outer, TutorialView overlay) {
        this.outer = outer;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // Hidden before the click is handled, so a step that shows the button again keeps it
        // visible.
        overlay.hideOkButton();
        outer.onTutorialOkClicked();
    }
}
