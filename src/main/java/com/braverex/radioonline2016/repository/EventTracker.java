package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.database.model.ClariceEvent;

import java.util.List;

public interface EventTracker {

    void trackBrokenRadio(long radio_id, String label);

    void trackSearch(String searchTerm, String origin);

    void trackSearchResults(String searchTerm, int directoryCount, int favoritesCount, String origin);

    void trackFavorite(long radio_id, boolean isThumbToggle, String label);

    void trackPageView(String label);

    /**
     * Claims all stored events for sending; each returned list should be passed back to
     * updateSentEvents.
     */
    List<ClariceEvent> getEventsToSend();

    /**
     * deleteItems true removes the sent rows; false releases them so a later send picks them up.
     */
    void updateSentEvents(boolean deleteItems, List<ClariceEvent> sentEvents);

    /**
     * Counts events not currently claimed for sending.
     */
    long countUnsentEvents();

    void trackNativeAppLifecycle(String action, String label);

    /**
     * Si el uuid es nulo se crea un tunein nuevo si no solo se actualiza el que hay.
     * @param uuid identificador del evento.
     * @param radio_id identificador de la emisora.
     * @param stream_id identificador del stream.
     * @param state estado del evento.
     * @param usePreviousLastEvent si es verdadero ultiliza el ultima grabacion de la radio para hacer el update.
     * @param googleCast indica si el evento proviene del media cast.
     * @return el uuid del evento nuevo.
     */
    String tuneIn(String uuid, long radio_id, long stream_id, int state, boolean usePreviousLastEvent, boolean googleCast);

    /**
     * Return the last tuneIn event.
     */
    ClariceEvent getLastTuneInEvent();

    void trackRatePrompt();

    void trackRateReminder();

    void trackRateDecline();

    void trackRateAttempt();

    /**
     * Si al hacer rotar la pantalla no ha cambiado la orientacion devuelve true.
     *
     * @param isLandscape indica si la pantalla esta apaisada
     * @return si al hacer rotar la pantalla no ha cambiado la orientacion devuelve true
     */
    boolean isSameScreenState(boolean isLandscape);

    void trackCrash(String label);

    void trackInAppPurchase(String action, String label);

    void trackExperiment(String label);

    void trackInterstitial(String category, String action, String adId);
    void trackOnboarding(String category, String action, String value);
    void trackPushNotification(String action, String message, long radioId);
    void trackTaps(String screen, String object, long objectId, int position);
    void trackTabs(String screen);

    void trackAction(String category, String label, String value, String action);
}
