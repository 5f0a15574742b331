/*
 * Serializable genre record; RadioDTO reads the genre names by list index for display.
 */
package com.braverex.radioonline2016.api.model;

import java.io.Serializable;

public class GenresDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public String slug;

    public String family;

    public String name;

    public String resource_uri;

}
