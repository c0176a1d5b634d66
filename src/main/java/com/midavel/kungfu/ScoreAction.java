/*
 * Menu click that plays the button sound and asks the activity to show the scores.
 */
package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

final class ScoreAction implements ClickListener {
    final MenuScene menu;
    ScoreAction(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        SoundManager.play(SoundManager.buttonSound);
        menu.activity.showScores();
    }
}
