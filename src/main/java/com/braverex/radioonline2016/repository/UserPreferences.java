package com.braverex.radioonline2016.repository;

public interface UserPreferences {


    void setCounter(int counter);


    void insertUploadTimestamp(long currentTimeMillis);

    void setEntry(String key, String value);

    void setEnabled(boolean enabled);

    boolean isActive();

    boolean checkFlags(boolean first, boolean second);


    String getAppLabel();

    void setVisible(boolean visible);


    boolean isPending();

    String getAppToken();

    String getAppName();

    boolean isEnabled();


    int getCounter();

    boolean isVisible();


    boolean isRunning();

    void removeKeys();

    boolean hasEntry(String s);


    void deleteKeys();
}
