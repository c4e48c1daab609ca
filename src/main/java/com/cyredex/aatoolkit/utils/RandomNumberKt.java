/*
 * Draws a random int from 1 to 98, since the upper bound 99 is excluded.
 */
package com.cyredex.aatoolkit.utils;

import kotlin.random.Random;

public final class RandomNumberKt {
    public static final int randomInt() {
        return Random.Default.nextInt(1, 99);
    }
}
