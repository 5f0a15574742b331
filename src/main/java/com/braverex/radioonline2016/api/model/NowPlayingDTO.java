/*
 * Now-playing state for one radio: the track text in response, an optional iTunes match, and
 * status strings. Helper methods give null-safe access to the description, cover URL and track id,
 * and compare against a radio by id. Two objects are equal when their radio id, response text and
 * iTunes ids all match, with two null parts counting as equal.
 */
package com.braverex.radioonline2016.api.model;

import com.braverex.radioonline2016.database.model.Radio;

public class NowPlayingDTO {

    public float age;

    public long radioId;

    public Response response;

    public ItunesDTO itunes;

    public String itunes_status;

    public double timestamp;

    public String status;

    private int trackId;

    public class Response {
        public String clean_nowplaying;
        public String nowplaying;

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (obj instanceof Response) {
                Response that = (Response) obj;
                // Each field matches when both are equal strings or both are null, so ("a", null)
                // equals ("a", null) but not ("a", "b").
                return (this.clean_nowplaying != null && this.clean_nowplaying.equals(that.clean_nowplaying) || this.clean_nowplaying == that.clean_nowplaying)
                        && (this.nowplaying != null && this.nowplaying.equals(that.nowplaying) || this.nowplaying == that.nowplaying);
            } else {
                return false;
            }
        }
    }

    public long getTrackId() {
        // Gives 0 when there is no iTunes match.
        return this.itunes != null ? this.itunes.trackId : 0;
    }

    public String getCoverUrl() {
        String url = null;
        if (itunes != null) {
            url = itunes.artworkUrl100;
            if (url != null) {
                // Swaps the size token in the artwork URL, so ".../100x100bb.jpg" becomes
                // ".../300x300bb.jpg"; a URL without that token is returned unchanged.
                url = url.replace("100x100", "300x300");
            }
        }
        return url;
    }

    public boolean isSameRadio(long id) {
        return this.radioId == id;
    }

    public boolean isSameRadio(Radio currentRadio) {
        // A null radio counts as a different radio.
        return currentRadio != null && this.isSameRadio(currentRadio.id);
    }

    public String getDescription() {
        return this.response != null ? this.response.clean_nowplaying : null;
    }

    public boolean isFetching() {
        // The constant is on the left, so a null status gives false instead of throwing.
        return "fetching".equals(this.status);
    }

    public boolean isItunesOk() {
        return "ok".equals(this.itunes_status);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof NowPlayingDTO) {
            NowPlayingDTO that = (NowPlayingDTO) obj;
            // The iTunes parts are compared with ItunesDTO.equals, which checks only the artist
            // and track ids.
            return this.radioId == that.radioId
                    && (this.response != null && this.response.equals(that.response) || this.response == that.response)
                    && (this.itunes != null && this.itunes.equals(that.itunes) || this.itunes == that.itunes);
        } else {
            return false;
        }
    }

    public boolean hasData() {
        // Only non-empty clean text counts; raw nowplaying text alone does not.
        return this.response != null
                && this.response.clean_nowplaying != null
                && !this.response.clean_nowplaying.isEmpty();
    }

}
