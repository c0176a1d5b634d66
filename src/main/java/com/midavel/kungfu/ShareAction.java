/*
 * Menu click that plays the button sound and asks the activity to share the game.
 */
package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

final class ShareAction implements ClickListener {
    final MenuScene menu;
    ShareAction(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        SoundManager.play(SoundManager.buttonSound);
        menu.activity.share();
    }
}
