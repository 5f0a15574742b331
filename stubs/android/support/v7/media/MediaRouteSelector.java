// Stand-in for the media-router library's MediaRouteSelector.
package android.support.v7.media;

public final class MediaRouteSelector {
    public static final class Builder {
        /**
         * The category is dropped, unlike the library's builder, which keeps it.
         */
        public Builder addControlCategory(String category) {
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector();
        }
    }
}
