/*
 * Loads every image the game draws into public static fields, once, before any screen is built;
 * Game.create calls load first, so nothing reads a field while it is still null. load uses
 * reflection to walk the class's public fields, and each field of type AtlasRegion gets the PNG
 * named after it. The four block images and the rocket particle are then loaded by name, and the
 * font is created last. A missing image or a reflection failure stops loading with an
 * IllegalStateException.
 */
package com.midavel.kungfu;

import android.graphics.BitmapFactory;

import com.midavel.ag.Engine;
import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.BitmapFont;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's images, each region read from assets/data/NAME.png under its field's name.
 */
public final class Assets {
    public static AtlasRegion menu_background, over_background, game_layer1, game_layer2,
            game_layer3, game_layer4, game_layer5;
    public static AtlasRegion btn_share, btn_more, btn_score_up, btn_score_down, btn_play_up,
            btn_play_down, btn_kid_up, btn_kid_down, btn_sound_on, btn_sound_off;
    public static AtlasRegion btn_more_up, btn_more_down, btn_replay_up, btn_replay_down,
            btn_submit_up, btn_submit_down;
    public static AtlasRegion hero_stay, hero_jump, hero_fly, hero_chick1, hero_chick2,
            hero_avatar, jump_bar_out, jump_bar_move;
    public static AtlasRegion effect_gift, effect_tail, effect_fly1, effect_fly2, effect_fly3,
            effect_fly4, effect_fly5;
    public static AtlasRegion gift_fly, gift_jump, gift_chick, gift_score;
    /** Four block variants, block_wood0 to block_wood3, each 100 x 20. */
    public static List<AtlasRegion> block_wood;
    public static BitmapFont font;

    private Assets() {
    }

    public static void load() {
        try {
            // getFields returns only public fields. block_wood is a List and font is a BitmapFont,
            // so the type check skips both. Renaming a region field changes the file it is read
            // from.
            for (Field field : Assets.class.getFields()) {
                if (field.getType() == AtlasRegion.class) {
                    // The target is null because every field here is static.
                    field.set(null, region(field.getName()));
                }
            }
            block_wood = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                block_wood.add(region("block_wood" + i));
            }
            // The rocket's particle image.
            RegionHolder.region = region("rocket_particle");
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException("cannot load the game's images", e);
        }
        font = new BitmapFont();
    }

    private static AtlasRegion region(String name) throws IOException {
        // menu_background is read from data/menu_background.png. try-with-resources closes the
        // asset stream after decoding, even when decoding throws.
        try (InputStream in = Engine.files.internal("data/" + name + ".png").read()) {
            return new AtlasRegion(BitmapFactory.decodeStream(in));
        }
    }
}
