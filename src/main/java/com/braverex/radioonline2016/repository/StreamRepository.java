/*
 * Declares stream storage keyed by an owning id, covering storing DTOs, reading and deleting, plus
 * a lookup by stream URL.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.api.model.StreamDTO;
import com.braverex.radioonline2016.database.model.Stream;

import java.util.List;

public interface StreamRepository {

    void storeStreams(long id, List<StreamDTO> streams);

    List<Stream> getStreams(long id);

    Stream getStreamByUrl(String url);

    void deleteStreams(long id);

}
