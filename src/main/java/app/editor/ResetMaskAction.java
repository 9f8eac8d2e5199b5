/*
 * One-argument callback over a DrawScope draw scope. It passes $mask to DrawScopeKt.drawRect only while showGrid
 * or showRulers in $state is true, and it always returns Unit.INSTANCE. Both flags are read on every
 * call, so a toggle takes effect on the next invocation.
 */
package app.editor;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScopeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResetMaskAction extends Lambda implements Function1
{
    public final EditorState $state;
    public final long $mask;

    public ResetMaskAction( EditorState state, long mask )
    {
        super( 1 );
        this.$state = state;
        this.$mask = mask;
    }

    @Override
    public final Object invoke( Object obj )
    {
        DrawScope drawScope = (DrawScope) obj;

        EditorState editorState = this.$state;

        if ( ((Boolean) editorState.showGrid.getValue()).booleanValue() ||
             ((Boolean) editorState.showRulers.getValue()).booleanValue() )
        {
            DrawScopeKt.drawRect( drawScope, this.$mask, 0L, 126 );
        }

        return Unit.INSTANCE;
    }
}
