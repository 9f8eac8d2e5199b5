/*
 * Holds four untyped slots whose meaning depends on which constructor filled them. With a C_2
 * spec, the overridden f, d, h and g work per dimension by asking spec.n(index) for a value, a
 * velocity, an end velocity or a duration, and computeVelocity derives a decay velocity from a
 * fling result. The other constructors reuse the same slots for other jobs: registering a view
 * with the platform AutofillManager, indexing glyph metadata from a Typeface and its table,
 * backing getOrCreateEntry with a keyed map and a one-entry cache, or holding a method, scheme,
 * path and header list. Call only the methods that match the constructor used, because each one
 * casts the slots to the types that constructor stored.
 */
package autofill;

import A.C_2;

import androidx.compose.animation.core.Animations;
import androidx.compose.ui.internal.InlineClassHelperKt;

import android.graphics.Typeface;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.compose.foundation.gestures.AndroidFlingSpline;
import androidx.compose.foundation.gestures.FlingCalculator;
import androidx.compose.ui.autofill.Autofill;
import androidx.compose.ui.autofill.AutofillTree;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;
import i1.s_2;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

import androidx.collection.MutableScatterMap;
import j.Q_2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;
import androidx.compose.animation.core.AnimationVector;

import androidx.compose.ui.platform.AndroidComposeView;

public final class VectorizedAnimationState implements Autofill, VectorizedFiniteAnimationSpec {

    public final Object spec;
    /**
     * The animation methods create these three vectors lazily and then reuse them, so every call
     * overwrites and returns the same object; a caller that keeps a result will see it change on
     * the next call.
     */
    public Object endVelocityVector;
    public Object velocityVector;
    public Object valueVector;

    public VectorizedAnimationState(final Object spec) {
        this.spec = spec;
    }

    /**
     * Throws IllegalStateException when the context has no AutofillManager, and fails through
     * r_2.f when the view still has no AutofillId after being marked important; on success
     * velocityVector holds the manager and endVelocityVector the id.
     */
    public VectorizedAnimationState(final AndroidComposeView view, final AutofillTree handler) {
        this.spec = view;
        this.valueVector = handler;

        final Object autofillManager = view.getContext().getSystemService(
                AutofillManager.class
        );
        if (autofillManager == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }

        velocityVector = autofillManager;

        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);

        final var autofillId = view.getAutofillId();
        if (autofillId == null) {
            throw InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
        }
        endVelocityVector = autofillId;
    }

    public VectorizedAnimationState(final Typeface font, final MetadataList table) {
        super();
        this.endVelocityVector = font;
        this.spec = table;
        this.velocityVector = new s_2(1024);

        // Length of the vector referenced by field 6 of the table
        int listSize;
        // A field offset of zero means the field is absent, which gives a length of 0. Otherwise
        // the code adds the offset to the table start, then adds the relative offset stored at
        // that spot, and reads the element count from where that lands. Example: offset 8 and
        // table start 100 give 108; a stored 20 there gives 128, whose int is the count.
        final int sizeField = table.a(6);
        if (sizeField != 0) {
            final int fieldPosition = sizeField + table.a;
            final int vectorPosition = table.b.getInt(fieldPosition) + fieldPosition;
            listSize = table.b.getInt(vectorPosition);
        } else {
            listSize = 0;
        }

        // Each entry gets two chars so that a supplementary codepoint, which Character.toChars
        // writes as a surrogate pair, still fits; a BMP codepoint leaves its second slot zero.
        // Entry 3 writes at index 6.
        this.valueVector = new char[listSize * 2];

        int entryCount;
        final int countField = table.a(6);
        if (countField != 0) {
            final int fieldPosition = countField + table.a;
            final int vectorPosition = table.b.getInt(fieldPosition) + fieldPosition;
            entryCount = table.b.getInt(vectorPosition);
        } else {
            entryCount = 0;
        }

        for (int i = 0; i < entryCount; i++) {
            TypefaceEmojiRasterizer metadata = new TypefaceEmojiRasterizer(this, i);
            MetadataItem idItem = metadata.b();
            final int idField = idItem.a(4);
            // Field 4 holds the codepoint directly rather than an offset; an absent field gives
            // codepoint 0.
            final int codepoint = idField != 0 ? idItem.b.getInt(idField + idItem.a) : 0;

            final int charIndex = i * 2;
            Character.toChars(codepoint, (char[]) this.valueVector, charIndex);

            MetadataItem lengthItem = metadata.b();
            final int lengthField = lengthItem.a(16);
            int codepointsLength;
            if (lengthField != 0) {
                final int fieldPosition = lengthField + lengthItem.a;
                final int vectorPosition = lengthItem.b.getInt(fieldPosition) + fieldPosition;
                codepointsLength = lengthItem.b.getInt(vectorPosition);
            } else {
                codepointsLength = 0;
            }

            // A single entry with a zero or absent field-16 count aborts the whole constructor.
            if (!(codepointsLength > 0)) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            }

            // The field-16 count is read again and passed to the s_2 as the range 0 to count minus
            // one; a count of 3 gives 0 to 2.
            MetadataItem endItem = metadata.b();
            final int endField = endItem.a(16);
            int endLength;
            if (endField != 0) {
                final int fieldPosition = endField + endItem.a;
                final int vectorPosition = endItem.b.getInt(fieldPosition) + fieldPosition;
                endLength = endItem.b.getInt(vectorPosition);
            } else {
                endLength = 0;
            }

            ((s_2) this.velocityVector).a(metadata, 0, endLength - 1);
        }

    }

    /**
     * Prepares getOrCreateEntry: spec holds a v.c_2 whose a and b seed every new entry, and
     * valueVector holds the MutableScatterMap of entries.
     */
    public VectorizedAnimationState() {
        this.spec = new v.c_2();
        final long[] emptyKeys = Q_2.a;
        this.valueVector = new MutableScatterMap();
    }

    /**
     * Method and path are passed through Intrinsics.checkNotNullParameter with their names before being stored; scheme and
     * headers are stored as given.
     */
    public VectorizedAnimationState(
            final String method,
            final String scheme,
            final String path,
            final ArrayList headers
    ) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(path, "path");
        this.spec = method;
        this.valueVector = scheme;
        this.velocityVector = path;
        this.endVelocityVector = headers;
    }

    /**
     * Wraps the animations in C_2(25, ...) so that the animation methods can cast spec to C_2.
     */
    public VectorizedAnimationState(final Animations animations) {
        this(new C_2(25, animations));
    }

    /**
     * velocityVector and endVelocityVector cache the last key and its entry. The key is compared
     * with ==, so an equal but distinct key skips the cache and goes to the map. When the map has
     * no entry, a new v.c_2 copying the defaults' a and b is stored under the key, so later calls
     * return that same object.
     */
    public v.c_2 getOrCreateEntry(final Object key) {
        final v.c_2 cached = (v.c_2) this.endVelocityVector;
        if (this.velocityVector == key && cached != null) {
            return cached;
        }
        final MutableScatterMap map = (MutableScatterMap) this.valueVector;
        Object result = map.g(key);
        if (result == null) {
            final v.c_2 entry = new v.c_2();
            result = entry;
            final v.c_2 defaults = (v.c_2) this.spec;
            entry.a = defaults.a;
            entry.b = defaults.b;
            map.l(key, result);
        }
        final v.c_2 found = (v.c_2) result;
        this.velocityVector = key;
        this.endVelocityVector = found;
        return found;
    }

    /**
     * For each dimension, the fling result for that dimension's initial velocity supplies fields
     * a, b and c; c serves as the duration and is compared with the play time in milliseconds.
     */
    public final AnimationVector computeVelocity(
            final long playTimeNanos,
            final AnimationVector initialValue,
            final AnimationVector initialVelocity
    ) {
        // Created from initialValue.c() on the first call only; its size fixes how many dimensions
        // every later call writes.
        if (this.velocityVector == null) this.velocityVector = initialValue.c();
        final AnimationVector vector = (AnimationVector) this.velocityVector;
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }

        for (int index = 0, size = vector.b(); index < size; index++) {
            final AnimationVector target = (AnimationVector) this.velocityVector;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            }
            initialValue.getClass();
            final float velocity = initialVelocity.a(index);

            final var decaySpec = (C_2) spec;
            // Integer division truncates, so 2,999,999 ns becomes 2 ms.
            final long playTimeMillis = playTimeNanos / 1000000L;
            final FlingCalculator.FlingInfo flingInfo = ((FlingCalculator) decaySpec.e).a(velocity);

            final long duration = flingInfo.c;
            // A duration of zero or less uses fraction 1. Example: 250 ms into a 1000 ms fling
            // gives 0.25.
            final AndroidFlingSpline.FlingResult easingValue = AndroidFlingSpline.a(duration > 0L ? (float) playTimeMillis / duration : 1.0F);

            // Dividing by the millisecond duration and multiplying by 1000 gives a per-second
            // rate. The sign of flingInfo.a sets the direction, and an a of 0 gives 0.
            final float dimensionVelocityValue = Math.signum(flingInfo.a) * easingValue.b * flingInfo.b / duration * 1000.0F;
            target.e(dimensionVelocityValue, index);
        }

        final AnimationVector result = (AnimationVector) this.velocityVector;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }
        return result;
    }

    @Override
    public AnimationVector f(
            final long playTimeNanos,
            final AnimationVector initialValue,
            final AnimationVector targetValue,
            final AnimationVector initialVelocity
    ) {
        // Uses n(index).b for the value of each dimension at the play time.
        if (this.valueVector == null) this.valueVector = initialValue.c();
        final AnimationVector vector = (AnimationVector) this.valueVector;
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            throw null;
        }

        for (int index = 0, size = vector.b(); index < size; index++) {
            final AnimationVector target = (AnimationVector) this.valueVector;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                throw null;
            }
            target.e(
                    ((C_2) this.spec).n(index)
                            .b(
                                    playTimeNanos,
                                    initialValue.a(index),
                                    targetValue.a(index),
                                    initialVelocity.a(index)
                            ),
                    index
            );
        }

        final AnimationVector result = (AnimationVector) this.valueVector;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            throw null;
        }
        return result;
    }

    @Override
    public AnimationVector d(
            final long playTimeNanos,
            final AnimationVector initialValue,
            final AnimationVector targetValue,
            final AnimationVector initialVelocity
    ) {
        // Uses n(index).c for each dimension. It shares velocityVector with computeVelocity, so
        // calling both on one instance writes into the same vector.
        if (this.velocityVector == null) this.velocityVector = initialVelocity.c();
        final AnimationVector vector = (AnimationVector) this.velocityVector;
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }

        for (int index = 0, size = vector.b(); index < size; index++) {
            final AnimationVector target = (AnimationVector) this.velocityVector;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            }
            target.e(
                    ((C_2) this.spec)
                            .n(index)
                            .c(
                                    playTimeNanos,
                                    initialValue.a(index),
                                    targetValue.a(index),
                                    initialVelocity.a(index)
                            ),
                    index
            );
        }

        final AnimationVector result = (AnimationVector) this.velocityVector;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }
        return result;
    }

    @Override
    public long g(
            final AnimationVector initialValue,
            final AnimationVector initialVelocity,
            final AnimationVector targetValue
    ) {
        // The result is the longest per-dimension duration from n(index).d. Zero dimensions give
        // 0, and dimensions reporting 300 and 500 give 500.
        long maxDuration = 0L;
        for (int index = 0, size = initialValue.b(); index < size; ++index) {
            final var currentDuration = ((C_2) this.spec).n(index)
                    .d(initialValue.a(index), initialVelocity.a(index),
                            targetValue.a(index)
                    );
            maxDuration = Math.max(maxDuration, currentDuration);
        }
        return maxDuration;
    }

    @Override
    public AnimationVector h(
            final AnimationVector initialValue,
            final AnimationVector initialVelocity,
            final AnimationVector targetValue
    ) {
        // Sized from targetValue rather than initialValue; each dimension gets n(index).e of its
        // start, velocity and target.
        if (endVelocityVector == null) endVelocityVector = targetValue.c();
        final AnimationVector vector = (AnimationVector) this.endVelocityVector;
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
            throw null;
        }

        for (int index = 0, size = vector.b(); index < size; index++) {
            final AnimationVector target = (AnimationVector) this.endVelocityVector;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
                throw null;
            }
            target.e(
                    ((C_2) this.spec)
                            .n(index)
                            .e(
                                    initialValue.a(index),
                                    initialVelocity.a(index),
                                    targetValue.a(index)
                            ),
                    index
            );
        }

        final AnimationVector result = (AnimationVector) this.endVelocityVector;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
            throw null;
        }
        return result;
    }
}
