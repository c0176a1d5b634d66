package com.midavel.kungfu;

/**
 * Button listener that plays the click sound, then calls openMore.
 */
final class MoreListener implements com.midavel.ag.d.a.a.b {
  final GameOverScreen screen;

  MoreListener(GameOverScreen screen) {
    this.screen = screen;
  }

  @Override public void a() {
    SoundManager.play(SoundManager.buttonSound);
    screen.activity.openMore();
  }
}
