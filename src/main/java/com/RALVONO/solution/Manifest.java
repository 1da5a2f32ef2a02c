/*
 * Holds one constant: the app-specific C2D_MESSAGE permission name.
 */
package com.RALVONO.solution;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.game.endlessdungeon.g.permission.C2D_MESSAGE";
    }

}
