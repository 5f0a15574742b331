/*
 * Stream description from the API: its URL, protocol, codec, format and flags. RadioDTO.getStreams
 * copies the url, id and content_type into Stream objects. The two hash methods add up the hash
 * codes of protocol and codec, plus format in the long form, and count a null field as 0.
 */
package com.braverex.radioonline2016.api.model;

import java.io.Serializable;

public class StreamDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public int rate;

    public String format;

    public String container;

    public String url;

    public String codec;

    public boolean works;

    public String protocol;

    public String media_type;

    public int bitrate;

    public boolean isfile;

    public boolean is_external;

    public String content_type;

    public StreamDTO() {
    }

    /**
     * The shorter constructors set only the fields they take and leave the rest, such as url and
     * id, at their default values.
     */
    public StreamDTO(String protocol, String codec, String format) {
        this.protocol = protocol;
        this.codec = codec;
        this.format = format;
    }

    public StreamDTO(String protocol, String contentType, String container,
                     String mediaType, String codec, String format) {
        this.protocol = protocol;
        this.content_type = contentType;
        this.container = container;
        this.media_type = mediaType;
        this.codec = codec;
        this.format = format;
    }

    public int getShortCodecHash() {
        // Plain addition ignores which field a value came from: protocol "a" with codec "b" gives
        // the same number as protocol "b" with codec "a". An overflowing sum wraps around, as int
        // arithmetic does.
        return (this.protocol != null? this.protocol.hashCode():0)
                + (this.codec != null? this.codec.hashCode():0);
    }

    public int getLongCodecHash() {
        // Adding the format hash means two streams with the same short hash can still differ here.
        return (this.protocol != null? this.protocol.hashCode():0)
                + (this.codec != null? this.codec.hashCode():0)
                + (this.format != null? this.format.hashCode():0);
    }

}
