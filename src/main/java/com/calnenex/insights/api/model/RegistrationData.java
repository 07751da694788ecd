package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for register; the SerializedName values are the JSON keys sent for each field.
 */
public class RegistrationData {

    @SerializedName("firstName")    public String firstName;
    @SerializedName("lastName")     public String lastName;
    @SerializedName("email")        public String email;
    @SerializedName("company")      public String company;
    @SerializedName("phone")        public String phone;
}
