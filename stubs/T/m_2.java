/* Stands in for R8's name of Modifier.Companion (the empty modifier) as the project's R5 files name it: a is the Companion itself, which implements this type. */
package T;

public interface m_2 extends p_2 {
}
