/*
 * Reads one named property inside a privileged block, from either the security properties or the
 * system properties as selected by mode; the result is null when the property is unset.
 */
package app.util;

import java.security.PrivilegedAction;
import java.security.Security;

public final class PrivilegedPropertyAction implements PrivilegedAction {
    // 0 reads a security property, anything else a system property
    public final int mode;
    public final String key;

    public PrivilegedPropertyAction(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final Object run() {
        switch (this.mode) {
            case 0:
                return Security.getProperty(key);
            default:
                return System.getProperty(key);
        }
    }
}
