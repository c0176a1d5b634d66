/*
 * Menu click that plays the button sound and asks the activity to show more games.
 */
package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

final class MoreAction implements ClickListener {
    final MenuScene menu;
    MoreAction(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        SoundManager.play(SoundManager.buttonSound);
        menu.activity.showMoreGames();
    }
}
