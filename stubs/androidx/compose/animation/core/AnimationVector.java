/*
 * Stands in for Compose animation's AnimationVector as the library copies name it: a fixed number
 * of float dimensions. a reads one, e writes one, b is the size and c a new vector of that size.
 */
package androidx.compose.animation.core;

public abstract class AnimationVector {
    public abstract float a(int index);

    public abstract int b();

    public abstract AnimationVector c();

    public abstract void e(float value, int index);
}
