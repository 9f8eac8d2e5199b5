/*
 * Stands in for androidx.activity.result (androidx.activity, not served here): ActivityResult,
 * ActivityResultCallback and ActivityResultLauncher.
 */
package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ActivityResult(val resultCode: Int, val data: Intent?) {
    /**
     * Prints the code as a bare number, unlike androidx, which writes RESULT_OK for -1 and
     * RESULT_CANCELED for 0.
     */
    override fun toString() = "ActivityResult{resultCode=$resultCode, data=$data}"
}

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

abstract class ActivityResultLauncher<I> {
    abstract val contract: ActivityResultContract<I, *>
    abstract fun launch(input: I)
    abstract fun unregister()
}
