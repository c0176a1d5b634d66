package com.midavel.kungfu;

import android.content.SharedPreferences;

/**
 * Post-game screen with more, replay and submit buttons and a score label, laid out around the
 * horizontal centre w * 0.5.
 */
public final class GameOverScreen extends BaseScene {

  private com.midavel.ag.d.a.e stage;

  private com.midavel.ag.d.a.a.e scoreLabel;

  public GameOverScreen(final Game game) {
    super(game);
    a(Assets.over_background);
    stage = new com.midavel.ag.d.a.e(game.screenWidth, game.screenHeight);

    final float w = game.screenWidth;

    com.midavel.ag.d.a.a.c moreBtn = new com.midavel.ag.d.a.a.c(
        "button.more",
        Assets.btn_more_up,
        Assets.btn_more_down
    );
    // more ends 10 short of centre and replay starts 10 past it, leaving a 20-unit gap. With w =
    // 480 and f_2 = 100, d = 130.
    moreBtn.d = w * 0.5f - moreBtn.f_2 - 10;
    moreBtn.e = 100;
    moreBtn.q = new MoreListener(this);

    com.midavel.ag.d.a.a.c replayBtn = new com.midavel.ag.d.a.a.c(
        "button.replay",
        Assets.btn_replay_up,
        Assets.btn_replay_down
    );
    replayBtn.d = w * 0.5f + 10;
    replayBtn.e = moreBtn.e;
    replayBtn.q = new ReplayListener(this);

    com.midavel.ag.d.a.a.c submitBtn = new com.midavel.ag.d.a.a.c(
        "button.submit",
        Assets.btn_submit_up,
        Assets.btn_submit_down
    );
    // submit is centred on w * 0.5 and placed above replay, with a 10-unit gap beyond replay's
    // g_2.
    submitBtn.d = w * 0.5f - submitBtn.f_2 * 0.5f;
    submitBtn.e = replayBtn.e + replayBtn.g_2 + 10;
    submitBtn.q = new SubmitListener(this);

    scoreLabel = new com.midavel.ag.d.a.a.e(
        "score",
        Assets.font
    );

    // The font call is repeated in c() before every text change, so the label text is always set
    // right after it.
    Assets.font.a(1.5f);
    scoreLabel.a("Score: 0", com.midavel.ag.graphics.g2d.d.CENTER);
    scoreLabel.m.a();
    scoreLabel.d = w * 0.5f;
    scoreLabel.e = submitBtn.e + submitBtn.g_2 + 30;

    stage.a(moreBtn);
    stage.a(replayBtn);
    stage.a(submitBtn);
    stage.a(scoreLabel);
  }

  @Override public void c() {
    super.c();

    Assets.font.a(1.5f);
    String text = String.format("Score: %s", game.playScreen.score);
    scoreLabel.a(text, com.midavel.ag.graphics.g2d.d.CENTER);

    // Above a score of 20, the play count under "apprater" goes up by one unless key_neverShow is
    // set. showRateDialog is still called either way.
    if (game.playScreen.score > 20) {
      SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
      boolean dontShow = prefs.getBoolean("key_neverShow", false);

      if (!dontShow) {
        SharedPreferences.Editor editor = prefs.edit();
        long playCount = prefs.getLong("key_playCount", 0);
        editor.putLong("key_playCount", playCount + 1);
        editor.commit();
      }
      activity.showRateDialog();
    }
  }

  @Override public void d() {
    stage.d();
  }

  @Override public void b(float deltaTime) {
    stage.a(deltaTime);
  }

  com.midavel.ag.math.h touchPoint = new com.midavel.ag.math.h();

  /**
   * All three touch handlers map into the one shared touchPoint and cast to int, dropping
   * fractions, before passing to the stage.
   */
  @Override public boolean a(float x, float y, int pointer, int button) {
    a(x, y, this, touchPoint);
    return stage.a((int) touchPoint.a, (int) touchPoint.b, pointer, button);
  }

  @Override public boolean b(float x, float y, int pointer, int button) {
    a(x, y, this, touchPoint);
    return stage.b((int) touchPoint.a, (int) touchPoint.b, pointer, button);
  }

  @Override public boolean a(float x, float y, int pointer) {
    a(x, y, this, touchPoint);
    return stage.a((int) touchPoint.a, (int) touchPoint.b, pointer);
  }
}
