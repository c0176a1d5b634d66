/*
 * Builds the main menu: six buttons on the menu's own stage, each button's listener holding this
 * scene so it can reach the game and the activity. show() starts the music, reports the page and
 * tells the activity. Each frame update acts the stage and render draws it, and every touch is
 * unprojected into tempVector before the stage gets it.
 */
package com.midavel.kungfu;

import com.midavel.ag.math.Vector2;
import com.midavel.ag.scene.core.Stage;
import com.midavel.ag.scene.core.widgets.Button;

public final class MenuScene extends BaseScene {

    Vector2 tempVector = new Vector2();

    private Stage stage;
    public SoundToggle soundButton;

    public MenuScene(Game game) {
        super(game);
        setBackground(Assets.menu_background);

        stage = new Stage(game.width, game.height);

        float width = this.game.width;
        float height = this.game.height;
        Button shareButton = new Button("button.share", Assets.btn_share);
        // Share sits flush against the top edge, and More sits in the top right corner.
        shareButton.y = height - shareButton.height;
        shareButton.clickListener = new ShareAction(this);
        Button moreButton = new Button("button.more", Assets.btn_more);
        moreButton.x = width - moreButton.width;
        moreButton.y = height - moreButton.height;
        moreButton.clickListener = new MoreAction(this);

        Button scoreButton = new Button("button.score", Assets.btn_score_up, Assets.btn_score_down);
        // The score button is centered and then moved 50 right, overlapping the band below the
        // More button by 45.
        scoreButton.x = (width - scoreButton.width) / 2 + 50;
        scoreButton.y = moreButton.y - scoreButton.height + 45;
        scoreButton.clickListener = new ScoreAction(this);

        Button playButton = new Button("button.play", Assets.btn_play_up, Assets.btn_play_down);
        // Play sits below the score button and 70 to its right; the kid button goes below Play
        // with its right edge lined up with Play's.
        playButton.x = scoreButton.x + 70;
        playButton.y = scoreButton.y - playButton.height;
        playButton.clickListener = new PlayAction(this);

        Button kidButton = new Button("kid.play", Assets.btn_kid_up, Assets.btn_kid_down);
        kidButton.x = playButton.x + playButton.width - kidButton.width;
        kidButton.y = playButton.y - kidButton.height;
        kidButton.clickListener = new KidPlayAction(this);

        // The sound toggle gets the game and sits at x 50, 10 lower than the score button.
        soundButton = new SoundToggle("button.sound", this.game);
        soundButton.x = 50;
        soundButton.y = scoreButton.y - 10;

        stage.addActor(kidButton);
        stage.addActor(playButton);
        stage.addActor(scoreButton);
        stage.addActor(moreButton);
        stage.addActor(shareButton);
        stage.addActor(soundButton);
    }

    @Override
    public final void show() {
        super.show();
        // Music starts each time the menu appears, not only on the first show.
        SoundManager.playMusic(SoundManager.musicTrack);
        Analytics.trackPage("/menu");
        activity.onMenuShown();
    }

    @Override
    public final void render() {
        stage.draw();
    }

    @Override
    public final void update(float delta) {
        stage.act(delta);
    }

    @Override
    public final boolean touchDown(float stageX, float stageY, int pointer,
                           int button) {
        unproject(stageX, stageY, this, tempVector);
        return stage.touchDown((int) tempVector.x, (int) tempVector.y, pointer,
                button);
    }

    @Override
    public final boolean touchUp(float stageX, float stageY, int pointer,
                           int button) {
        unproject(stageX, stageY, this, tempVector);
        return stage.touchUp((int) tempVector.x, (int) tempVector.y, pointer,
                button);
    }

    @Override
    public final boolean touchDragged(float stageX, float stageY, int pointer) {
        unproject(stageX, stageY, this, tempVector);
        return stage.touchDragged((int) tempVector.x, (int) tempVector.y, pointer);
    }
}
