/*
 * Non-instantiable holder for one static native method returning a string.
 */
package com.ixtedor;

public final class IxteDor {
    private IxteDor() {

    }

    public static native String AQEnnqIcVEvjwP();
}
