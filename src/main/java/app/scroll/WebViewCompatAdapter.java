/*
 * Holds one delegate picked by kind: kind 10 wraps an EngineView (the page view's scroll
 * controller); the library copies FadeInCoroutine and FadeOutCoroutine hold their Animatable in it.
 */
package app.scroll;

public final class WebViewCompatAdapter {
    public final int kind;
    public final Object delegate;

    public WebViewCompatAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
