/* Stands in for the dialect name runtime.EffectJob: a LaunchedEffectImpl (runs the block in the context while remembered). */
package androidx.compose.runtime;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public class EffectJob extends LaunchedEffectImpl {
    public EffectJob(CoroutineContext context, Function2 block) {
        super(context, block);
    }
}
