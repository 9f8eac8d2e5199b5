/*
 * Frame timing of an engine page, the type of EngineView.getTiming/setTiming; the view keeps none
 * and nothing reads one.
 */
package app.ime.view;

public final class UrlEntry {
}
