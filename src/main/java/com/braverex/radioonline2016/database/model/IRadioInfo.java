/*
 * Getters for a radio's id, texts, logos, location, genres and streams, plus a settable favorite
 * flag and list position. Radio implements it, and Radio.createRadio copies any implementation
 * into a Radio.
 */
package com.braverex.radioonline2016.database.model;

import java.util.List;

/**
 * General interface that will be common to classes that have information about radios stations.
 */
public interface IRadioInfo {

    public long getRadioId();

    public String getName();

    /**
     * Declared as CharSequence here; Radio narrows the return type to String.
     */
    public CharSequence getDescription();

    public String getShortDescription();

    public String getTabletDescription();

    public String getBand();

    public String getLogoSmall();

    public String getLogoMedium();

    public String getCountry();

    public String getCity();

    public String getState();

    public String getGenre(int pos);

    public List<Stream> getStreams();

    public boolean isFavorite();

    public void setFavorite(boolean favorite);

    public void setPosition(int position);

    public int getPosition();

    public String getSlug();

}
