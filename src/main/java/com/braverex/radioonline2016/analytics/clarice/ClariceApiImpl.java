/*
 * Describes the analytics events service as a Retrofit interface. get() builds it on the
 * "/clarice" path with a Gson whose dates go through UtcDateAdapter. A batch of EventEnvelope
 * objects is posted in one request, and the raw Response is returned to the caller.
 */
package com.braverex.radioonline2016.analytics.clarice;

import com.braverex.radioonline2016.api.ApiEndpoints;
import com.braverex.radioonline2016.util.UtcDateAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The analytics events service; it answers 202 when it has taken a batch.
 */
public class ClariceApiImpl {

    public interface Api {
        @POST("/events/")
        Response postEvent(@Body List<EventEnvelope> events);
    }

    /**
     * Registered for Date so created_at and updated_at in EventEnvelope are written by
     * UtcDateAdapter.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new UtcDateAdapter()).create();

    public static Api get() {
        return ApiEndpoints.create("/clarice", Api.class, GSON);
    }
}
