/* Stands in for R8's name of FlowRowScope as the project's R5 files declare it; Compose's FlowRowScope extends it. */
package s;

public interface K_2 {
}
