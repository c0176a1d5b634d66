/*
 * Delayed task that, when run, switches the game to its game-over screen; GameScene schedules it
 * after the last life is gone.
 */
package com.midavel.kungfu;

import com.midavel.ag.DelayedTask;

final class DelayedSceneSwitch extends DelayedTask {
    final GameScene scene;
    DelayedSceneSwitch(GameScene scene) {
        super(1);
        this.scene = scene;
    }
    @Override
    public final void run() {
        scene.game.setScreen(scene.game.gameOverScene);
    }
}
