/*
 * Content lambda that draws nothing; LambdaHolder wraps its single INSTANCE.
 */
package app.browser;

public final class EmptyContentLambda implements M1.e_2 {

    public final static EmptyContentLambda INSTANCE = new EmptyContentLambda();

    @Override
    public final Object i(Object p, Object q) {
        H.q_2 composer = (H.q_2) p;
        // Uses the same check as drawPaths: low two bits equal to 2 plus composer.x() lead to
        // composer.N().
        if ((((Number) q).intValue() & 3) == 2 && composer.x()) {
            composer.N();
        }
        return z1.l_2.a;
    }
}
