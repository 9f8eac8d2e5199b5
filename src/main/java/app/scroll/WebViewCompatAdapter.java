/*
 * Holds one delegate picked by kind: kind 10 wraps an EngineView (the page view's scroll
 * controller); the library copies FadeInCoroutine and FadeOutCoroutine hold their Animatable in it.
 */
package app.scroll;

import app.ime.view.EngineView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewCompatAdapter {
    public final int kind;
    public final Object delegate;

    public WebViewCompatAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    // Kind 10: an accessibility scroll becomes an engine scroll message.
    public final void sendScroll(float dy) {
        try {
            ((EngineView) delegate).sendJson(new JSONObject().put("t", "scroll").put("dx", 0).put("dy", dy));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
