/*
 * Response of the metric detail call: one metric's description plus its series of date and value
 * points.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetricsDetail {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("metric")
        public Metric metric;

        @SerializedName("dataPoints")
        public ArrayList<MetricData> metricData;

    }

    /**
     * Boxed types leave a missing date or value as null, and unboxing that null throws.
     */
    public class MetricData {
        @SerializedName("date")
        public Integer date;
        @SerializedName("value")
        public Double value;
    }

    public class Metric {
        @SerializedName("identifier")
        public Integer metricId;
        @SerializedName("name")
        public String name;
        /**
         * Boolean flag that is null when the key is absent.
         */
        @SerializedName("percentage")
        public Boolean percentage;
    }
}
