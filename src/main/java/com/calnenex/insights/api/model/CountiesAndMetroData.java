/*
 * Response of the county-metro lookup. Gson fills data with two lists of places, each holding a
 * guid, a numeric identifier and a name.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountiesAndMetroData {

    @SerializedName("data")
    public Data data;

    /**
     * Either list stays null when its key is missing from the JSON.
     */
    public class Data {
        @SerializedName("counties")
        public ArrayList<County> counties;
        @SerializedName("metros")
        public ArrayList<Metro> metros;
    }

    public class Metro {
        @SerializedName("guid")
        public String guid;
        /**
         * Integer rather than int, so a missing identifier reads as null.
         */
        @SerializedName("identifier")
        public Integer id;
        @SerializedName("name")
        public String name;
    }

    public class County {
        @SerializedName("guid")
        public String guid;
        @SerializedName("identifier")
        public Integer id;
        @SerializedName("name")
        public String name;
    }
}
