package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

/**
 * Button listener that plays the click sound, then calls showMoreGames.
 */
final class MoreListener implements ClickListener {
  final GameOverScreen screen;

  MoreListener(GameOverScreen screen) {
    this.screen = screen;
  }

  @Override public void onClick() {
    SoundManager.play(SoundManager.buttonSound);
    screen.activity.showMoreGames();
  }
}
