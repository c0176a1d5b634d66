/*
 * Runs one round of a vertical jumping game: six blocks slide sideways at rising heights, the hero
 * lands on them, and the camera climbs after the hero. restart() must run before the scene is
 * shown, because it resets the camera, blocks, hero, score, lives and effects; show() then loads
 * the best score for the current mode. Each update ages the pickup bursts and the message, tests
 * landings while the hero falls, scrolls the camera, moves blocks that dropped below the view to
 * the top, and shifts the background layers at different rates. loseLife() spends spare lives and,
 * once none are left, schedules gameOverAction.
 */
package com.midavel.kungfu;

import com.midavel.ag.DelayedTask;
import com.midavel.ag.common.TextBuilder;
import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.g2d.Alignment;
import com.midavel.ag.math.MathUtils;
import com.midavel.ag.math.Vector2;
import com.midavel.ag.scene.core.Actor;
import com.midavel.ag.scene.core.Group;
import com.midavel.ag.scene.core.Stage;
import com.midavel.ag.scene.core.widgets.Image;
import com.midavel.ag.scene.core.widgets.Label;
import com.midavel.kungfu.entity.Block;
import com.midavel.kungfu.entity.Frog;
import com.midavel.kungfu.entity.GiftManager;

import java.util.List;

public class GameScene extends BaseScene {

	/**
	 * Caps the spare lives that pickups can give and sets the number of avatar images.
	 */
	private final static int MAX_LIFE = 3;

	/**
	 * Reused as a ring: a block that falls below the view is placed 170 above the one at
	 * lastBlockIndex, so the vertical spacing stays 170.
	 */
	private final Block[] blocks;

	private final Image gameLayer1;
	private final Image gameLayer2;
	private final Image gameLayer3;
	private final Image gameLayer4;

	private Group blockGroup;
	/**
	 * Rises by 0.2 for each block placed, so later blocks move faster; restart puts it back to 80.
	 */
	private float blockSpeed;

	private final Frog hero;
	private final Image[] heroAvatars;

	/**
	 * Ten bursts of nine images each: burst i uses indices i*9 to i*9+8, and effectActive[i] and
	 * effectTimers[i] track that burst.
	 */
	private final Image[] giftEffects;
	private final boolean[] effectActive;
	private final float[] effectTimers;

	private Group giftGroup;

	private final GiftManager giftManager;

	/* HUD Components */
	private final Label scoreLabel;

	private final TextBuilder scoreText = new TextBuilder(100);

	/* Score Handling */
	private int bestScore;
	public int score;
	/**
	 * Set the first time a scoring landing leaves the score between 501 and 1000, and then needed
	 * for the boosts above 1000.
	 */
	boolean bonusGranted;
	private String bestScoreText;

	/* Game State */
	private float highestBlockY;
	private float jumpBoost;
	/**
	 * Total camera rise since restart, used to lag the background layers behind the camera.
	 */
	private float scrollDistance;
	/**
	 * Camera y at the start of the frame, so updateLayers can measure how far the camera moved in
	 * that frame.
	 */
	private float lastCameraY;
	private int lastBlockIndex;
	/**
	 * Set when the bouncing or flying hero passes the view center, and cleared once the camera
	 * passes the hero.
	 */
	private boolean scrolling;

	/**
	 * Spare lives, 0 after restart, so in normal mode the first fall takes it to -1 and ends the
	 * round.
	 */
	private int lives;
	public boolean hasExtraLife;
	/**
	 * Block the hero last landed on; loseLife starts its search for the lowest block from it.
	 */
	private int heroBlockIndex;

	private final Label messageLabel;
	private final TextBuilder messageText = new TextBuilder(100);
	private boolean messageVisible;
	/**
	 * Seconds the current message has been shown; update removes the message after 3.
	 */
	private float messageTimer;

	/**
	 * In kid mode falls cost nothing, the best score is kept under its own key and the avatars are
	 * moved off screen.
	 */
	public boolean kidMode;

	public Stage stage;
	public Camera camera;

	public GameScene(Game game) {
        super(game);
		stage = new Stage(game.width, game.height);
		camera = stage.getCamera();

		blocks = new Block[6];

		setBackground(Assets.game_layer5);

		gameLayer1 = new Image("game_layer1", Assets.game_layer1);
		gameLayer2 = new Image("game_layer2", Assets.game_layer2);
		gameLayer3 = new Image("game_layer3", Assets.game_layer3);
		gameLayer4 = new Image("game_layer4", Assets.game_layer4);
		
		stage.addActor(gameLayer4);
		stage.addActor(gameLayer3);
		stage.addActor(gameLayer2);
		stage.addActor(gameLayer1);

		blockGroup = new Group("group.blocks");
		blockSpeed = 80f;

		for (int i = 0; i < 6; i++) {
			blocks[i] = new Block(this);
			blockGroup.addActor(blocks[i]);
		}
		stage.addActor(blockGroup);
		hero = new Frog(game, camera);
		stage.addActor(hero);

		heroAvatars = new Image[MAX_LIFE];
		for (int i = 0; i < MAX_LIFE; i++) {
			heroAvatars[i] = new Image("frog_avatar", Assets.hero_avatar);
		}

		// Ten burst slots of nine images each, all created once here and reused for every pickup.
		int effectCount = 10;
		int effectSize = 9;
		giftEffects = new Image[effectCount * effectSize];
		effectActive = new boolean[effectCount];
		effectTimers = new float[effectCount];
		for (int i = 0; i < effectCount * effectSize; i++) {
			giftEffects[i] = new Image("effect_gift", Assets.effect_gift);
		}

		for (int i = 0; i < lives; i++) {
			stage.addActor(heroAvatars[i]);
		}

		giftGroup = new Group("group.gift");
		messageLabel = new Label("label.score", Assets.font);
		giftManager = new GiftManager(game, stage, giftGroup, hero);
		stage.addActor(giftGroup);
		scoreLabel = new Label("label.score", Assets.font);
		stage.addActor(scoreLabel);
	}

	/**
	 * Must run before each round; it leaves kidMode false, so callers switch on kid mode only
	 * after calling it.
	 */
	public final void restart() {
		camera.position.y = game.height * 0.5f;
		// Block 5 is placed highest, at 100 + 5 * 170 = 950, so the next recycled block goes 170
		// above it.
		lastBlockIndex = 5;
		blockSpeed = 80f;

		hero.y = 100f;
		for (int i = 0; i < 6; i++) {
			// Blocks start 170 apart above the hero. (i % 2) * 2 - 1 is -1 for even i and +1 for
			// odd i, so neighbours move in opposite directions. Speed is 0.3 to 1.3 times
			// blockSpeed, which is 24 to 104 at 80.
			blocks[i].place((float) Math.random() * 360f,
					hero.y + i * 170f, 0,
					(((float) Math.random() + 0.3f)) * blockSpeed
							* ((i % 2) * 2 - 1));
			// After the six blocks, blockSpeed is 80 + 6 * 0.2 = 81.2.
			blockSpeed += 0.2f;
		}
		hero.reset();
		// Block 0 sits at the hero's start height, so the hero begins on it, taking its x and its
		// speed.
		hero.setScrollSpeed(blocks[0].speed);
		hero.x = blocks[0].x;

		for (int i = 0; i < 10; i++) {
			effectActive[i] = false;
			effectTimers[i] = 0;
		}

		for (int i = 0; i < MAX_LIFE; i++) {
			// Avatars are placed in a row from x 20, one avatar width apart.
			heroAvatars[i].x = (20 + i * Assets.hero_avatar.getRegionWidth());
		}

		Color black = new Color(0, 0, 0);
		scoreLabel.x = (game.width - 10);
		scoreLabel.color.set(black);
		Color blue = new Color(0, 0, 1);
		messageLabel.x = game.width * 0.5f - 100;
		messageLabel.color.set(blue);
		updateHudPositions();

		gameLayer1.x = 0;
		// With the camera at half the height, layers 1 to 3 start with their bottom at y 0 and
		// layer 4 with its top at the top of the view.
		gameLayer1.y = (camera.position.y - game.height * 0.5f);
		gameLayer2.x = 0;
		gameLayer2.y = (camera.position.y - game.height * 0.5f);
		gameLayer3.x = 0;
		gameLayer3.y = (camera.position.y - game.height * 0.5f);
		gameLayer4.x = 0;
		gameLayer4.y = (camera.position.y + game.height * 0.5f - gameLayer4.height);

		scrolling = false;
		score = 0;
		// Block 1 starts at 270, above this 200, so the first landing on it scores.
		highestBlockY = 200;
		jumpBoost = 60;
		bonusGranted = false;
		kidMode = false;
		lives = 0;
		hasExtraLife = false;
		heroBlockIndex = 0;
		stage.removeActor(messageLabel);
		messageVisible = false;
		messageTimer = 0f;
		scrollDistance = 0f;

		List actors = stage.getActors();
		// Burst images still on the stage from the last round are taken off; the contains check
		// skips those that already faded.
		for (int i = 0, n = giftEffects.length; i < n; ++i) {
			Actor effect = giftEffects[i];
			if (actors.contains(effect)) {
				effect.parent.removeActor(effect);
			}
		}

		// The opening gifts go on blocks 1, 2 and 4 and follow their speeds.
		giftManager.reset();
		giftManager.spawnStart(blocks[1].x, blocks[1].speed,
				blocks[2].x, blocks[2].speed,
				blocks[4].x, blocks[4].speed);
	}

	@Override
	public final void show() {
		super.show();
		Analytics.trackPage("/game");
		// The best score is stored separately for each mode, so kidMode must be set before the
		// scene is shown.
		String key = kidMode ? "KEY_BEST_SCORE_KID" : "KEY_BEST_SCORE_ADV";
		bestScore = game.preferences.getInt(key);
		// Only the prefix is built here; updateScoreText appends the current score after it.
		bestScoreText = String.format("Best: %s\nScore: ", bestScore);
		updateScoreText();
	}

	/**
	 * Keeps the labels 60 below the top of the view and the avatars 20 below it as the camera
	 * moves; in kid mode the avatars are pushed to x -1000, out of view.
	 */
	private void updateHudPositions() {
		Vector2 pos = camera.position;
		scoreLabel.y = (pos.y + game.height * 0.5f - 60);
		messageLabel.y = (pos.y + game.height * 0.5f - 60);

		for (int i = 0; i < lives; i++) {
			if (kidMode) {
				heroAvatars[i].x = (-1000);
			}
			heroAvatars[i].y = (pos.y
					+ camera.viewportHeight * 0.5f
					- heroAvatars[i].height - 20);
		}
	}

	private boolean isLess(float current, float target) {
		return current < target;
	}

	public final void setKidMode(boolean enabled) {
		kidMode = enabled;
	}

	/**
	 * Types 1, 2 and 5 only show a message, 3 adds 5 points and 4 grants a life; any type, known
	 * or not, then starts a burst at (x, y) in the first free slot of ten, and no burst appears
	 * when all ten are busy.
	 */
	public final void playBonusEffect(int type, float x, float y) {
		switch (type) {
		case 1:
			showMessage("Fly now!");
			break;
		case 2:
			showMessage("Continuous jump!");
			break;
		case 3:
			addScore(5);
			break;
		case 4:
			lives++;
			// Lives stay between 1 and 3: at 3 another pickup keeps 3, and the contains check
			// stops heroAvatars[2] from being added twice.
			lives = Math.min(MAX_LIFE, Math.max(1, lives));
			hasExtraLife = true;
			Image avatar = heroAvatars[lives - 1];
			if (!stage.getActors().contains(avatar)) {
				stage.addActor(avatar);
			}
			showMessage("Life +1");
			break;
		case 5:
			showMessage("Rush now!");
			break;
		}

		for (int i = 0; i < 10; i++) {
			if (effectActive[i])
				continue;
			effectActive[i] = true;
			effectTimers[i] = 0.0f;
			for (int j = i * 9; j < i * 9 + 9; j++) {
				giftEffects[j].color.alpha = 1.0f;
				stage.addActor(giftEffects[j]);
				giftEffects[j].x = (x);
				giftEffects[j].y = (y);
			}
			break;
		}
	}

	/**
	 * In normal mode a spare life puts the hero back on the lowest block, riding it 30 above its
	 * top; with no spare left it plays the fail sound and schedules the switch to game over.
	 */
	public final void loseLife() {
		// Kid mode costs nothing: the hero jumps back in from the bottom of the screen.
		if (kidMode) {
			hero.y = (camera.position.y - game.height * 0.5f);
			hero.highJump();
		} else {
			lives--;
			hasExtraLife = lives > 0;
			// Finds the lowest block: with blocks at 440, 270 and 610 it picks the one at 270.
			float lowestY = blocks[heroBlockIndex].y;
			int lowestBlock = heroBlockIndex;
			for (int i = 0; i < 6; i++) {
				if (lowestY > blocks[i].y) {
					lowestBlock = i;
					lowestY = blocks[i].y;
				}
			}

			// lives now equals the index of the avatar to remove: going from 2 to 1 removes
			// heroAvatars[1].
			if (lives >= 0) {
				stage.removeActor(heroAvatars[lives]);
				hero.x = blocks[lowestBlock].getRenderX();
				hero.setScrollSpeed(blocks[lowestBlock].speed);
				hero.land();
				hero.y = (blocks[lowestBlock].y
						+ blocks[lowestBlock].blockHeight + 30);
			} else {
				SoundManager.play(SoundManager.failSound);
				// The one task instance is reused across rounds, so it is reset before each
				// scheduling.
				gameOverAction.reset();
				schedule(gameOverAction);
			}
		}
	}

	private boolean isSpreading(float timer, float spreadTime) {
		return timer < spreadTime;
	}

	@Override
	public final void hide() {
	}

	/**
	 * A new best score is written to preferences straight away and the cached prefix is rebuilt.
	 */
	private void addScore(int delta) {
		score += delta;
		if (bestScore < score) {
			bestScore = score;
			String key = kidMode ? "KEY_BEST_SCORE_KID"
					: "KEY_BEST_SCORE_ADV";
			game.preferences.putInt(key, bestScore);
			bestScoreText = String.format("Best: %s\nScore: ", bestScore);
		}
		updateScoreText();
	}

	private void updateScoreText() {
		scoreText.clear();
		scoreText.append(bestScoreText);
		scoreText.append(score);
		// The font is shared, so its scale is set just before the label takes the text.
		Assets.font.setScale(.8f);
		scoreLabel.setText(scoreText, Alignment.RIGHT);
	}

	/**
	 * One label is reused for every message: a new message replaces the old one and restarts its 3
	 * second timer, and the contains check keeps the label from being added twice.
	 */
	private void showMessage(String text) {
		if (messageVisible)
			stage.removeActor(messageLabel);
		messageTimer = 0.0f;
		messageVisible = true;

		messageText.clear();
		messageText.append(text);
		Assets.font.setScale(0.8f);
		messageLabel.setText(messageText);

		if (!stage.getActors().contains(messageLabel)) {
			stage.addActor(messageLabel);
		}
		updateHudPositions();
	}

	@Override
	public final void render() {
		stage.draw();
	}

	/**
	 * Created once with this scene and reused; loseLife resets and schedules it.
	 */
	DelayedTask gameOverAction = new DelayedSceneSwitch(this);
	
	@Override
	public final void update(float delta) {

		// Recorded before the camera moves, so updateLayers sees only this frame's rise.
		lastCameraY = camera.position.y;

		if (messageVisible) {
			messageTimer += delta;
			if (messageTimer > 3.0f) {
				stage.removeActor(messageLabel);
				messageVisible = false;
			}
		}

		// Taken before this frame's scroll and used to drop burst images that fall out of view.
		float screenBottom = camera.position.y - game.height * 0.5f;

		for (int i = 0; i < 10; i++) {
			if (!effectActive[i])
				continue;

			effectTimers[i] += delta;
			// For the first 0.3 seconds images 1 to 8 are pushed outward at 1 to 4 times this 50
			// units per second with some jitter, while image 0 only falls; every image also falls
			// 200 per second, spins, and loses 0.3 alpha per second, so it fades out after about
			// 3.3 seconds.
			float step = 50 * delta;
			if (isSpreading(effectTimers[i], 0.3f)) {
				giftEffects[1 + i * 9].x -= step
						+ MathUtils.random(-5f, 5f);
				giftEffects[2 + i * 9].x += step
						+ MathUtils.random(-5f, 5f);
				giftEffects[1 + i * 9].y -= step
						+ MathUtils.random(-5f, 5f);
				giftEffects[2 + i * 9].y -= step
						+ MathUtils.random(-5f, 5f);
				giftEffects[3 + i * 9].x -= 2 * step
						+ MathUtils.random(-5f, 5f);
				giftEffects[5 + i * 9].x += 2 * step
						+ MathUtils.random(-5f, 5f);
				giftEffects[3 + i * 9].y -= 2 * step
						+ MathUtils.random(-5f, 5f);
				giftEffects[4 + i * 9].y -= 2 * step
						+ MathUtils.random(-5f, 5f);
				giftEffects[5 + i * 9].y -= 2 * step
						+ MathUtils.random(-5f, 5f);
				giftEffects[6 + i * 9].x -= step
						+ MathUtils.random(-5f, 5f);
				giftEffects[7 + i * 9].x += step
						+ MathUtils.random(-5f, 5f);
				giftEffects[6 + i * 9].y -= 3 * step
						+ MathUtils.random(-5f, 5f);
				giftEffects[7 + i * 9].y -= 3 * step
						+ MathUtils.random(-5f, 5f);
				giftEffects[8 + i * 9].y -= step * 4 + MathUtils.random(-5f, 5f);
			}

			// The slot frees only when all nine images of the burst have faded or left the view.
			boolean finished = true;
			for (int j = i * 9; j < i * 9 + 9; j++) {
				Image effect = giftEffects[j];
				effect.y -= 200 * delta;
				effect.rotation += 300 * delta * (0.5f + MathUtils.random());
				Color color = effect.color;
				color.alpha = (float) (color.alpha - 0.3 * delta);
				if (color.alpha < 0 || effect.y < (screenBottom - effect.height)) {
					stage.removeActor(effect);
				} else {
					finished = false;
				}
			}

			if (finished) {
				effectActive[i] = false;
			}
		}

		// Landings are tested only while the hero moves down, so a rising hero passes through the
		// blocks.
		if (hero.jumping && hero.verticalSpeed < 0) {
			// Platform Collision Detection
			for (int i = 0; i < 6; i++) {
				Block block = blocks[i];
				// diff is the height of the feet above the block top. A hit needs it within half
				// the blockHeight either way; blockHeight 20 allows -10 to 10.
				float diff = hero.boundsY - block.y - block.blockHeight;
				float halfHeight = block.blockHeight * 0.5f;
				boolean heightMatch = -halfHeight < diff && diff < halfHeight;
				if (heightMatch && block.overlaps(hero.x)) {
					// Scoring example: a block 510 above highestBlockY gives deltaY 3.0, so 25 +
					// (3 - 1) * 25 = 75 points; at deltaY 1.1 or 1.5 the bonus is 0, and only 25
					// is scored.
					if (blocks[i].y > highestBlockY) {
						addScore(25);
						float deltaY = (blocks[i].y - highestBlockY) / 170f;
						if (deltaY > 1.2f) {
							addScore(((int) deltaY - 1) * 25);
						}
						// Between 501 and 1000 the boost is added only once; above 1000 each
						// scoring landing adds 20, but only if bonusGranted was set on the way up.
						if (score > 1000) {
							if (bonusGranted) jumpBoost += 20f;
						} else if(score > 500) {
							if (!bonusGranted) {
								jumpBoost += 20f;
								bonusGranted = true;
							}
						}
						
						updateScoreText();
						highestBlockY = blocks[i].y;
					}

					heroBlockIndex = i;
					hero.land();
					hero.y = (blocks[i].y + hero.getHeight()
							* 0.5f + 20f);
					hero.setScrollSpeed(blocks[i].speed);
					// Only the first matching block counts.
					break;
				}
			}
		}

		// Scrolling starts once the hero in STATE_BOUNCE or flight passes the view center. It stops
		// when the camera passes the hero.
		if ((hero.getState() == Frog.STATE_BOUNCE || hero.isFlying())
				&& (hero.y > camera.position.y)) {
			scrolling = true;
		}

		if (scrolling || hero.getState() == Frog.STATE_FLY || hero.getState() == Frog.STATE_RUSH) {
			Vector2 pos = camera.position;
			// In STATE_FLY and STATE_RUSH the camera holds still, but blocks are still recycled.
			if (hero.getState() != Frog.STATE_FLY && hero.getState() != Frog.STATE_RUSH) {
				// Fixed 5 units per frame, not scaled by delta. A double jump adds the last upward
				// speed on top.
				pos.y += 5;
				if (hero.doubleJumping) {
					if (hero.lastVelocity > 0)
						pos.y += hero.lastVelocity - 5f;
				}
			}
			// A recycled block goes 170 above the highest one, and neighbouring indices move in
			// opposite directions.
			for (int i = 0; i < 6; i++) {
				if (blocks[i].isBelow(camera.position.y)) {
					float newX = MathUtils.random() * 360f;
					float newY = blocks[lastBlockIndex].y + 170f;
					int platformType = MathUtils.random(0, 3);
					// Math.min caps only positive speeds at 110: with blockSpeed 100 and a factor
					// of 1.3, odd i gets 110 but even i keeps -130.
					float speed = Math.min(110, MathUtils.random(
							.3f, 1.3f) * blockSpeed * ((i % 2) * 2 - 1));

					if (hero.isInFlameWindow()) {
						// In the flame window the block is slower and plain, and it starts shifted
						// by speed times the hero's remaining time, so that it drifts to within
						// 30% of its width of the hero's x; no gift is spawned on it.
						float maxOffset = Assets.block_wood.get(platformType).getRegionWidth() * 0.3f;
						speed = Math.min(110,
								MathUtils.random(.3f, 0.5f)
										* blockSpeed * ((i % 2) * 2 - 1));
						newX = MathUtils.random(-maxOffset,
								maxOffset) + hero.x - speed
								* hero.getRemainingTime();
						platformType = 0;
					}

					blocks[i].place(newX, newY, platformType, speed);
					if (!hero.isInFlameWindow()) {
						giftManager.spawnRandom(blocks[i].x,
								blocks[i].y, blocks[i].speed);
					}
					blockSpeed += .2f;
					lastBlockIndex = i;
				}
			}

			// Scrolling stops once the camera passes the hero, until the next bounce or flight
			// passes the view center again.
			if (camera.position.y > hero.y) {
				scrolling = false;
			}
		}

		updateLayers();
		giftManager.update(delta);
		stage.act(delta);

	}

	/**
	 * Sets the baseline that the next updateLayers measures the camera rise from.
	 */
	public final void setLastCameraY(float y) {
		lastCameraY = y;
	}

	/**
	 * The farther layers follow the camera more closely: after a 300 rise, layer 1 sits 60 lower
	 * within the view, layer 2 10, layer 3 3.75 and layer 4 1.
	 */
	public final void updateLayers() {
		updateHudPositions();
		float deltaY = camera.position.y - lastCameraY;
		scrollDistance += deltaY;
		gameLayer1.y = camera.position.y - game.height * 0.5f - scrollDistance
				/ 5;
		gameLayer2.y = camera.position.y - game.height * 0.5f - (scrollDistance)
				/ 30;
		gameLayer3.y = camera.position.y - game.height * 0.5f - (scrollDistance)
				/ 80;
		gameLayer4.y = camera.position.y + game.height * 0.5f - gameLayer4.height
				- (scrollDistance) / 300;
	}

	Vector2 tempVector = new Vector2();

	@Override
	public final boolean touchDown(float stageX, float stageY, int pointer,
                           int button) {
		// Touch coordinates are converted into the shared tempVector before the stage gets them.
		unproject(stageX, stageY, this, tempVector);
		// A tap while not jumping starts a jump, and a tap in a jump while charging jumps again.
		// The touch still reaches the stage.
		if (!hero.jumping) {
			hero.jump();
		} else if (hero.charging) {
			hero.doubleJump();
		}
		return stage.touchDown((int) tempVector.x, (int) tempVector.y, pointer,
				button);
	}

	@Override
	public final boolean touchUp(float stageX, float stageY, int pointer,
                           int button) {
		// Only the stage handles a release; the hero reacts only to presses.
		unproject(stageX, stageY, this, tempVector);
		return stage.touchUp((int) tempVector.x, (int) tempVector.y, pointer,
				button);
	}
	
}
