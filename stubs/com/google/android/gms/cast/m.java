// Stand-in for Google Play services' MediaInfo.
package com.google.android.gms.cast;

public final class m {
    private final String contentId;
    private final n metadata;

    m(String contentId, n metadata) {
        this.contentId = contentId;
        this.metadata = metadata;
    }

    /** getContentId */
    public String a() {
        return contentId;
    }

    /** getMetadata */
    public n b() {
        return metadata;
    }

    /** Builder */
    public static final class a_2 {
        private final String contentId;
        private n metadata;

        public a_2(String contentId) {
            this.contentId = contentId;
        }

        /** setContentType */
        public a_2 a(String contentType) {
            return this;
        }

        /** setStreamType */
        public a_2 a(int streamType) {
            return this;
        }

        /** setMetadata */
        public a_2 a(n metadata) {
            this.metadata = metadata;
            return this;
        }

        /** build */
        public m a() {
            return new m(contentId, metadata);
        }
    }
}
