/*
 * Stands in for the effects of androidx.compose.runtime (LaunchedEffect, DisposableEffect,
 * SideEffect, LaunchedEffectImpl): remembered objects that start a coroutine on the main looper
 * when they enter the composition and cancel it when they leave or their key changes.
 */
@file:JvmName("EffectsKt")
package androidx.compose.runtime

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The remembered job of a LaunchedEffect (the Java files make it directly). */
open class LaunchedEffectImpl(
    parentCoroutineContext: CoroutineContext,
    private val task: suspend CoroutineScope.() -> Unit
) : RememberObserver {
    private val scope = CoroutineScope(parentCoroutineContext + SupervisorJob())
    private var job: Job? = null

    override fun onRemembered() {
        job?.cancel()
        job = scope.launch(block = task)
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }

    override fun onAbandoned() = onForgotten()
}

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    val c = currentComposer
    val ctx = c.getApplyCoroutineContext()
    remember(key1) { LaunchedEffectImpl(ctx, block) }
}

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) {
    val c = currentComposer
    val ctx = c.getApplyCoroutineContext()
    remember(key1, key2) { LaunchedEffectImpl(ctx, block) }
}

/** The Java call form: LaunchedEffect(key, block, composer, changed). */
@Suppress("UNCHECKED_CAST")
fun LaunchedEffect(key1: Any?, block: Function2<CoroutineScope, Continuation<Unit>, Any?>, composer: Composer, changed: Int) {
    val ctx = composer.getApplyCoroutineContext()
    val invalid = composer.changed(key1)
    val v = composer.rememberedValue()
    if (invalid || v === Composer.Empty) {
        composer.updateRememberedValue(LaunchedEffectImpl(ctx, block as suspend CoroutineScope.() -> Unit))
    }
}

class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult {
            override fun dispose() = onDisposeEffect()
        }
}

interface DisposableEffectResult {
    fun dispose()
}

private class DisposableEffectImpl(private val effect: DisposableEffectScope.() -> DisposableEffectResult) : RememberObserver {
    private var result: DisposableEffectResult? = null
    override fun onRemembered() {
        result = DisposableEffectScope().effect()
    }
    override fun onForgotten() {
        result?.dispose()
        result = null
    }
}

@Composable
fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    remember(key1) { DisposableEffectImpl(effect) }
}

@Composable
fun SideEffect(effect: () -> Unit) {
    currentComposer.pendingEffects.add(effect)
}
