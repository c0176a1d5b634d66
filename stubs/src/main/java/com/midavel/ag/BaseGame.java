package com.midavel.ag;

/**
 * Engine stand-in: a game of width x height units that shows one screen at a time.
 */
public abstract class BaseGame {
    public final float width;
    public final float height;
    public Preferences preferences;
    public final ScreenTransition screenTransition = new ScreenTransition(this);
    private Screen screen;

    protected BaseGame(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Called once the activity has set Engine's services and the preferences. */
    public abstract void create();

    public Screen getScreen() {
        return screen;
    }

    public void setScreen(Screen next) {
        if (screen != null) {
            screen.hide();
        }
        screen = next;
        next.show();
    }

    public void exit() {
        ((BaseActivity) Engine.activity).exit();
    }
}
