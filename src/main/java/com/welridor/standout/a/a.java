package com.welridor.standout.a;

/**
 * Window flags a StandOutWindow subclass gives through b(); each window keeps them.
 */
public final class a {
    public static final int a = 1;
    public static final int f = 1 << 5;
    public static final int i = 1 << 8;
    public static final int j = 1 << 9;
    public static final int l = 1 << 11;
}
