/*
 * Groups nested interfaces for the tables and for the columns of each of the seven entity classes
 * the database helper registers.
 */
package com.braverex.radioonline2016.database;

public class SimpleRadioDBContract {

    public interface Table{
    }

    public interface RadioColumn{
    }

    public interface StreamColumn{
    }

    public interface FavoriteColumn{
    }

    public interface ClariceEventColumn{
    }

    public interface RecommendColumn{
    }

    public interface JobColumn{
    }

    public interface JobRadioColumn{
    }
}
