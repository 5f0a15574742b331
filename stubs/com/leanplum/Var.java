// Stand-in for Leanplum's Var: value() is the default unless the system property leanplum.<name> overrides it.
package com.leanplum;

public final class Var<T> {
    private final String name;
    private final T defaultValue;

    private Var(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static <T> Var<T> define(String name, T defaultValue) {
        return new Var<T>(name, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public T value() {
        String setting = System.getProperty("leanplum." + name);
        if (setting == null) return defaultValue;
        if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(setting);
        if (defaultValue instanceof Integer) return (T) Integer.valueOf(setting);
        if (defaultValue instanceof Float) return (T) Float.valueOf(setting);
        if (defaultValue instanceof Double) return (T) Double.valueOf(setting);
        if (defaultValue instanceof Long) return (T) Long.valueOf(setting);
        return (T) setting;
    }
}
