package app.browser;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds one ComposableLambdaImpl around EmptyContentLambda.INSTANCE, built once when the class loads.
 */
public abstract class LambdaHolder {
    public final static ComposableLambdaImpl lambda = new ComposableLambdaImpl(-2018941506, false, EmptyContentLambda.INSTANCE);
}
