/*
 * Stands in for androidx.core.content.ContextCompat (androidx.core, not served here): the
 * permission check over Context.checkPermission.
 */
package androidx.core.content

import android.content.Context
import android.os.Process

object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())
}
