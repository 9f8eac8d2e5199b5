/*
 * Stands in for an R8-merged Compose helper as the library copies use it. e holds what it was built
 * around: with kind 25 the per-dimension Animations of a vectorized float spec, which n reads by
 * index; in the autofill and decay copies, the platform AutofillManager or the fling calculator.
 */
package A;

public final class C_2 {
    public final int kind;
    public final Object e;

    public C_2(int kind, Object e) {
        this.kind = kind;
        this.e = e;
    }

    // The float spec of one dimension.
    public androidx.compose.animation.core.Animations.FloatSpec n(int index) {
        return ((androidx.compose.animation.core.Animations) this.e).get(index);
    }
}
