/*
 * Stands in for androidx.activity.result.contract (androidx.activity, not served here): the
 * contract base and the two contracts the app uses, StartActivityForResult (an Intent in, an
 * ActivityResult out) and RequestMultiplePermissions (permission names in, a name -> granted map
 * out).
 */
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

class ActivityResultContracts private constructor() {
    class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
        override fun createIntent(context: Context, input: Intent): Intent = input
        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
    }

    class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
        override fun createIntent(context: Context, input: Array<String>): Intent =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

        override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
            val names = intent?.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS") ?: return emptyMap()
            val grants = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS") ?: IntArray(0)
            return names.indices.associate { names[it] to (grants.getOrNull(it) == 0) }
        }
    }
}
