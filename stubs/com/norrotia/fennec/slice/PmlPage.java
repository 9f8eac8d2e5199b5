/*
 * Stands in for the page engine inside the native Fennec core: one opened "light PML" page. The
 * page is UTF-8 text whose first line is "pml"; every further line is one element, a keyword and
 * its words:
 *   title <text>                 the page title (no row)
 *   heading <text> | text <text>
 *   link <url> <label>           "/path" and fp:// links stay in Fennec, others go to the web
 *   form <get|post> <action>     fields and buttons up to "end" belong to it (no row)
 *   field <name> <kind> <label>  kind: text, multiline, number, url, email, phone, password
 *   button <label>               submits its form
 *   fetch <method> <path>        a script request sent on open; the reply becomes its text
 *   end
 * Each element takes one row of 40 dp; the model keeps focus, field text and caret, scroll and
 * find state and answers with effect lists as the core does. Nothing is drawn.
 */
package com.norrotia.fennec.slice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class PmlPage {
    static final class El {
        String kind;
        String label = "";
        String url;
        String name;
        String fieldKind;
        String method;
        String action;
        final StringBuilder value = new StringBuilder();
        int caret;
        int form = -1;
        int row = -1;
    }

    final List<El> els = new ArrayList<>();
    String title = "";
    final int rowPx;
    int width = 1;
    int height = 1;
    int rows;
    int scroll;
    long layoutGen = 1;
    int focus = -1;
    int pressed = -1;
    int findActive;
    String findText = "";
    private JSONArray effects = new JSONArray();

    private PmlPage(float density) {
        rowPx = Math.max(1, Math.round(40 * density));
    }

    static PmlPage parse(byte[] bytes, float density) {
        String[] lines = new String(bytes, StandardCharsets.UTF_8).split("\n");
        if (lines.length == 0 || !lines[0].trim().equals("pml")) {
            return null;
        }
        PmlPage p = new PmlPage(density);
        int form = -1;
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] w = line.split(" ", 2);
            String rest = w.length > 1 ? w[1] : "";
            El e = new El();
            e.kind = w[0];
            switch (w[0]) {
                case "title":
                    p.title = rest;
                    continue;
                case "end":
                    form = -1;
                    continue;
                case "link": {
                    String[] a = rest.split(" ", 2);
                    e.url = a[0];
                    e.label = a.length > 1 ? a[1] : a[0];
                    break;
                }
                case "form": {
                    String[] a = rest.split(" ", 2);
                    e.method = a[0].toLowerCase(Locale.ROOT);
                    e.action = a.length > 1 ? a[1] : "";
                    break;
                }
                case "field": {
                    String[] a = rest.split(" ", 3);
                    e.name = a[0];
                    e.fieldKind = a.length > 1 ? a[1] : "text";
                    e.label = a.length > 2 ? a[2] : e.name;
                    break;
                }
                case "fetch": {
                    String[] a = rest.split(" ", 2);
                    e.method = a[0];
                    e.action = a.length > 1 ? a[1] : "/";
                    break;
                }
                case "heading":
                case "text":
                case "button":
                    e.label = rest;
                    break;
                default:
                    e.kind = "text";
                    e.label = line;
            }
            e.form = e.kind.equals("form") ? -1 : form;
            if (!e.kind.equals("form")) {
                e.row = p.rows++;
            }
            p.els.add(e);
            if (e.kind.equals("form")) {
                form = p.els.size() - 1;
            }
        }
        if (!p.title.isEmpty()) {
            p.effects.put(Core.obj("type", "view", "title", p.title));
        }
        for (int i = 0; i < p.els.size(); i++) {
            El e = p.els.get(i);
            if (e.kind.equals("fetch")) {
                p.effects.put(Core.obj("type", "request", "id", i, "method", e.method, "path", e.action, "body", "", "wait", 0));
            }
        }
        p.effects.put(Core.obj("type", "redraw"));
        return p;
    }

    JSONArray takeEffects() {
        JSONArray out = effects;
        effects = new JSONArray();
        return out;
    }

    void resize(int w, int h) {
        width = w;
        height = h;
        scrollTo(scroll);
        layoutGen++;
    }

    private boolean scrollTo(int y) {
        int old = scroll;
        scroll = Math.max(0, Math.min(y, rows * rowPx - height));
        return scroll != old;
    }

    private void redraw() {
        effects.put(Core.obj("type", "redraw"));
    }

    private int at(double y) {
        int row = (int) ((y + scroll) / rowPx);
        for (int i = 0; i < els.size(); i++) {
            if (els.get(i).row == row) {
                return i;
            }
        }
        return -1;
    }

    private static boolean focusable(El e) {
        return e.kind.equals("link") || e.kind.equals("field") || e.kind.equals("button");
    }

    private void setFocus(int i) {
        boolean wasField = focus >= 0 && els.get(focus).kind.equals("field");
        focus = i;
        El e = i >= 0 ? els.get(i) : null;
        if (e != null && e.kind.equals("field")) {
            e.caret = e.value.length();
            effects.put(Core.obj("type", "input-method", "kind", e.fieldKind));
        } else if (wasField) {
            effects.put(Core.obj("type", "input-method", "kind", JSONObject.NULL));
        }
        layoutGen++;
        redraw();
    }

    private void activate(int i) {
        El e = els.get(i);
        if (e.kind.equals("link")) {
            setFocus(i);
            boolean fennec = e.url.startsWith("/") || e.url.toLowerCase(Locale.ROOT).startsWith("fp://");
            effects.put(Core.obj("type", "navigate", "url", e.url, "to", fennec ? "fennec" : "web"));
        } else if (e.kind.equals("button")) {
            setFocus(i);
            submit(e.form);
        } else if (e.kind.equals("field")) {
            setFocus(i);
        }
    }

    private void submit(int form) {
        if (form < 0) {
            return;
        }
        JSONArray fields = new JSONArray();
        for (El e : els) {
            if (e.form == form && e.kind.equals("field")) {
                fields.put(new JSONArray().put(e.name).put(e.value.toString()));
            }
        }
        El f = els.get(form);
        effects.put(Core.obj("type", "submit", "fields", fields, "method", f.method, "action", f.action));
    }

    void input(JSONObject m) {
        El f = focus >= 0 ? els.get(focus) : null;
        El field = f != null && f.kind.equals("field") ? f : null;
        switch (m.optString("t")) {
            case "down":
                pressed = at(m.optDouble("y"));
                break;
            case "up": {
                int i = at(m.optDouble("y"));
                if (i >= 0 && i == pressed && focusable(els.get(i))) {
                    activate(i);
                } else if (focus >= 0) {
                    setFocus(-1);
                }
                pressed = -1;
                break;
            }
            case "cancel":
                pressed = -1;
                break;
            case "scroll":
                if (scrollTo(scroll + (int) m.optDouble("dy"))) {
                    redraw();
                }
                break;
            case "commit":
                if (field != null) {
                    field.value.insert(field.caret, m.optString("text"));
                    field.caret += m.optString("text").length();
                    layoutGen++;
                    redraw();
                }
                break;
            case "key":
                key(m.optString("key"), f, field);
                break;
            case "reply": {
                int id = m.optInt("id", -1);
                if (id >= 0 && id < els.size() && els.get(id).kind.equals("fetch")) {
                    els.get(id).label = m.optString("body");
                    layoutGen++;
                    redraw();
                }
                break;
            }
            default:
                break;
        }
    }

    private void key(String key, El f, El field) {
        switch (key) {
            case "tab": {
                for (int k = 1; k <= els.size(); k++) {
                    int i = (focus + k + els.size()) % els.size();
                    if (focusable(els.get(i))) {
                        setFocus(i);
                        return;
                    }
                }
                return;
            }
            case "enter":
                if (field != null && field.fieldKind.equals("multiline")) {
                    key("\n", f, field);
                } else if (field != null) {
                    submit(field.form);
                } else if (f != null) {
                    activate(focus);
                }
                return;
            case "escape":
                setFocus(-1);
                return;
            default:
                break;
        }
        if (field == null) {
            return;
        }
        int len = field.value.length();
        switch (key) {
            case "backspace":
                if (field.caret > 0) {
                    field.value.deleteCharAt(--field.caret);
                }
                break;
            case "delete":
                if (field.caret < len) {
                    field.value.deleteCharAt(field.caret);
                }
                break;
            case "left":
                field.caret = Math.max(0, field.caret - 1);
                break;
            case "right":
                field.caret = Math.min(len, field.caret + 1);
                break;
            case "home":
                field.caret = 0;
                break;
            case "end":
                field.caret = len;
                break;
            case "\n":
                field.value.insert(field.caret++, "\n");
                break;
            default:
                return;
        }
        layoutGen++;
        redraw();
    }

    JSONObject focusText() {
        El f = focus >= 0 ? els.get(focus) : null;
        if (f == null || !f.kind.equals("field")) {
            return Core.obj("before", "", "after", "");
        }
        String v = f.value.toString();
        return Core.obj("before", v.substring(0, f.caret), "after", v.substring(f.caret));
    }

    private String shown(El e) {
        return e.kind.equals("field") ? e.label + " " + e.value : e.label;
    }

    // Low 32 bits: the active match (1-based, 0 for none); high 32 bits: the number of matches.
    long find(String text, int dir) {
        String needle = text.toLowerCase(Locale.ROOT);
        List<Integer> rowsOfMatches = new ArrayList<>();
        if (!needle.isEmpty()) {
            for (El e : els) {
                String hay = shown(e).toLowerCase(Locale.ROOT);
                for (int at = hay.indexOf(needle); at >= 0; at = hay.indexOf(needle, at + needle.length())) {
                    rowsOfMatches.add(e.row);
                }
            }
        }
        int count = rowsOfMatches.size();
        if (count == 0) {
            findActive = 0;
        } else if (dir == 0 || !needle.equals(findText) || findActive == 0) {
            findActive = 1;
        } else if (dir > 0) {
            findActive = findActive % count + 1;
        } else {
            findActive = findActive <= 1 ? count : findActive - 1;
        }
        findText = needle;
        if (findActive > 0) {
            scrollTo(rowsOfMatches.get(findActive - 1) * rowPx);
        }
        return (long) count << 32 | findActive;
    }

    JSONArray semantics() {
        JSONArray out = new JSONArray();
        JSONArray top = new JSONArray();
        for (int i = 0; i < els.size(); i++) {
            if (els.get(i).form < 0) {
                top.put(i + 1);
            }
        }
        out.put(Core.obj("id", 0, "role", "view", "label", title, "bounds", bounds(0, height), "children", top));
        for (int i = 0; i < els.size(); i++) {
            El e = els.get(i);
            JSONArray children = new JSONArray();
            int y = e.row * rowPx - scroll;
            int h = rowPx;
            if (e.kind.equals("form")) {
                int first = -1;
                int last = -1;
                for (int k = 0; k < els.size(); k++) {
                    if (els.get(k).form == i) {
                        children.put(k + 1);
                        first = first < 0 ? els.get(k).row : first;
                        last = els.get(k).row;
                    }
                }
                y = first * rowPx - scroll;
                h = (last - first + 1) * rowPx;
            }
            String role = e.kind.equals("field") ? "textfield" : e.kind.equals("fetch") ? "text" : e.kind;
            JSONObject n = Core.obj("id", i + 1, "parent", e.form >= 0 ? e.form + 1 : 0, "bounds", bounds(y, h),
                    "role", role, "label", e.label,
                    "value", e.kind.equals("field") ? e.value.toString() : JSONObject.NULL,
                    "password", "password".equals(e.fieldKind), "disabled", false,
                    "multiline", "multiline".equals(e.fieldKind), "children", children, "error", "",
                    "focusable", focusable(e), "focused", focus == i);
            out.put(n);
        }
        return out;
    }

    private JSONArray bounds(int y, int h) {
        return new JSONArray().put(0).put(y).put(width).put(h);
    }
}
