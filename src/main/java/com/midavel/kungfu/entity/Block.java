/*
 * A horizontally moving platform that wraps around a strip one screen width wide. place sets the
 * texture variant, position and speed of a block that already exists; update moves and wraps it;
 * isBelow and overlaps test it against camera coordinates. x is the block's horizontal centre and
 * y its bottom edge, since draw offsets only x by half the width.
 */
package com.midavel.kungfu.entity;

import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.scene.core.Actor;
import com.midavel.kungfu.Assets;
import com.midavel.kungfu.GameScene;

public final class Block extends Actor {

	GameScene scene;
	float wrapWidth;
	float screenHeight;
	AtlasRegion texture;
	float blockWidth;
	public float blockHeight;
	int variant;
	public float speed;

	public Block(GameScene scene) {
		super("block");
		this.scene = scene;
		wrapWidth = scene.game.width;
		screenHeight = scene.game.height;
		texture = Assets.block_wood.get(0);
		blockWidth = texture.getRegionWidth();
		blockHeight = texture.getRegionHeight();
		variant = 0;
		y = 0;
		speed = 0;
		x = 0;
	}

	public void place(float coordX, float coordY, int varIndex, float speedVal) {
		texture = Assets.block_wood.get(varIndex);
		blockWidth = texture.getRegionWidth();
		blockHeight = texture.getRegionHeight();
		variant = varIndex;
		speed = speedVal;
		// Speeds under 5 in either direction are treated as zero, so a speed of -3 gives a block
		// that stands still.
		if (Math.abs(speed) < 5)
			speed = 0;
		y = coordY;
		x = coordX;
	}

	public boolean isBelow(float cameraY) {
		// The test fires once the block's top is under the bottom of a view centred on cameraY.
		// With screenHeight 800 and cameraY 1000 the bottom is 600, so a block at y 500 with
		// height 80 gives 580 < 600 and counts as below.
		return y + blockHeight < cameraY - screenHeight * 0.5f;
	}

	public boolean overlaps(float cameraX) {
		float halfW = blockWidth * 0.5f;
		return (x - halfW < cameraX && cameraX < x + halfW)
				|| (x - halfW + wrapWidth < cameraX && cameraX < x + halfW + wrapWidth);
	}

	public float getRenderX() {
		return speed > 0 ? x : x + wrapWidth;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		float halfW = blockWidth * 0.5f;
		// drawn twice so the block wraps around the screen
		batch.draw(texture, x - halfW, y);
		batch.draw(texture, x - halfW + wrapWidth, y);
	}

	@Override
	protected void update(float delta) {
		super.update(delta);
		x += speed * delta;
		// With wrapWidth 480 and blockWidth 100, an x of 440 is past 430 and becomes -40.
		if (x > (wrapWidth - blockWidth * 0.5f)) {
			x -= wrapWidth;
		}
		if (x < (-wrapWidth + blockWidth * 0.5f)) {
			x += wrapWidth;
		}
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
