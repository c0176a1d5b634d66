/*
 * Common base for this game's screens: it casts the engine's game and activity to this game's own
 * types, and handles back so that the menu exits the game while any other screen goes back to the
 * menu.
 */
package com.midavel.kungfu;

import com.midavel.ag.BaseGame;
import com.midavel.ag.Engine;
import com.midavel.ag.Screen;

public abstract class BaseScene extends Screen {
    public Game game;
    public GameActivity activity;

    public BaseScene(BaseGame game) {
        super(game, (byte) 0);
        this.game = (Game) game;
        this.activity = (GameActivity) Engine.activity;
    }

    @Override
    public final void onBack() {
        if (game.getScreen() == game.menuScene) {
            game.exit();
        } else {
            game.screenTransition.start(game.menuScene);
        }
    }
}
