package app.sdk.bridge;

import java.security.Permission;

/** Turns System.exit into a SecurityException, so a test of the exit path leaves the test JVM running. */
@SuppressWarnings("removal")
public final class ExitTrap {
    private ExitTrap() {
    }

    public static void install() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    public static void remove() {
        System.setSecurityManager(null);
    }
}
