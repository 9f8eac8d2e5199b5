/*
 * Content lambda that draws nothing; LambdaHolder wraps its single INSTANCE.
 */
package app.browser;

import androidx.compose.runtime.Composer;

public final class EmptyContentLambda implements kotlin.jvm.functions.Function2 {

    public final static EmptyContentLambda INSTANCE = new EmptyContentLambda();

    @Override
    public final Object invoke(Object p, Object q) {
        Composer composer = (Composer) p;
        // Uses the same check as drawPaths: low two bits equal to 2 plus composer.getSkipping() lead to
        // composer.skipToGroupEnd().
        if ((((Number) q).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
