package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

final class ReplayListener implements ClickListener {
  final GameOverScreen screen;

  ReplayListener(GameOverScreen screen) {
    this.screen = screen;
  }

  /**
   * restart runs before setScreen, so play starts from a cleared state.
   */
  @Override public void onClick() {
    SoundManager.play(SoundManager.buttonSound);
    screen.game.gameScene.restart();
    screen.game.setScreen(screen.game.gameScene);
  }
}
