/*
 * Radio logo URLs in three sizes, each mapped by Gson from a JSON key named after its pixel size;
 * RadioDTO exposes small and medium.
 */
package com.braverex.radioonline2016.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("600x600")
    public String medium;

    @SerializedName("150x150")
    public String small;

    @SerializedName("75x75")
    public String icon;

}
