/*
 * Declares the single entry point through which an action receives its context, arguments and
 * bridge context.
 */
package app.ime.api;

import app.action.args.ActionArgs;

import app.browser.bridge.BridgeContext;

import app.action.ActionBase;
import app.action.ActionContext;

public interface ActionHandler extends ActionBase {
    Object reveal(nodes.NodeLayout layout, kotlin.jvm.functions.Function0 bounds, kotlin.coroutines.Continuation continuation);
}
