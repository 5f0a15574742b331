// Stand-in for Google Analytics' HitBuilders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class g {
    static class d {
        final Map<String, String> hit = new HashMap<>();

        d(String type) {
            hit.put("type", type);
        }

        /** build */
        public Map<String, String> a() {
            return hit;
        }
    }

    /** ScreenViewBuilder */
    public static class a_2 extends d {
        public a_2() {
            super("screenview");
        }
    }

    /** EventBuilder: category, action, label */
    public static class b_2 extends d {
        public b_2() {
            super("event");
        }

        public b_2 a(String category) { hit.put("category", category); return this; }
        public b_2 b(String action) { hit.put("action", action); return this; }
        public b_2 c(String label) { hit.put("label", label); return this; }
    }

    /** ExceptionBuilder: description, fatal */
    public static class c extends d {
        public c() {
            super("exception");
        }

        public c a(String description) { hit.put("description", description); return this; }
        public c a(boolean fatal) { hit.put("fatal", "" + fatal); return this; }
    }

    /** TimingBuilder: category, value, variable, label */
    public static class e extends d {
        public e() {
            super("timing");
        }

        public e b(String category) { hit.put("category", category); return this; }
        public e a(long value) { hit.put("value", "" + value); return this; }
        public e a(String variable) { hit.put("variable", variable); return this; }
        public e c(String label) { hit.put("label", label); return this; }
    }
}
