/*
 * Passes the adapter's delegate, 1f, m.e_2.i(1, 0.5f) and m.I_2.f to m.e_2.c.
 */
package app.coroutines

import app.scroll.WebViewCompatAdapter

suspend fun fadeIn(state: WebViewCompatAdapter) {
    m.e_2.c(state.delegate, 1f, m.e_2.i(1, 0.5f), m.I_2.f)
}
