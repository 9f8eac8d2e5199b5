/*
 * Keeps a history of TextFieldValue states as a chain of Node objects linked through previous, with the
 * newest at head. record folds a state whose text matches the head into the head itself and pushes
 * a new node when the text changes. Once the summed text length passes 100000 characters, it cuts
 * off the oldest node.
 */
package app.editor;

import A.Node;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryRecorder extends Object
{
    public Node head;
    public Node lastNode;
    public boolean pending;
    public Long lastTimestamp;
    public int charCount;

    public final void record( TextFieldValue newState )
    {
        TextFieldValue head;

        // Every call clears pending, even when the state turns out to be unchanged.
        this.pending = false;

        Node headNode = this.head;

        if ( headNode != null )
        {
            head = (TextFieldValue) headNode.value;
        }
        else
        {
            head = null;
        }

        // A state that Intrinsics.areEqual finds equal to the head's value is ignored.
        if ( !Intrinsics.areEqual( newState, head ) )
        {
            String newText = newState.annotatedString.text;

            String oldText = null;

            Node otherHeadNode = this.head;
            if ( otherHeadNode != null )
            {
                TextFieldValue oldState = (TextFieldValue) otherHeadNode.value;
                if ( oldState != null )
                {
                    oldText = oldState.annotatedString.text;
                }
            }

            // Same text with a different state overwrites the head's value in place, so no entry
            // is added and charCount is untouched; with no head, nothing is recorded.
            if ( Intrinsics.areEqual( newText, oldText ) )
            {
                Node node = this.head;
                if ( node == null )
                {
                    return;
                }

                node.value = newState;
            }
            else
            {
                Node node = this.head;
                // The new node links back to the old head, and lastNode is cleared on every push.
                Node replacedHead = new Node( 25, node, newState );

                this.head = replacedHead;
                this.lastNode = null;

                int old_charCount = this.charCount;

                // charCount grows by the full length of the new text, not by the difference; for
                // example, texts of 60000 and 50000 characters total 110000 and trigger a trim.
                this.charCount = newState.annotatedString.text.length() + old_charCount;

                if ( this.charCount <= 100000 )
                {
                    return;
                }

                Node entryToTrunc = this.head;

                // Trimming needs at least two entries, so a single oversized entry stays.
                if ( entryToTrunc == null || (entryToTrunc != null ? (Node) entryToTrunc.previous : null) == null )
                {
                    return;
                }

                // Walk to the second-oldest entry and cut off the oldest one.
                while ( true )
                {
                    Node prevPrevNode = null;

                    if ( entryToTrunc != null )
                    {
                        Node prevNode = (Node) entryToTrunc.previous;

                        if ( prevNode != null )
                        {
                            prevPrevNode = (Node) prevNode.previous;
                        }
                    }

                    if ( prevPrevNode == null )
                    {
                        break;
                    }

                    entryToTrunc = (Node) entryToTrunc.previous;
                }

                Node result = entryToTrunc;

                if ( result == null )
                {
                    return;
                }

                result.previous = null;
            }
        }
    }
}
