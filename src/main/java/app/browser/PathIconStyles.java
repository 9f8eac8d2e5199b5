/*
 * Draws vector icons given as path strings. drawPaths parses each string into a shape, caches the
 * shape list in the composer, optionally attaches the content description, and draws through a
 * cached PathsDrawLambda. Bits in changed record, per parameter, whether it needs comparing. Bit 8
 * of defaults selects the size 22, and bit 16 selects a null description. At the end a
 * PathIconCall holding the same arguments goes into the scope from composer.endRestartGroup(), when one exists.
 */
package app.browser;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontKt;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.ResourceFont;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.vector.PathParser;
import androidx.compose.ui.graphics.vector.PathParserKt;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import java.util.ArrayList;
import java.util.List;

public abstract class PathIconStyles {
    public static final FontListFontFamily bodyFontFamily = new FontListFontFamily(kotlin.collections.ArraysKt.asList(new Font[]{FontKt.Font(2131034113, FontWeight.Companion.getNormal(), null), FontKt.Font(2131034112, FontWeight.Companion.getMedium(), null), FontKt.Font(2131034114, FontWeight.Companion.getSemiBold(), null)}));
    public static final FontListFontFamily brandFontFamily = new FontListFontFamily(kotlin.collections.ArraysKt.asList(new Font[]{new ResourceFont(2131034115, FontWeight.Companion.getMedium(), new FontVariation.Settings(FontVariation.weight(500)))}));

    public static final void drawPaths(List paths, long tint, Modifier modifier, float size, String description, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(130986393);
        // Compose change flags: each parameter has its own bit group.
        int dirty;
        // The bit groups are 0x6 for paths, 0x30 for tint, 0x180 for modifier, 0xc00 for size and
        // 0x6000 for description. A group is filled in here only when the caller left it at zero.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(paths) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(tint) ? 32 : 16;
        }
        // The modifier group 0x180 is always fully set, so the modifier argument never counts
        // toward the skip check.
        int flags = dirty | 0x180;
        int sizeDefault = defaults & 8;
        if (sizeDefault != 0) {
            // A defaulted size fills its group 0xc00 as well, which combined with the modifier
            // bits gives 0xd80.
            flags = dirty | 0xd80;
        } else if ((changed & 0xc00) == 0) {
            flags |= composer.changed(size) ? 2048 : 1024;
        }
        int descriptionDefault = defaults & 0x10;
        String label;
        if (descriptionDefault != 0) {
            flags |= 0x6000;
            label = description;
        } else if ((changed & 0x6000) == 0) {
            label = description;
            flags |= composer.changed(description) ? 16384 : 8192;
        } else {
            label = description;
        }
        Modifier shownModifier;
        // 0x2493 equals 9362, which covers bit 0x1 plus the lower bit of every group: 0x2, 0x10,
        // 0x80, 0x400 and 0x2000. All of them must be set, and composer.getSkipping() must hold, for drawing
        // to be skipped.
        if ((flags & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            shownModifier = modifier;
        } else {
            Modifier base = Modifier.Companion;
            if (sizeDefault != 0) {
                // Defaults take effect only on a full run: size becomes 22 and the label becomes
                // null.
                size = 22;
            }
            if (descriptionDefault != 0) {
                label = null;
            }
            composer.startReplaceGroup(5004770);
            boolean pathsChanged = composer.changed(paths);
            Object cached = composer.rememberedValue();
            Object empty = Composer.Empty;
            // The shapes are rebuilt only when composer.changed(paths) is true or the slot still holds
            // the Composer.Empty marker.
            if (pathsChanged || cached == empty) {
                ArrayList parsed = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(paths, 10));
                cached = parsed;
                for (String path : (List<String>) paths) {
                    androidx.compose.ui.graphics.vector.PathParser parser = new androidx.compose.ui.graphics.vector.PathParser(11);
                    ArrayList nodes = (ArrayList) parser.e;
                    if (nodes == null) {
                        nodes = new ArrayList<>();
                        parser.e = nodes;
                    } else {
                        nodes.clear();
                    }
                    parser.r(path, nodes);
                    androidx.compose.ui.graphics.Path target = new androidx.compose.ui.graphics.Path();
                    ArrayList parsedNodes = (ArrayList) parser.e;
                    // When parsing leaves parser.e null, an empty Path is added in its place, so the
                    // list keeps one entry per path, in order.
                    parsed.add(parsedNodes != null ? androidx.compose.ui.graphics.vector.PathParserKt.toPath(parsedNodes, target) : new androidx.compose.ui.graphics.Path());
                }
                composer.updateRememberedValue(cached);
            }
            List shapes = (List) cached;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1323880598);
            Modifier sized = SizeKt.size(base, size);
            composer.startReplaceGroup(1323880937);
            boolean z = true;
            // The semantics wrapper is added only for a non-null label. Its lambda is rebuilt when
            // the description group reads 16384 or the slot is empty.
            if (label != null) {
                composer.startReplaceGroup(5004770);
                int labelChanged = (0xe000 & flags) == 16384 ? 1 : 0;
                Object describe = composer.rememberedValue();
                if (labelChanged != 0 || describe == empty) {
                    describe = new ContentDescriptionLambda(label, 1);
                    composer.updateRememberedValue(describe);
                }
                kotlin.jvm.functions.Function1 semantics = (kotlin.jvm.functions.Function1) describe;
                composer.endReplaceGroup();
                sized = androidx.compose.ui.semantics.SemanticsModifierKt.semantics((androidx.compose.ui.Modifier) sized, semantics);
            }
            composer.endReplaceGroup();
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1633490746);
            // The draw lambda is rebuilt when composer.changedInstance(shapes) is true or the tint group reads
            // exactly 32.
            boolean redraw = composer.changedInstance(shapes) | ((flags & 0x70) != 32 ? false : z);
            Object draw = composer.rememberedValue();
            if (redraw || draw == empty) {
                draw = new PathsDrawLambda(shapes, tint);
                composer.updateRememberedValue(draw);
            }
            kotlin.jvm.functions.Function1 onDraw = (kotlin.jvm.functions.Function1) draw;
            composer.endReplaceGroup();
            CanvasKt.Canvas(sized, onDraw, composer, 0);
            shownModifier = base;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The call gets the original changed and defaults, so defaults resolve again when it
            // runs. It also gets shownModifier, which is Modifier.Companion after a full run and the caller's
            // modifier when skipped. The label passed on is null when the description was
            // defaulted.
            scope.block = new PathIconCall(paths, tint, shownModifier, size, label, changed, defaults);
        }
    }
}
