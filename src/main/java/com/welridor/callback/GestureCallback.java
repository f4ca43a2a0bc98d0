/*
 * Declares an empty interface with no methods to implement.
 */
package com.welridor.callback;

public interface GestureCallback {
}
