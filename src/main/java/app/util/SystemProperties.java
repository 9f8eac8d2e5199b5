/*
 * Resolves named properties from three sources in a fixed priority and can read the result as a
 * boolean.
 */
package app.util;

import java.security.AccessControlException;
import java.security.AccessController;
import java.util.Map;

public abstract class SystemProperties {
    /**
     * Holds an optional Map from name to String for each thread. It is consulted only when no
     * security property of that name exists.
     */
    public static final ThreadLocal overrides = new ThreadLocal();

    // Security property first, then the thread's overrides, then the system property.
    public static String getProperty(String name) {
        String value = (String) AccessController.doPrivileged(new PrivilegedPropertyAction(name, 0));
        if (value != null) {
            return value;
        }
        Map map = (Map) overrides.get();
        return (map == null || (value = (String) map.get(name)) == null) ? (String) AccessController.doPrivileged(new PrivilegedPropertyAction(name, 1)) : value;
    }

    public static boolean getBooleanProperty(String name) {
        try {
            String property = getProperty(name);
            // True only for the four letters of "true" in any mix of case, so "TRUE" and "tRuE"
            // pass while " true", "yes" or an unset property give false.
            return property != null && property.length() == 4 && (property.charAt(0) == 't' || property.charAt(0) == 'T') && ((property.charAt(1) == 'r' || property.charAt(1) == 'R') && ((property.charAt(2) == 'u' || property.charAt(2) == 'U') && (property.charAt(3) == 'e' || property.charAt(3) == 'E')));
        } catch (AccessControlException unused) {
            // A refused property read counts as false.
            return false;
        }
    }
}
