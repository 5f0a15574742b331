/*
 * Serializable radio record received from the API and exposed through IRadioInfo. Getters walk the
 * nested city, state, country, logo and genre objects and return null when a link in that chain is
 * missing. Text builders combine band, dial, city and name into labels of different lengths.
 * getStreams turns each StreamDTO into a Stream tied to this radio's id. Two RadioDTOs are equal
 * when their ids match.
 */
package com.braverex.radioonline2016.api.model;

import android.util.Log;

import com.crashes.reporting.CrashReporter;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.database.model.Stream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Radio object
 */
public class RadioDTO implements IRadioInfo, Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = RadioDTO.class.getCanonicalName();

    public long id;

    /**
     * favorite and position can be changed through the interface setters after parsing.
     */
    public boolean favorite;

    public String band;

    public String call_sign;

    public String footer_radios_list;

    public String related_radios;

    public String dial;

    public String slug;

    public String name;

    public String slogan;

    public LogoDTO logo;

    public String address;

    public String website;

    public String description;

    public CityDTO city;

    public String resource_uri;

    public String created;

    public List<GenresDTO> genres;

    public long popularity;

    public String modified;

    public List<StreamDTO> streams;

    public String email;

    public String telephone;

    public String language;

    public int position;

    public RadioDTO() {}

    public RadioDTO(long id) {
        this.id = id;
    }

    /**
     * On a non-numeric id the error is logged and passed to CrashReporter.logException, and the object keeps id 0 and
     * favorite false.
     */
    public RadioDTO(String id, boolean favorite) {
        super();
        try {
            this.id = Long.valueOf(id);
            this.favorite = favorite;
        } catch (NumberFormatException e) {
            Log.e(TAG, "RadioDTO", e);
            CrashReporter.logException(e);
        }
    }

    @Override
    public String toString() {
        return String.format("Radio {id: %s, name: %s}", id, this.name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        // Band "FM", dial "101.5" and city "Austin" with state "TX" in "United States" give "FM
        // 101.5 · Austin, TX, United States".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(band);
        stringBuffer.append(" ");
        stringBuffer.append(dial);
        if (city != null) {
            stringBuffer.append(" · ");
            stringBuffer.append(city.getCompleteName());
        }
        return stringBuffer.toString();
    }

    /**
     * Same band and dial prefix as getDescription, but it ends with the radio name, e.g. "FM 101.5
     * · Rock 101".
     */
    public CharSequence getShortName() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(band);
        stringBuffer.append(" ");
        stringBuffer.append(dial);
        stringBuffer.append(" · ");
        stringBuffer.append(name);
        return stringBuffer.toString();
    }

    public String getGenres() {
        StringBuffer stringBuffer = new StringBuffer();
        // Only the first two genres are used, separated by two spaces; with no genres the result
        // is an empty string.
        if (genres != null && genres.size() > 0) {
            stringBuffer.append(genres.get(0).name);
            if (genres.size() > 1) {
                stringBuffer.append("  ");
                stringBuffer.append(genres.get(1).name);
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public String getBand() {
        // Returns an empty string unless both band and dial are set; "FM" and "101.5" give "FM
        // 101.5".
        return (band != null && dial != null) ? band + " " + dial : "";
    }

    @Override
    public String getState() {
        // Returns the state's short name, not its full name.
        return (city != null && city.state != null)?city.state.short_name:null;
    }

    @Override
    public long getRadioId() {
        return id;
    }

    @Override
    public String getLogoSmall() {
        return (logo != null)?logo.small:null;
    }

    @Override
    public String getLogoMedium() {
        return (logo != null)?logo.medium:null;
    }

    @Override
    public String getCountry() {
        return (city != null && city.state != null && city.state.country != null)?city.state.country.name:null;
    }

    @Override
    public String getCity() {
        return (city != null)?city.name:null;
    }

    @Override
    public String getGenre(int time) {
        // time is used as a list index; an index at or past the list size gives null, and so does
        // a null entry.
        if (this.genres != null && this.genres.size() > time) {
            GenresDTO genre = this.genres.get(time);
            return (genre != null)?genre.name:null;
        }
        return null;
    }

    @Override
    public List<Stream> getStreams() {
        List<Stream> stream = null;
        // Returns null when the radio has no stream list, and an empty list when the list is
        // empty.
        if (this.streams != null) {
            stream = new ArrayList<Stream>();
            for (StreamDTO streamDTO : this.streams) {
                // Each Stream carries this radio's id along with the stream's url, id and
                // content_type.
                stream.add(new Stream(this.id, streamDTO.url, streamDTO.id, streamDTO.content_type));
            }
        }
        return stream;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String getShortDescription() {
        // Same as getDescription, but it adds only the city name without its state and country.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(band);
        stringBuffer.append(" ");
        stringBuffer.append(dial);
        if (city != null) {
            stringBuffer.append(" · ");
            stringBuffer.append(city.name);
        }
        return stringBuffer.toString();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public String getSlug() {
        return this.slug;
    }

    @Override
    public String getTabletDescription() {
        // Three lines of band, city and country, e.g. "FM 101.5\nAustin\nUnited States"; a missing
        // city or country leaves that line empty.
        return this.getBand() + "\n" + (this.getCity() != null ? this.getCity() : "") + "\n"
                + (this.getCountry() != null ? this.getCountry() : "");
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared, so two RadioDTOs with the same id but different data are equal;
        // any other object falls back to identity comparison.
        if (obj instanceof RadioDTO) {
            RadioDTO that = (RadioDTO) obj;
            return this.id == that.id;
        } else {
            return super.equals(obj);
        }
    }

}
