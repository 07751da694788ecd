/*
 * Response of the whitepaper category call: an array of category names.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

public class WhitepaperCategoryData {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("categories")
        public String[] mCategories;
    }
}
