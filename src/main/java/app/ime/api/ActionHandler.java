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
    Object invoke(ActionContext context, ActionArgs args, BridgeContext bridgeContext);
}
