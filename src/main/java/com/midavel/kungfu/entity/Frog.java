/*
 * The player character, run as a state machine (bounce, jump, fly, rush, dead) that update
 * advances each frame. Other code calls land, jump, highJump and doubleJump, and passes bonus
 * pickups in through onCollide. Jumps are integrated under gravity that lightens near the top of
 * the arc. Fly and rush raise the frog and push the camera up for 4 s, then turn into a falling
 * jump. x wraps across game.width, and a second copy is drawn at the opposite edge. A ten-point
 * trail and a 3 s charge bar are drawn as well. Dropping below the camera view calls loseLife
 * once.
 */
package com.midavel.kungfu.entity;

import com.midavel.ag.Engine;
import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.g2d.Animation;
import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.ParticleEffect;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scene.core.Actor;
import com.midavel.kungfu.Assets;
import com.midavel.kungfu.Game;
import com.midavel.kungfu.RegionHolder;
import com.midavel.kungfu.SoundManager;

public final class Frog extends Actor {

	private static final float GRAVITY_NORMAL = -1600;
	private static final float GRAVITY_SLOW = -700;
	private static final float HIGH_JUMP_SPEED = 1200;
	private static final float MAX_SPEED = 800;
	private static final float START_X = 100;
	private final Camera camera;
	private final Game game;
	/**
	 * Trail history with index 0 as the newest point. During jump or fly each point shifts down
	 * one slot per update; in other states every point collapses onto the frog.
	 */
	private final float[] trailX = new float[10];
	private final float[] trailY = new float[10];
	private final AtlasRegion jumpFrame;
	private final AtlasRegion jumpBarOut;
	private final AtlasRegion jumpBarMove;
	private final AtlasRegion tailEffect;
	private final AtlasRegion idleFrame;
	private final Animation chickAnim;
	private final Animation flyAnim;
	private ParticleEffect rocketEffect;
	public boolean launched;
	public boolean doubleJumping;
	public float lastVelocity;
	public boolean barVisible;
	private float barTimer;
	public boolean charging;
	public static final int STATE_BOUNCE = 1;
	private static final int STATE_JUMP = 2;
	public static final int STATE_FLY = 3;
	public static final int STATE_RUSH = 4;
	private static final int STATE_DEAD = 5;
	private int state;
	private float elapsed;
	/**
	 * A request flag: while in STATE_BOUNCE, a true value turns into STATE_JUMP on the next
	 * update.
	 */
	public boolean jumping;
	/**
	 * The lower-left corner of a box the size of the jump frame, centred on x and y. reset and
	 * every update recompute it.
	 */
	public float boundsX;
	public float boundsY;
	private float gravity;
	/**
	 * The upward speed in units per second, used only while in STATE_JUMP. A negative value means
	 * the frog is falling.
	 */
	public float verticalSpeed;
	private float drift;
	private float scrollSpeed;
	/**
	 * Seconds since the frog entered fly or rush. Only updateFlight advances it, and onCollide
	 * resets it to zero.
	 */
	private float stateTime;

	public Frog(Game game, Camera camera) {
		super("frog");
		this.camera = camera;
		this.game = game;
		x = START_X;
		y = 0;
		jumpFrame = Assets.hero_jump;
		jumpBarOut = Assets.jump_bar_out;
		jumpBarMove = Assets.jump_bar_move;
		tailEffect = Assets.effect_tail;
		idleFrame = Assets.hero_stay;
		chickAnim = new Animation(0.05f, Assets.hero_chick1, Assets.hero_chick2);
		flyAnim = new Animation(0.06f, Assets.effect_fly1, Assets.effect_fly2, Assets.effect_fly3, Assets.effect_fly4,
				Assets.effect_fly5);
		rocketEffect = new ParticleEffect();
		rocketEffect.load(Engine.files.internal("data/rocket.p"));
		rocketEffect.loadEmitterImages(RegionHolder.region);
		reset();
	}

	public void reset() {
		launched = false;
		doubleJumping = false;
		lastVelocity = 0;
		barVisible = false;
		barTimer = 0;
		charging = false;
		state = STATE_BOUNCE;
		elapsed = 0;
		y += idleFrame.packedWidth;
		boundsY = y - jumpFrame.originalHeight * 0.5f;
		boundsX = x - jumpFrame.originalWidth * 0.5f;
		drift = 0;
		jumping = false;
		gravity = GRAVITY_NORMAL;
		verticalSpeed = MAX_SPEED;
		scrollSpeed = 0;
	}

	public void onCollide(int id, float screenX, float screenY) {
		// Zero and negative ids do nothing at all.
		if (id <= 0)
			return;
		// The bonus effect plays for every positive id, including ids above 6 that then fall
		// through the switch with no sound or state change.
		game.gameScene.playBonusEffect(id, screenX, screenY);
		switch (id) {
		case 1:
			SoundManager.play(SoundManager.flySound);
			// stateTime restarts so the 0.33 s start-up delay and the 4 s limit count from this hit.
			state = STATE_FLY;
			launched = true;
			jumping = false;
			stateTime = 0;
			scrollSpeed = 0;
			// Places the frog's centre half an idle frame above the hit point.
			y = idleFrame.packedHeight * 0.5f + screenY;
			break;
		case 2:
			SoundManager.play(SoundManager.jumpAgainSound);
			barVisible = true;
			// charging makes isFlying report true until update hides the bar after 3 s.
			charging = true;
			barTimer = 0;
			break;
		case 3:
			SoundManager.play(SoundManager.coinSound);
			break;
		case 4:
			SoundManager.play(SoundManager.lifeUpSound);
			break;
		case 5:
			SoundManager.play(SoundManager.chickSound);
			// Timed the same way as flight.
			state = STATE_RUSH;
			stateTime = 0;
			jumping = false;
			scrollSpeed = 0;
			y = idleFrame.packedHeight * 0.5f + screenY;
			break;
		case 6:
			SoundManager.play(SoundManager.coinSound);
			break;
		}
	}

	/**
	 * Leaves jumping false, so the frog stays in STATE_BOUNCE instead of turning into a jump on
	 * the next update.
	 */
	public void land() {
		doubleJumping = false;
		state = STATE_BOUNCE;
		jumping = false;
		verticalSpeed = MAX_SPEED;
	}

	/**
	 * jumping true makes the next update switch to STATE_JUMP with an upward speed of 800.
	 */
	public void jump() {
		SoundManager.play(SoundManager.jump1Sound);
		state = STATE_BOUNCE;
		jumping = true;
		verticalSpeed = MAX_SPEED;
	}

	/**
	 * Same as jump, but with the higher 1200 launch speed and horizontal scroll stopped.
	 */
	public void highJump() {
		SoundManager.play(SoundManager.jumpHighSound);
		state = STATE_BOUNCE;
		jumping = true;
		verticalSpeed = HIGH_JUMP_SPEED;
		scrollSpeed = 0;
	}

	public void doubleJump() {
		SoundManager.play(SoundManager.jump2Sound);
		doubleJumping = true;
		jumping = true;
		verticalSpeed = MAX_SPEED;
		scrollSpeed = 0;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		// The idle frame's size sets the origin and the edge test in every state, the jump state
		// included.
		float frameWidth = idleFrame.packedWidth;
		float frameHeight = idleFrame.packedHeight;
		originX = frameWidth * 0.5f;
		originY = frameHeight * 0.5f;
		float drawX = x - originX;
		float drawY = y - originY;
		if (state == STATE_BOUNCE || state == STATE_FLY || state == STATE_RUSH) {
			TextureRegion frame = idleFrame;
			if (state == STATE_FLY) {
				// For the first 0.33 s the flyAnim play-in runs once without looping; after that
				// the flight uses a still frame, while rush loops chickAnim.
				if (stateTime > 0.33f)
					frame = Assets.hero_fly;
				else
					frame = flyAnim.getKeyFrame(stateTime, false);
			} else if (state == STATE_RUSH) {
				if (stateTime > 0.33f)
					frame = chickAnim.getKeyFrame(stateTime, true);
				else
					frame = flyAnim.getKeyFrame(stateTime, false);
			}
			batch.draw(frame, drawX, drawY, originX, originY, frameWidth, frameHeight, 1, 1, rotation);
			// near a screen edge, draw a second copy on the opposite side
			if (x > game.width - frameWidth) {
				batch.draw(frame, drawX - game.width, drawY, originX, originY, frameWidth, frameHeight, 1, 1, rotation);
			}
			if (x < frameWidth) {
				batch.draw(frame, drawX + game.width, drawY, originX, originY, frameWidth, frameHeight, 1, 1, rotation);
			}
			if (state == STATE_FLY) {
				if (stateTime > 0.33f) {
					float px = x + 5;
					float py = y - jumpFrame.packedHeight * 0.5f + 5;
					rocketEffect.setPosition(px, py);
					rocketEffect.draw(batch, Engine.graphics.getDeltaTime());
				}
			}
		} else if (state == STATE_JUMP) {

			int jumpWidth = jumpFrame.packedWidth;
			int jumpHeight = jumpFrame.packedHeight;

			batch.draw(jumpFrame, x - jumpWidth * 0.5f, y - jumpWidth * 0.5f + 5, jumpWidth * 0.5f, jumpHeight * 0.5f,
					jumpWidth, jumpHeight, 1, 1, 0);

			if (x > game.width - frameWidth) {
				batch.draw(jumpFrame, x - jumpWidth * 0.5f - game.width, y - jumpWidth * 0.5f + 5, jumpWidth * 0.5f,
						jumpHeight * 0.5f, jumpWidth, jumpHeight, 1, 1, 0);
			}
			if (x < frameWidth) {
				batch.draw(jumpFrame, x - jumpWidth * 0.5f + game.width, y - jumpWidth * 0.5f + 5, jumpWidth * 0.5f,
						jumpHeight * 0.5f, jumpWidth, jumpHeight, 1, 1, 0);
			}
			// fading trail behind the jumping frog
			for (int i = 0; i < 10; i++) {
				// The alpha falls from 0.75 at the newest point to 0 at the oldest, which is
				// therefore invisible.
				batch.setColor(1, 1, 1, (9 - i) / 12f);
				batch.draw(tailEffect, trailX[i] - tailEffect.packedWidth * 0.5f,
						trailY[i] - tailEffect.packedHeight * 0.5f, tailEffect.packedWidth * 0.5f,
						tailEffect.packedHeight * 0.5f, tailEffect.packedWidth, tailEffect.packedHeight, 1, 1, 0);

			}
			// Restores full opacity so later draws on the shared batch are not faded.
			batch.setColor(1, 1, 1, 1);
		}
		if (barVisible) {
			// Slides the marker across the bar's travel in 3 s. For example, barTimer 1.5 with
			// widths 300 and 40 gives 0.5 × 260 = 130.
			float offset = (barTimer / 3f) * (jumpBarOut.packedWidth - jumpBarMove.packedWidth);
			float barX = 50;
			// The bar is anchored 70 units under the top of the camera view, so it stays on screen
			// while the camera rises.
			float barY = camera.position.y + camera.viewportHeight * 0.5f - jumpBarOut.getRegionHeight() - 70;
			batch.draw(jumpBarOut, barX, barY, jumpBarOut.packedWidth * 0.5f, jumpBarOut.packedHeight * 0.5f,
					jumpBarOut.packedWidth, jumpBarOut.packedHeight, 1, 1, 0);
			batch.draw(jumpBarMove, barX + 25 + offset, barY + 8, jumpBarMove.packedWidth * 0.5f,
					jumpBarMove.packedHeight * 0.5f, jumpBarMove.packedWidth, jumpBarMove.packedHeight, 1, 1, 0);
		}
	}

	@Override
	protected void update(float delta) {
		if (barVisible) {
			barTimer += delta;
			if (barTimer > 3) {
				barTimer = 0;
				barVisible = false;
				charging = false;
			}
		}
		// Below the bottom of the camera view. The state check makes loseLife fire only once.
		if (y < (camera.position.y - game.height * 0.5f)) {
			// The state check stops loseLife from firing again on later frames.
			if (state != STATE_DEAD) {
				state = STATE_DEAD;
				game.gameScene.loseLife();
			}
		}
		if (x > game.width) {
			x -= game.width;
		}
		if (x < -idleFrame.packedWidth) {
			x += game.width;
		}
		elapsed += delta;
		switch (state) {
		case STATE_BOUNCE:
			// On a platform the frog is carried along by the speed given through setScrollSpeed.
			x += scrollSpeed * delta;
			if (jumping) {
				state = STATE_JUMP;
			}
			break;
		case STATE_JUMP:
			// Jumps keep 60% of the scroll speed sideways. highJump and doubleJump zero
			// scrollSpeed, so those go straight up.
			drift = scrollSpeed * 0.6f;
			{
				// Speed is updated before position. At 800 with delta 1/60, speed becomes about
				// 773.3 and y rises by about 12.9.
				verticalSpeed += gravity * delta;

				x += drift * delta;

				float deltaY = verticalSpeed * delta;
				y += deltaY;
				// Holds the movement for this frame, not a per-second speed; a negative value
				// means falling.
				lastVelocity = deltaY;
				// lighter gravity near the top of the jump
				if (Math.abs(verticalSpeed) < 200) {
					gravity = GRAVITY_SLOW;
				} else {
					gravity = GRAVITY_NORMAL;
				}
			}
			break;
		case STATE_FLY:
			updateFlight(delta);
			if (stateTime > 4) {
				state = STATE_JUMP;
				// Flight ends after 4 s as a falling jump. launched is cleared only here, not
				// after a rush.
				jumping = true;
				launched = false;
			}
			break;
		case STATE_RUSH:
			updateFlight(delta);
			if (stateTime > 4) {
				state = STATE_JUMP;
				// launched is left as it was when a rush ends.
				jumping = true;
			}
			break;
		}
		// The loop runs from 9 downward so each slot copies its neighbour before that neighbour is
		// overwritten.
		for (int i = 9; i >= 0; i--) {
			if (state == STATE_JUMP || state == STATE_FLY) {
				if (i > 0) {
					trailX[i] = trailX[i - 1];
					trailY[i] = trailY[i - 1];
				} else {
					trailX[0] = x + 5;
					trailY[0] = y - jumpFrame.packedHeight * 0.2f;
				}
			} else {
				trailX[i] = x + 5;
				trailY[i] = y - jumpFrame.packedHeight * 0.2f;
			}
		}
		boundsY = y - jumpFrame.originalHeight * 0.5f;
		boundsX = x - jumpFrame.originalWidth * 0.5f;
		// The size follows the jump frame in every state. updateFlight reads height to set its
		// catch-up line.
		height = jumpFrame.originalHeight;
		width = jumpFrame.originalHeight;
	}

	// after a short start-up delay, rise and scroll the camera upwards
	private void updateFlight(float dt) {
		stateTime += dt;
		if (stateTime < 0.33f)
			return;
		float riseSpeed = (y < (camera.position.y + game.height * 0.4f - height)) ? 1000 : MAX_SPEED;
		y += riseSpeed * dt;
		// The camera height is recorded before the camera moves, so the scene gets the previous
		// frame's value.
		game.gameScene.setLastCameraY(camera.position.y);
		camera.position.y += (MAX_SPEED * dt);
		game.gameScene.updateLayers();
	}

	public float getHeight() {
		return jumpFrame.originalHeight;
	}

	public float getBodyHeight() {
		return jumpFrame.originalHeight;
	}

	public void setScrollSpeed(float val) {
		scrollSpeed = val;
	}

	public int getState() {
		return state;
	}

	public boolean isFlying() {
		// An active charge bar also counts as flying, even in bounce or jump.
		return state == STATE_RUSH || state == STATE_FLY || charging;
	}

	public boolean isInFlameWindow() {
		if (state != STATE_RUSH && state != STATE_FLY)
			return false;
		// This window is the half-second between 3.0 and 3.5 s of the 4 s fly or rush.
		return stateTime > 3.0f && stateTime < 3.5f;
	}

	public float getRemainingTime() {
		// Does not check the state. For example, stateTime 1 gives 4 − 1 + 0.2 = 3.2.
		return 4.0f - stateTime + 0.2f;
	}

	@Override
	protected boolean touchDown(float touchX, float touchY, int pointer) {
		return false;
	}

	@Override
	protected boolean touchUp(float touchX, float touchY, int pointer) {
		return false;
	}

	@Override
	protected boolean touchDragged(float touchX, float touchY, int pointer) {
		return false;
	}
}
