/*
 * Menu click that plays the button sound, restarts the game scene, switches it to normal mode and
 * shows it.
 */
package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

final class PlayAction implements ClickListener {
    final MenuScene menu;
    PlayAction(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        SoundManager.play(SoundManager.buttonSound);
        menu.game.gameScene.restart();
        menu.game.gameScene.setKidMode(false);
        menu.game.setScreen(menu.game.gameScene);
    }
}
