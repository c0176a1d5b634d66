/*
 * Menu click that plays the button sound, restarts the game scene and only then turns kid mode on,
 * because restart clears it.
 */
package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

final class KidPlayAction implements ClickListener {
    final MenuScene menu;
    KidPlayAction(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        SoundManager.play(SoundManager.buttonSound);
        menu.game.gameScene.restart();
        menu.game.gameScene.setKidMode(true);
        menu.game.setScreen(menu.game.gameScene);
    }
}
