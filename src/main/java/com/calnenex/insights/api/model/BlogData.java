package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

public class BlogData {

    /**
     * Gson fills fields by their SerializedName keys. If the JSON has no "data", data stays null.
     */
    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("articles")
        public Article[] mArticles;
        @SerializedName("viewUrl")
        String viewUrl;

    }

    public class Article {
        @SerializedName("identifier")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("subtitle")
        public String subtitle;

        @SerializedName("date")
        public String dateString;

        @SerializedName("categories")
        String[] categories;
    }
}
