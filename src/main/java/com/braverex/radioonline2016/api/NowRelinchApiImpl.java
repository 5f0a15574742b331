/*
 * Declares the request for a radio's current track: a NowPlayingDTO fetched by radio id from the
 * "/nowplaying" path on ApiEndpoints' base.
 */
package com.braverex.radioonline2016.api;

import com.braverex.radioonline2016.api.model.NowPlayingDTO;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * What a radio plays now.
 */
public class NowRelinchApiImpl {

    public interface Api {
        @GET("/radios/{id}/")
        NowPlayingDTO getNowPlaying(@Path("id") long id);
    }

    public static Api get() {
        return ApiEndpoints.create("/nowplaying", Api.class, null);
    }
}
