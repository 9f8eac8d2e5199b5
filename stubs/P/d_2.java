/* Stands in for R8's name of the composable lambda type as autofill/TabListContent declares it; Compose's ComposableLambdaImpl implements it. */
package P;

public interface d_2 {
}
