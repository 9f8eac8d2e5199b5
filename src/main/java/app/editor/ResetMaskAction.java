/*
 * One-argument callback over a c0.d_2 draw scope. It passes $mask to c0.d_2.k0 only while showGrid
 * or showRulers in $state is true, and it always returns z1.l_2.a. Both flags are read on every
 * call, so a toggle takes effect on the next invocation.
 */
package app.editor;

public final class ResetMaskAction extends N1.j_2 implements M1.c_2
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
    public final Object j( Object obj )
    {
        c0.d_2 drawScope = (c0.d_2) obj;

        EditorState editorState = this.$state;

        if ( ((Boolean) editorState.showGrid.getValue()).booleanValue() ||
             ((Boolean) editorState.showRulers.getValue()).booleanValue() )
        {
            c0.d_2.k0( drawScope, this.$mask, 0L, 126 );
        }

        return z1.l_2.a;
    }
}
