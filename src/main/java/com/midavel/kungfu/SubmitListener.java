package com.midavel.kungfu;

final class SubmitListener implements com.midavel.ag.d.a.a.b {
  final GameOverScreen screen;

  SubmitListener(GameOverScreen screen) {
    this.screen = screen;
  }

  /**
   * Sends the current play screen score after the click sound.
   */
  @Override public void a() {
    SoundManager.play(SoundManager.buttonSound);
    screen.activity.submitScore(screen.game.playScreen.score);
  }
}
