/*
 * Each flag is a single bit, so flags combine with |; for example, FLAG_BODY_MOVE_ENABLE |
 * FLAG_WINDOW_EDGE_LIMITS_ENABLE is 32 | 512 = 544.
 */
package com.welridor.standout.constants;

/**
 * Window flags a StandOutWindow subclass gives through getFlags(); each window keeps them.
 */
public final class StandOutFlags {
    public static final int FLAG_DECORATION_SYSTEM = 1;
    public static final int FLAG_BODY_MOVE_ENABLE = 1 << 5;
    public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = 1 << 8;
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 9;
    public static final int FLAG_WINDOW_PINCH_RESIZE_ENABLE = 1 << 11;
}
