/*
 * Response of the postal-code lookup. Only the guid is exposed, through getPostalGuid.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

public class PostalData {

    @SerializedName("data")
    private Data data;

    /**
     * Walks data, then postalCodeObject; if either is null because the JSON lacked it, this throws
     * NullPointerException.
     */
    public String getPostalGuid() {
        return data.postalCodeObject.guid;
    }

    public class Data {
        @SerializedName("postalCode")
        private PostalCodeObject postalCodeObject;
    }

    public class PostalCodeObject {
        @SerializedName("guid")
        private String guid;
        @SerializedName("identifier")
        private Integer id;
        @SerializedName("name")
        private String name;
    }
}
