/*
 * Declares the native ad feed's GET request and the model an ad is read into. get() returns the
 * client cached for the "/applovin" path on ApiEndpoints' base. getNativeAd returns the raw
 * retrofit Response, not a converted object, so the XML body reaches the caller unparsed.
 */
package com.braverex.radioonline2016.api;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The native ad feed; it answers XML, which NativeAdsJob parses into a NativeAdResponse.
 */
public class ApplovinApi {

    public interface Api {
        @GET("/ad")
        Response getNativeAd(@Query("sdk_key") String sdkKey, @Query("format") String format,
                             @Query("size") String size, @Query("package") String packageName,
                             @Query("platform") String platform, @Query("idfa") String idfa,
                             @Query("model") String model, @Query("brand") String brand,
                             @Query("extra1") String extra1, @Query("extra2") String extra2,
                             @Query("extra3") String extra3, @Query("extra4") String extra4);
    }

    public static Api get() {
        return ApiEndpoints.create("/applovin", Api.class, null);
    }

    /**
     * One typed element of an ad. type is the key the NativeAdResponse getters match on, and value
     * is what they return.
     */
    public static class Node {
        public String id;
        public String type;
        public String value;
    }

    /**
     * An image element, with the width and height the feed gives it.
     */
    public static class ImageNode extends Node {
        public int width;
        public int height;
    }

    /**
     * One ad; each getter gives the value of the first node of its type, or null.
     */
    public static class NativeAdResponse {
        /**
         * The lists start empty rather than null, so the getters can loop over a fresh response
         * without a null check.
         */
        public List<ImageNode> images = new ArrayList<>();
        public List<Node> texts = new ArrayList<>();
        public List<Node> actions = new ArrayList<>();
        public List<Node> trackers = new ArrayList<>();

        public String getTrackUrl() {
            return value(trackers, "impression");
        }

        public String getHeadLineText() {
            return value(texts, "headline");
        }

        public String getMainText() {
            return value(texts, "body");
        }

        public String getCtaText() {
            return value(texts, "cta");
        }

        public String getRatingText() {
            return value(texts, "rating");
        }

        public String getClickUrl() {
            return value(actions, "click");
        }

        /**
         * A linear scan in which the first node of the type wins and later duplicates are ignored.
         * Calling equals on the constant means a node with a null type simply fails to match. An
         * empty list or no match gives null.
         */
        private static String value(List<Node> nodes, String type) {
            for (Node node : nodes) {
                if (type.equals(node.type)) {
                    return node.value;
                }
            }
            return null;
        }
    }
}
