/*
 * Response of the whitepaper list call: an array of whitepapers, each with an id, title, date
 * string, PDF link and categories.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

public class WhitepaperData {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("whitepapers")
        public Article[] mArticles;
    }

    public class Article {
        @SerializedName("identifier")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("date")
        public String dateString;

        @SerializedName("pdfUrl")
        public String pdfUrl;

        @SerializedName("categories")
        String[] categories;

        public String getPdfUrl() {
            return pdfUrl;
        }

        /**
         * Builds the link from a fixed prefix plus the numeric id, so id 7 ends in /whitepaper/7;
         * pdfUrl is not used here.
         */
        public String getUrl() {
            return "http://app-host.example/api/v1/blog/whitepaper/" + id;
        }
    }
}
