/*
 * Stands in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat (androidx.core, not
 * served here): a wrapper of the platform AccessibilityNodeInfo.
 */
package androidx.core.view.accessibility

import android.view.accessibility.AccessibilityNodeInfo

class AccessibilityNodeInfoCompat private constructor(private val info: AccessibilityNodeInfo) {
    fun unwrap(): AccessibilityNodeInfo = info

    companion object {
        @JvmStatic
        fun wrap(info: AccessibilityNodeInfo): AccessibilityNodeInfoCompat = AccessibilityNodeInfoCompat(info)
    }
}
