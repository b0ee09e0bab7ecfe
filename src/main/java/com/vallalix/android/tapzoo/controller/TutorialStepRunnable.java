/*
 * OK-button handler for the more-visitors step; it does the same as TutorialOkRunnable, hiding the
 * button and then reporting an OK click to the controller.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.ui.TutorialView;

class TutorialStepRunnable implements Runnable {
    final TutorialController controller;
    final TutorialView overlay;

    TutorialStepRunnable(TutorialController controller, TutorialView overlay) {
        this.controller = controller;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.hideOkButton();
        controller.onTutorialOkClicked();
    }
}
