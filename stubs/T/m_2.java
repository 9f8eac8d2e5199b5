/* Stands in for R8's name of Modifier.Companion (the empty modifier) as the project's R5 files name it: a is the Companion itself, which implements this type. */
package T;

import androidx.compose.ui.Modifier;

public interface m_2 extends p_2 {
    m_2 a = (m_2) Modifier.Companion;
}
