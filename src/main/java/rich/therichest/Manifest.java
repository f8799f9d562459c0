/*
 * Holds the app-specific C2D_MESSAGE permission string as a constant.
 */
package rich.therichest;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "rich.therichest.permission.C2D_MESSAGE";
    }

}
