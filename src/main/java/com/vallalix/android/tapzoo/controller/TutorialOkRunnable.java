/*
 * OK-button handler for the welcome step: hides the button, then reports the click to the
 * controller, which applies the first or a later OK event.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.ui.TutorialView;

class TutorialOkRunnable implements Runnable {
    final TutorialController controller;
    final TutorialView overlay;

    TutorialOkRunnable(TutorialController controller, TutorialView overlay) {
        this.controller = controller;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.hideOkButton();
        controller.onTutorialOkClicked();
    }
}
