package com.midavel.kungfu;

/**
 * Button listener that plays the click sound, then calls showMoreGames.
 */
final class MoreListener implements com.midavel.ag.scene.core.widgets.ClickListener {
  final GameOverScreen screen;

  MoreListener(GameOverScreen screen) {
    this.screen = screen;
  }

  @Override public void onClick() {
    SoundManager.play(SoundManager.buttonSound);
    screen.activity.showMoreGames();
  }
}
