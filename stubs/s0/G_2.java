/*
 * Stands in for Compose UI's layout node as R8 named it where the autofill branch of
 * autofill/TabListContent reads it: e is the field's semantics id.
 */
package s0;

public class G_2 {
    public int e;
}
