package action;

import app.game.controller.GameController;
import scene.SceneNode;

/**
 * Base of the menu and button actions. GameController.launchScreen creates each one by reflection
 * through this no-argument constructor and then calls onAction.
 */
public abstract class ActionController {

    // The controller is fetched once, before any subclass field initialiser reads it.
    public final GameController controller;

    public ActionController() {
        controller = GameController.getInstance();
    }

    // Runs the action for the node that was released
    public abstract void onAction(int eventAction, SceneNode sender);
}
