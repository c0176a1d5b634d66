package com.midavel.ag.math;

import java.util.Random;

/**
 * Engine stand-in: random numbers for the game.
 */
public final class MathUtils {
    private static final Random RANDOM = new Random();

    private MathUtils() {
    }

    /** From 0 inclusive to 1 exclusive. */
    public static float random() {
        return RANDOM.nextFloat();
    }

    /** From start to end, both inclusive. */
    public static int random(int start, int end) {
        return start + RANDOM.nextInt(end - start + 1);
    }

    public static float random(float start, float end) {
        return start + RANDOM.nextFloat() * (end - start);
    }
}
