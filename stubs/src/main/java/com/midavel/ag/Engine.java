package com.midavel.ag;

import android.app.Activity;

/**
 * Engine stand-in: the engine's services, set by BaseActivity before the game is created.
 */
public final class Engine {
    public static Activity activity;
    public static Audio audio;
    public static Files files;
    public static Graphics graphics;

    private Engine() {
    }
}
