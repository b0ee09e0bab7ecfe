/*
 * Drives the tutorial overlay from the PlayerProgress tutorial state held by the HUD. Game events
 * arrive through the on* methods, which turn them into TutorialEvents for applyEvent. applyEvent
 * advances the state and, after a harvest event, sets a growing Barbours Rock Mouse's remaining
 * time to 0. onStateChanged is registered on the state by start and also called directly there. It
 * shows the text for the current step or, once the state is complete, hides the overlay; stop
 * unregisters it.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.Config;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.model.AnimalType;
import com.vallalix.android.tapzoo.model.AnimalTypeRegistry;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.PlacedAnimal;
import com.vallalix.android.tapzoo.model.Selectable;
import com.vallalix.android.tapzoo.model.TutorialEvent;
import com.vallalix.android.tapzoo.model.TutorialStateListener;
import com.vallalix.android.tapzoo.ui.CompletionDialog;
import com.vallalix.android.tapzoo.ui.TutorialView;

public class TutorialController implements TutorialStateListener {

    private ZooActivity activity;
    /**
     * True while a step is on screen, so the completion dialog appears only when the tutorial
     * finishes during play, not when start finds it already complete.
     */
    public boolean tutorialVisible = false;

    public TutorialController(ZooActivity activity) {
        this.activity = activity;

        // Registers a callback with the zoo view's actions that ends in onGorillaPlacedTrigger.
        activity.getZooViewActions().addCallback(
                new TutorialPlacedRunnable(this, activity));
    }

    private void applyEvent(TutorialEvent event) {
        tutorialState().advance(event);
        // Runs after every advance, so a harvest event is handled as soon as it becomes the last
        // event.
        updateHarvestState();
    }

    private void showWelcome() {
        getTutorialView().setText(" Welcome to Tap Safari!\n Build your park by getting\n animals and decorations and\n collecting money from them.");
        TutorialView view = getTutorialView();
        view.showOkButton();
        // The OK handler hides the button and reports the click, which moves the state past this
        // step.
        view.setOnOk(new TutorialOkRunnable(this, view));
    }

    private void showBuyMouse() {
        getTutorialView().setText(" Buy a Barbours Rock Mouse\n by tapping the menu button in\n the lower-right corner and\n selecting Animals.");
    }

    private TutorialView getTutorialView() {
        return activity.getZooView().getTutorialView();
    }

    private void showPlaceMouse() {
        getTutorialView().setText(" Place the Barbours Rock\n Mouse on the map by dragging\n your finger on the map.\n Double-tap when you have\n it in the right position.");
    }

    private void showBuyAnotherMouse() {
        getTutorialView().setText(" Buy another Barbours\n Rock Mouse to put\n in the same pen.");
    }

    private void showBreedMice() {
        getTutorialView().setText(" Now that you have two\n Barbours Rock Mice, you can\n breed more from the Nursery,\n in the main menu. Tap the\n button in the lower-right,\n and select Nursery.");
    }

    private void showVisitNeighbor() {
        getTutorialView().setText(" Visit your neighbor by selecting\n Neighbor from the menu.");
    }

    private void showNeighborTip() {
        getTutorialView().setText(" Look around your neighbor's\n park by dragging the map with\n your finger. Tap the button in\n the lower-right when you are\n done.");
    }

    private void showCollectTip() {
        getTutorialView().setText(" Tap on a gold coin over an\n animal to collect park revenue\n from it.");
    }

    private void showTimeTip() {
        getTutorialView().setText(" Tap on an animal to see how\n much time is left until you can\n collect revenue from it.");
    }

    private void showMoreVisitorsTip() {
        getTutorialView().setText(" More visitors will come to your\n park if you have more animals,\n and your animals make money\n over time.");
        TutorialView view = getTutorialView();
        view.showOkButton();
        // Same OK handling as the welcome step.
        view.setOnOk(new TutorialStepRunnable(this, view));
    }

    protected PlayerProgress tutorialState() {
        // Read through the HUD on every call rather than cached.
        return activity.getHud().getTutorialState();
    }

    public void onAnimalHarvested(Selectable selected) {
        // isAnimal is checked first, so the cast happens only for animals, and only the Barbours
        // Rock Mouse type counts.
        if (selected.isAnimal()
                && ((PlacedAnimal) selected).getType().equals(
                        AnimalTypeRegistry.getInstance().getByName("Barbours Rock Mouse"))) {
            applyEvent(TutorialEvent.GORILLA_WAS_HARVESTED);
        }
    }

    @Override
    public void onStateChanged() {
        if (getTutorialView() == null) {
            // Without a view there is nothing to show or hide, so the change is ignored.
            return;
        }
        if (tutorialState().isComplete()) {
            if (tutorialVisible) {
                // Cleared before the dialog so later changes while complete do not show it again.
                tutorialVisible = false;
                CompletionDialog.show(activity,
                        true);
            }
            hideTutorial();
        } else {
            tutorialVisible = true;
            showTutorial();
            showStep();
        }
    }

    public void onAnimalInspected(Selectable selected) {
        if (selected.isAnimal()
                && ((PlacedAnimal) selected).getType().equals(
                        AnimalTypeRegistry.getInstance().getByName("Barbours Rock Mouse"))) {
            applyEvent(TutorialEvent.GORILLA_HARVEST_TIME_INSPECTED);
        }
    }

    public void recordEvent(TutorialEvent event) {
        tutorialState().record(event);
    }

    protected void showStep() {
        // Steps outside 1 to 10 leave the overlay showing whatever text it already had.
        switch (tutorialState().getStep()) {
        case 1:
            showWelcome();
            break;
        case 2:
            showBuyMouse();
            break;
        case 3:
            showPlaceMouse();
            break;
        case 4:
            showBuyAnotherMouse();
            break;
        case 5:
            showBreedMice();
            break;
        case 6:
            showVisitNeighbor();
            break;
        case 7:
            showNeighborTip();
            break;
        case 8:
            showCollectTip();
            break;
        case 9:
            showTimeTip();
            break;
        case 10:
            showMoreVisitorsTip();
            break;
        }
    }

    protected void hideTutorial() {
        getTutorialView().setVisible(false);
    }

    protected void showTutorial() {
        getTutorialView().setVisible(true);
    }

    public void onTutorialOkClicked() {
        // The first OK press and any later press are separate events, chosen by whether the first
        // has already been recorded.
        if (tutorialState().hasOccurred(TutorialEvent.TUTORIAL_OK_BUTTON_CLICKED)) {
            applyEvent(TutorialEvent.TUTORIAL_OK_BUTTON_CLICKED_TWICE);
        } else {
            applyEvent(TutorialEvent.TUTORIAL_OK_BUTTON_CLICKED);
        }
    }

    public void onGorillaSelected() {
        // Same first-versus-later split as onTutorialOkClicked.
        if (tutorialState().hasOccurred(TutorialEvent.GORILLA_WAS_SELECTED)) {
            applyEvent(TutorialEvent.GORILLA_WAS_SELECTED_TWICE);
        } else {
            applyEvent(TutorialEvent.GORILLA_WAS_SELECTED);
        }
    }

    public void onGorillaPlaced() {
        applyEvent(TutorialEvent.GORILLA_WAS_PLACED);
    }

    public void onGorillaBred() {
        applyEvent(TutorialEvent.GORILLA_WAS_BRED);
        // Automatically complete neighbor park tutorial steps.
        if (!Config.NEIGHBORS_ENABLED) {
            onNeighborVisited();
            onReturnedHome();
        }
    }

    public void onNeighborVisited() {
        applyEvent(TutorialEvent.NEIGHBOR_WAS_VISITED);
    }

    public void onReturnedHome() {
        applyEvent(TutorialEvent.RETURNED_HOME);
    }

    protected void updateHarvestState() {
        if (tutorialState().getLastEvent() == TutorialEvent.GORILLA_WAS_HARVESTED) {
            AnimalType gorillaType = AnimalTypeRegistry.getInstance().getByName("Barbours Rock Mouse");
            // findAnimal yields one matching animal or null, and only that animal, if it is
            // growing, has its time left set to 0.
            PlacedAnimal gorilla = activity.getGameGrid().findAnimal(gorillaType);
            if (gorilla != null) {
                if (gorilla.isGrowing()) {
                    gorilla.setTimeLeft(0);
                }
            }
        }
    }

    public void onGorillaPlacedTrigger() {
        if (tutorialState().getLastEvent() == TutorialEvent.GORILLA_WAS_PLACED) {
            // Uses record rather than applyEvent, so updateHarvestState does not run for this
            // event.
            recordEvent(TutorialEvent.GORILLA_WAS_SELECTED);
        }
    }

    public void start() {
        PlayerProgress state = tutorialState();
        // Registered before the replay so any change notice from it reaches onStateChanged; the
        // direct onStateChanged call then shows the current step even if nothing changed.
        state.addListener(this);
        if (state.getLastEvent() == TutorialEvent.RETURNED_HOME) {
            // Replay the return-home step.
            onReturnedHome();
        }
        onStateChanged();
    }

    public void stop() {
        tutorialState().removeListener(this);
    }
}
