/*
 * Shared string constants: two base URLs for the API and a set of key names. Other code refers to
 * these by constant name, so changing a value changes the key it reads and writes under.
 */
package com.calnenex.insights;

public class Constants {
    public static final String BASE_URL = "https://app-host.example/api/v1/";
    public static final String APIARY_URL = "http://private-mock.example/api/v1/";
    /**
     * From here on the values are plain key names rather than addresses.
     */
    public static final String DATA_UPDATED = "dataUpdated";
    public static final String IS_REGISTERED_KEY = "is_registered_key";
    public static final String FIRST_TIME_KEY = "first_time_key";
    public static final String HOME_TIP = "show_home_tip";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String VERSION_KEY = "version_key";
    public static final String USER_MAIL_KEY = "email_key";
}
