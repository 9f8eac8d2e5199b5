/*
 * Stands in for androidx.fragment's FragmentActivity as the library copy DispatchRunnable (kind 9) names it:
 * the host whose pending fragment transactions run on a back press.
 */
package activity;

public class FragmentManagerHost {
    public static void executePending(FragmentManagerHost host) {
    }
}
