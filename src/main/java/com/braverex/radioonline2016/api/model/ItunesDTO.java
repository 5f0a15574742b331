package com.braverex.radioonline2016.api.model;

/**
 * Track metadata from iTunes; NowPlayingDTO reads its track id and its 100-pixel artwork URL.
 */
public class ItunesDTO {

    public long artistId;
    public long trackId;
    public String artistViewUrl;
    public String artworkUrl30;
    public String artworkUrl60;
    public String artworkUrl100;
    public String artistName;
    public String trackName;
    public String trackCensoredName;

    /**
     * Two entries with the same artistId and trackId are equal even when their names or artwork
     * URLs differ.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof ItunesDTO) {
            ItunesDTO that = (ItunesDTO) obj;
            return this.artistId == that.artistId && this.trackId == that.trackId;
        } else {
            return false;
        }
    }
}
