package com.midavel.kungfu;

final class ReplayListener implements com.midavel.ag.d.a.a.b {
  final GameOverScreen screen;

  ReplayListener(GameOverScreen screen) {
    this.screen = screen;
  }

  /**
   * reset runs before startGame, so play starts from a cleared state.
   */
  @Override public void a() {
    SoundManager.play(SoundManager.buttonSound);
    screen.game.playScreen.reset();
    screen.game.startGame(screen.game.playScreen);
  }
}
