/*
 * Holds one permission name as a constant string for other code to reference.
 */
package com.zenmetro.game.endlessdungeon.g.resources;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenmetro.game.endlessdungeon.g.permission.C2D_MESSAGE";
    }
}
