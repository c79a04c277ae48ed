/*
 * Holds a permission name as a string constant in a nested class.
 */
package all.messenger.video;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "my.com.sms.permission.C2D_MESSAGE";
    }
}
