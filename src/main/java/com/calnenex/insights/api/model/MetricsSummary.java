/*
 * Response of the metric summary call: a list of deltas, each tying a metric id and a date to a
 * location.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetricsSummary {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("metricDeltas")
        public ArrayList<MetricDelta> metricDeltas;
    }

    public class MetricDelta {
        @SerializedName("locationGuid")
        public String locationGuid;
        @SerializedName("locationId")
        public Integer locationId;
        @SerializedName("metricId")
        public Integer metricId;
        @SerializedName("date")
        public Integer date;
        /**
         * Double rather than double, so a missing delta stays null instead of becoming 0.0.
         */
        @SerializedName("delta")
        public Double delta;
    }
}
