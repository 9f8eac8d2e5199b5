/* Stands in for R8's name of the semantics Role as the project's R5 files construct it: a Role of the given value (0 = Button). */
package A0;

import androidx.compose.ui.semantics.Role;

public class f_2 extends Role {
    public f_2(int value) {
        super(value);
    }
}
