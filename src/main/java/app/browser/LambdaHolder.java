package app.browser;

/**
 * Holds one P.d_2 around EmptyContentLambda.INSTANCE, built once when the class loads.
 */
public abstract class LambdaHolder {
    public final static P.d_2 lambda = new P.d_2(-2018941506, EmptyContentLambda.INSTANCE, false);
}
