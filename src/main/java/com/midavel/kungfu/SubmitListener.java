/*
 * On click, plays the button sound and hands the game scene's current score to the activity's
 * submitScore.
 */
package com.midavel.kungfu;

import com.midavel.ag.scene.core.widgets.ClickListener;

final class SubmitListener implements ClickListener {
  final GameOverScreen screen;

  SubmitListener(GameOverScreen screen) {
    this.screen = screen;
  }

  @Override public void onClick() {
    SoundManager.play(SoundManager.buttonSound);
    screen.activity.submitScore(screen.game.gameScene.score);
  }
}
