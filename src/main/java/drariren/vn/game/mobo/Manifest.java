/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package drariren.vn.game.mobo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="drariren.vn.game.mobo.permission.C2D_MESSAGE";
    }
}
