/*
 * ORMLite row for a radio station, plus three fields kept only in memory: the favorite flag, the
 * list position and the stream list. The text getters turn null columns into empty strings. The
 * description variants build display text from band, city, state and country. createRadio copies
 * any IRadioInfo into a new Radio and leaves streams null.
 */
package com.braverex.radioonline2016.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "radio")
public class Radio implements IRadioInfo, Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "_id", id = true)
    public long id;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "band")
    public String band;
    @DatabaseField(columnName = "logo_small")
    public String logoSmall;
    @DatabaseField(columnName = "logo_medium")
    public String logoMedium;
    @DatabaseField(columnName = "country")
    public String country;
    @DatabaseField(columnName = "city")
    public String city;
    @DatabaseField(columnName = "state")
    public String state;
    @DatabaseField(columnName = "slug")
    public String slug;
    @DatabaseField(columnName = "genre1")
    public String genre1;
    @DatabaseField(columnName = "genre2")
    public String genre2;
    /**
     * This field and the two below have no annotation, so they are not stored in the radio table
     * and must be set after loading.
     */
    public boolean favorite;
    public int position;
    public List<Stream> streams;

    public Radio() {
    }

    /**
     * Joins the genres with three spaces. If only genre2 is set, the result starts with those
     * spaces: genre2 "Rock" gives "   Rock".
     */
    public String getGenres() {
        String genres = "";
        if (genre1 != null) {
            genres = genre1;
        }
        if (genre2 != null) {
            genres += "   " + genre2;
        }
        return genres;
    }

    /**
     * Joins city, state and country with ", ", skipping empty parts and any state equal to the
     * city. For example, city "Lima", state "Lima" and country "Peru" give "Lima, Peru".
     */
    public String getCompleteLocation() {
        String local = "";
        if (city != null && !city.isEmpty()) {
            local += city;
        }
        if (state != null && !state.isEmpty() && !state.equals(city)) {
            local += ", " + state;
        }
        if (country != null && !country.isEmpty()) {
            local += ", " + country;
        }
        // Without a city the text would begin with the separator, as in ", SP, Brazil"; cutting
        // the first two characters removes it.
        if (local.startsWith(", ")) {
            local = local.substring(2, local.length());
        }
        return local;
    }

    @Override
    public long getRadioId() {
        return id;
    }

    @Override
    public String getName() {
        return name != null ? name : "";
    }

    /**
     * Always contains the " · " separator, even when both band and location are empty, because
     * neither part is ever null.
     */
    @Override
    public String getDescription() {
        StringBuffer stringBuffer = new StringBuffer();
        return stringBuffer.append(getBand()).append(" \u00B7 ").append(getCompleteLocation()).toString();
    }

    public String getBandAndName() {
        StringBuffer stringBuffer = new StringBuffer();
        return stringBuffer.append(getBand()).append("  \u00B7  ").append(getName()).toString();
    }

    @Override
    public String getBand() {
        return band != null ? band : "";
    }

    @Override
    public String getLogoSmall() {
        return logoSmall;
    }

    @Override
    public String getLogoMedium() {
        return logoMedium;
    }

    @Override
    public String getCountry() {
        return country != null ? country : "";
    }

    @Override
    public String getCity() {
        return city != null ? city : "";
    }

    @Override
    public String getState() {
        return state != null ? state : "";
    }

    /**
     * Index 0 gives genre1 and any other index gives genre2; either can be null.
     */
    @Override
    public String getGenre(int pos) {
        return pos == 0 ? genre1 : genre2;
    }

    @Override
    public List<Stream> getStreams() {
        return streams;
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
        StringBuffer evtDescription = new StringBuffer();
        return evtDescription.append(getBand()).append(" \u00B7 ").append(getCity()).toString();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public String getTabletDescription() {
        return getBand() + "\n" + getCity();
    }

    /**
     * Streams are not copied. Text fields come through the source getters, which for a Radio
     * source turn null into an empty string.
     */
    public static Radio createRadio(IRadioInfo radio) {
        Radio r = new Radio();
        r.id = radio.getRadioId();
        r.name = radio.getName();
        r.band = radio.getBand();
        r.city = radio.getCity();
        r.state = radio.getState();
        r.country = radio.getCountry();
        r.logoMedium = radio.getLogoMedium();
        r.logoSmall = radio.getLogoSmall();
        r.genre1 = radio.getGenre(0);
        r.genre2 = radio.getGenre(1);
        r.favorite = radio.isFavorite();
        r.position = radio.getPosition();
        r.slug = radio.getSlug();
        return r;
    }

    @Override
    public String toString() {
        return name;
    }
}
