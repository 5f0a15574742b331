// Stand-in for Google Play services' MediaMetadata.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class n {
    private final Map<String, String> values = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public n(int mediaType) {
    }

    /** putString */
    public void a(String key, String value) {
        values.put(key, value);
    }

    /** addImage */
    public void a(WebImage image) {
        images.add(image);
    }

    @Override
    public String toString() {
        return values + " " + images;
    }
}
