/* Stands in for R8's name of the ComposeUiNode factory type (a Function0 making a node) as the project's R5 files declare it. */
package s0;

import kotlin.jvm.functions.Function0;

public interface i_2 extends Function0 {
}
