/*
 * Request body for the contact call: Gson writes each field under its SerializedName key.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

public class ContactUsData {

    /**
     * With Gson's default settings, null fields are left out of the JSON.
     */
    @SerializedName("firstName")    public String firstName;
    @SerializedName("lastName")     public String lastName;
    @SerializedName("email")        public String email;
    @SerializedName("phone")        public String phone;
    @SerializedName("inquiryType")  public String inquiryType;
    @SerializedName("company")      public String company;
    @SerializedName("message")      public String message;
}
