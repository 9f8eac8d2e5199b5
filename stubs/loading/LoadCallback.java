/*
 * Stands in for emoji2's MetadataRepoLoaderCallback as the library copy DispatchRunnable names it.
 */
package loading;

public interface LoadCallback {
    void onSuccess(Object metadata);

    void onError(Throwable error);
}
