// Stand-in for Google Play services' App Indexing Action.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    private final String description;

    private Action(String description) {
        this.description = description;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type + " " + name + " " + webUrl + " " + appUri);
    }

    @Override
    public String toString() {
        return description;
    }
}
