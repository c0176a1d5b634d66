/*
 * Sets the game up once the engine's services exist: images first, then sounds, then the three
 * screens, then the saved sound setting, and finally shows the menu.
 */
package com.midavel.kungfu;

import com.midavel.ag.BaseGame;

/**
 * The game, 480 x 800 units: menu, run and game-over screens, the menu first.
 */
public final class Game extends BaseGame {
    public MenuScene menuScene;
    public GameScene gameScene;
    public GameOverScreen gameOverScene;

    public Game() {
        super(480, 800);
    }

    @Override
    public void create() {
        Assets.load();
        SoundManager.init(this);
        menuScene = new MenuScene(this);
        gameScene = new GameScene(this);
        gameOverScene = new GameOverScreen(this);
        // KEY_SOUND defaults to true, so sound is on at the first launch.
        menuScene.soundButton.soundOn = preferences.getBoolean("KEY_SOUND", true);
        setScreen(menuScene);
    }
}
