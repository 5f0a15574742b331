// Stand-in for Google Analytics' HitBuilders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    static class HitBuilder {
        /**
         * The map is keyed by plain names such as "type" and "category", unlike Google Analytics,
         * whose builders use parameter keys such as "&t" and "&ec".
         */
        final Map<String, String> hit = new HashMap<>();

        HitBuilder(String type) {
            hit.put("type", type);
        }

        public Map<String, String> build() {
            return hit;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) { hit.put("category", category); return this; }
        public EventBuilder setAction(String action) { hit.put("action", action); return this; }
        public EventBuilder setLabel(String label) { hit.put("label", label); return this; }
    }

    public static class ExceptionBuilder extends HitBuilder {
        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) { hit.put("description", description); return this; }
        public ExceptionBuilder setFatal(boolean fatal) { hit.put("fatal", "" + fatal); return this; }
    }

    public static class TimingBuilder extends HitBuilder {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) { hit.put("category", category); return this; }
        public TimingBuilder setValue(long value) { hit.put("value", "" + value); return this; }
        public TimingBuilder setVariable(String variable) { hit.put("variable", variable); return this; }
        public TimingBuilder setLabel(String label) { hit.put("label", label); return this; }
    }
}
