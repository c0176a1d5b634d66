package com.midavel.ag;

/**
 * Engine stand-in: switches to the next screen at once, with no effect in between.
 */
public final class ScreenTransition {
    private final BaseGame game;

    ScreenTransition(BaseGame game) {
        this.game = game;
    }

    public void start(Screen next) {
        game.setScreen(next);
    }
}
