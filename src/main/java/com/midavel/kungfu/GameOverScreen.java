/*
 * Builds a game-over stage of three buttons and a score label, then refreshes the label each time
 * the screen is shown. The constructor lays everything out from the horizontal centre: more and
 * replay side by side on one baseline, submit above them, and the label above submit. show()
 * formats the current game score and, for high scores, bumps a play counter in shared preferences
 * before asking the activity for its rating dialog. Touches are unprojected into one shared vector
 * and forwarded to the stage.
 */
package com.midavel.kungfu;

import android.content.SharedPreferences;

import com.midavel.ag.graphics.g2d.Alignment;
import com.midavel.ag.math.Vector2;
import com.midavel.ag.scene.core.Stage;
import com.midavel.ag.scene.core.widgets.Button;
import com.midavel.ag.scene.core.widgets.Label;

public final class GameOverScreen extends BaseScene {

  /**
   * Sized to the game's width and height; every widget position below is in that space.
   */
  private Stage stage;

  private Label scoreLabel;

  public GameOverScreen(final Game game) {
    super(game);
    setBackground(Assets.over_background);
    stage = new Stage(game.width, game.height);

    final float w = game.width;

    Button moreBtn = new Button(
        "button.more",
        Assets.btn_more_up,
        Assets.btn_more_down
    );
    // more ends 10 short of centre and replay starts 10 past it, leaving a 20-unit gap. With w =
    // 480 and width = 100, x = 130.
    moreBtn.x = w * 0.5f - moreBtn.width - 10;
    moreBtn.y = 100;
    moreBtn.clickListener = new MoreListener(this);

    Button replayBtn = new Button(
        "button.replay",
        Assets.btn_replay_up,
        Assets.btn_replay_down
    );
    replayBtn.x = w * 0.5f + 10;
    // Shares more's y so the two buttons sit on one baseline.
    replayBtn.y = moreBtn.y;
    replayBtn.clickListener = new ReplayListener(this);

    Button submitBtn = new Button(
        "button.submit",
        Assets.btn_submit_up,
        Assets.btn_submit_down
    );
    // submit is centred on w * 0.5 and placed above replay, with a 10-unit gap beyond replay's
    // height.
    submitBtn.x = w * 0.5f - submitBtn.width * 0.5f;
    submitBtn.y = replayBtn.y + replayBtn.height + 10;
    submitBtn.clickListener = new SubmitListener(this);

    scoreLabel = new Label(
        "score",
        Assets.font
    );

    // The font call is repeated in show() before every text change, so the label text is always set
    // right after it.
    Assets.font.setScale(1.5f);
    scoreLabel.setText("Score: 0", Alignment.CENTER);
    scoreLabel.color.clamp();
    scoreLabel.x = w * 0.5f;
    // Sits 30 units above submit's top edge.
    scoreLabel.y = submitBtn.y + submitBtn.height + 30;

    stage.addActor(moreBtn);
    stage.addActor(replayBtn);
    stage.addActor(submitBtn);
    stage.addActor(scoreLabel);
  }

  @Override public void show() {
    super.show();

    Assets.font.setScale(1.5f);
    String text = String.format("Score: %s", game.gameScene.score);
    scoreLabel.setText(text, Alignment.CENTER);

    // Strictly greater: a score of 20 skips the preference and dialog step, while 21 enters it.
    if (game.gameScene.score > 20) {
      SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
      boolean dontShow = prefs.getBoolean("key_neverShow", false);

      if (!dontShow) {
        SharedPreferences.Editor editor = prefs.edit();
        // A missing key reads as 0, so the first counted game stores 1.
        long playCount = prefs.getLong("key_playCount", 0);
        editor.putLong("key_playCount", playCount + 1);
        editor.commit();
      }
      // Runs whenever the score exceeds 20, whether or not key_neverShow was set.
      activity.showRateDialog();
    }
  }

  @Override public void render() {
    stage.draw();
  }

  @Override public void update(float deltaTime) {
    stage.act(deltaTime);
  }

  /**
   * Scratch vector reused by all three touch handlers; each call overwrites it before reading.
   */
  Vector2 touchPoint = new Vector2();

  @Override public boolean touchDown(float x, float y, int pointer, int button) {
    // Coordinates are cast to int when passed to the stage, dropping fractions.
    unproject(x, y, this, touchPoint);
    return stage.touchDown((int) touchPoint.x, (int) touchPoint.y, pointer, button);
  }

  @Override public boolean touchUp(float x, float y, int pointer, int button) {
    unproject(x, y, this, touchPoint);
    return stage.touchUp((int) touchPoint.x, (int) touchPoint.y, pointer, button);
  }

  @Override public boolean touchDragged(float x, float y, int pointer) {
    unproject(x, y, this, touchPoint);
    return stage.touchDragged((int) touchPoint.x, (int) touchPoint.y, pointer);
  }
}
