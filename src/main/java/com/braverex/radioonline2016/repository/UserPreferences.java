package com.braverex.radioonline2016.repository;

public interface UserPreferences {


    void setCounter(int counter);


    void setTimestamp(long currentTimeMillis);

    void putString2(String key, String value);

    void setFlag(boolean enabled);

    boolean isReady();

    boolean resolveFlag(boolean first, boolean second);


    String getLabel();

    void setActive(boolean visible);


    boolean isPending();

    String getToken();

    String getName();

    boolean isEnabled();


    int getCount();

    boolean isVisible();


    boolean isRunning();

    void reset();

    boolean hasEntry(String s);


    void clear();
}
