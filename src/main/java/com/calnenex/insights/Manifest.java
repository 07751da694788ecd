/*
 * Holds the name of one custom permission as a compile-time constant.
 */
package com.calnenex.insights;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "com.calnenex.insights.permission.C2D_MESSAGE";
    }
}
