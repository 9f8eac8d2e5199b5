/*
 * Copies WebView find-in-page results into the owning tab's findActiveOrdinal and findMatchCount
 * states.
 */
package app.browser;

public final class FindResultListener implements android.webkit.WebView.FindListener {
        public final BrowserTab owner;


        public FindResultListener(BrowserTab context) {
            this.owner = context;
        }

        @Override
        public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
            int ordinal;
            // The WebView ordinal is zero-based and is stored one-based, or 0 when nothing
            // matched. For example, the third of five matches is stored as 3 of 5.
            if (numberOfMatches == 0) {
                ordinal = 0;
            } else {
                ordinal = activeMatchOrdinal + 1;
            }
            BrowserTab context = this.owner;
            context.findActiveOrdinal.setIntValue(ordinal);
            context.findMatchCount.setIntValue(numberOfMatches);
        }
    }
