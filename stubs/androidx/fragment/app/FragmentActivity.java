/*
 * Stands in for androidx.fragment's FragmentActivity as the library copy DispatchRunnable (kind 9) names it:
 * the host whose pending fragment transactions run on a back press.
 */
package androidx.fragment.app;

public class FragmentActivity {
    public static void executePending(FragmentActivity host) {
    }
}
