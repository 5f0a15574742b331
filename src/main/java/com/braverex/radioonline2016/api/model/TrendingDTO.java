/*
 * A trending search query paired with a numeric weight.
 */
package com.braverex.radioonline2016.api.model;

/**
 * Trending Objet
 */
public class TrendingDTO {

    public String query;

    public long weight;

}
