/*
 * Fills a text field value with the tab's display URL unless the loaded flag is already true.
 * invoke builds a copy that shares both state holders and is bound to the completion. It runs the
 * body at once without suspending and returns Success.
 */
package app.browser;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.text.TextStyle;

public final class CacheSizeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserTab controller;
    public final MutableState loaded;
    public final MutableState cacheSize;

    public CacheSizeLoader(BrowserTab browserTab, MutableState state, MutableState state2, Continuation completion) {
        super(2, completion);
        this.controller = browserTab;
        this.loaded = state;
        this.cacheSize = state2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Both state holders are passed on unchanged, so every copy writes to the same state the
        // caller reads.
        MutableState loaded = this.loaded;
        MutableState cacheSize = this.cacheSize;
        return new CacheSizeLoader(controller, loaded, cacheSize, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope taskScope = (CoroutineScope) scope;
        CacheSizeLoader loader = (CacheSizeLoader) create(taskScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        State loadedState = this.loaded;
        TextStyle textStyle = FindBarComponents.bodyTextStyle;
        // The value is replaced only while loaded is false. Nothing here sets loaded, so every run
        // made while it stays false overwrites cacheSize again.
        if (!(Boolean) loadedState.getValue()) {
            // The field value is built from 0L, the display URL and 6.
            TextFieldValue value = new TextFieldValue(0L, FindBarComponents.urlForEditing(controller), 6);
            cacheSize.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
