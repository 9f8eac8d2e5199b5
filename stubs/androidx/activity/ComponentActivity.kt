/*
 * Stands in for androidx.activity.ComponentActivity (androidx.activity, not served here): an
 * android.app.Activity with a lifecycle, a back dispatcher that onBackPressed() runs, and activity
 * result launchers built on startActivityForResult/onActivityResult and
 * requestPermissions/onRequestPermissionsResult.
 */
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Registers for results at any time and hands each result to its callback as soon as it arrives.
 * androidx.activity instead throws when registering after the activity has started, and holds
 * results until the activity is started again.
 */
open class ComponentActivity : Activity(), LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    private val results = HashMap<Int, Pair<ActivityResultContract<*, *>, ActivityResultCallback<*>>>()
    private var nextRequestCode = 0x4000

    override val lifecycle: Lifecycle get() = registry

    /** The back dispatcher; when no enabled callback takes the press, the activity finishes. */
    val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        val code = nextRequestCode++
        results[code] = contract to callback
        val activity = this
        return object : ActivityResultLauncher<I>() {
            override val contract: ActivityResultContract<I, *> get() = contract

            override fun launch(input: I) {
                // Launches without first asking the contract for a synchronous result, which
                // androidx.activity checks before requesting permissions.
                if (contract is ActivityResultContracts.RequestMultiplePermissions) {
                    @Suppress("UNCHECKED_CAST")
                    activity.requestPermissions(input as Array<String>, code)
                } else {
                    activity.startActivityForResult(contract.createIntent(activity, input), code)
                }
            }

            override fun unregister() {
                results.remove(code)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val r = results[requestCode]
        if (r == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        val contract = r.first as ActivityResultContract<Any?, Any?>
        (r.second as ActivityResultCallback<Any?>).onActivityResult(contract.parseResult(resultCode, data))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val r = results[requestCode]
        if (r == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        val map = LinkedHashMap<String, Boolean>()
        for (i in permissions.indices) map[permissions[i]] = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
        (r.second as ActivityResultCallback<Any?>).onActivityResult(map)
    }
}
