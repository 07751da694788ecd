/*
 * Response of the state-province lookup, which Gson parses into a private list of states, each
 * with a guid, identifier and name.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StateData {

    @SerializedName("data")
    private Data data;

    public class Data {
        /**
         * The JSON key stateProvinces maps to the field states.
         */
        @SerializedName("stateProvinces")
        private ArrayList<State> states;
    }

    public class State {
        @SerializedName("guid")
        private String guid;
        @SerializedName("identifier")
        private Integer id;
        @SerializedName("name")
        private String name;
    }
}
