/*
 * Declares radio storage: favorites with their order, count and id set, lookups by id or stream
 * URL, storing and updating radios from DTOs, discovery radios for a job, and a recommended list.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.database.model.DiscoveryRadio;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.database.model.Radio;

import java.util.HashSet;
import java.util.List;

public interface RadioRepository {

    List<Radio> getFavorites();

    Radio getRadio(long id);
    Radio getRadioByUrl(String streamUrl);

    void storeRadio(RadioDTO radioDTO);

    void updateRadioInfo(IRadioInfo radioInfo, boolean favorite);

    void storeRadios(List<RadioDTO> radios);

    HashSet<Long> getFavoriteRadioIds();

    List<DiscoveryRadio> getDiscoveryRadios(long jobId);

    void updateRadio(RadioDTO radioDTO);

    void saveFavoriteOrder(List<Radio> radios);

    long countFavorites();

    /**
     * Named replace, so the given radios stand in for the previous recommended list that
     * getRecommendedRadios reads.
     */
    void replaceRecommendedRadios(List<RadioDTO> radios);

    List<Radio> getRecommendedRadios();
}
