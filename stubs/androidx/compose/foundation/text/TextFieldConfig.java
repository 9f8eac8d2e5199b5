/* Stands in for the dialect name app.editor.TextFieldConfig: KeyboardOptions made with the R8 constructor (imeAction, mask). */
package androidx.compose.foundation.text;

public class TextFieldConfig extends KeyboardOptions {
    public TextFieldConfig(int imeAction, int mask) {
        super(imeAction, mask);
    }
}
