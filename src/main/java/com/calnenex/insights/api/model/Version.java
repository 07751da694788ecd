/*
 * Response of the version call. It holds latest, minimum and excluded version records for each
 * platform, and getVersion reads the Android latest version string.
 */
package com.calnenex.insights.api.model;

import com.google.gson.annotations.SerializedName;

public class Version {
    @SerializedName("data")
    private Data data;

    /**
     * Follows four links in turn; a null at any step, such as a missing android block, throws
     * NullPointerException.
     */
    public String getVersion(){
        return data.platformVersions.android.latest.version;
    }

    public class Data {
        @SerializedName("platformVersions")
        private PlatformVersions platformVersions;
    }

    public class PlatformVersions {
        @SerializedName("ios")
        private PlatformInfo ios;
        @SerializedName("android")
        private PlatformInfo android;
    }

    public class PlatformInfo {
        @SerializedName("latest")
        public VersionData latest;
        @SerializedName("minimum")
        public VersionData minimum;
        /**
         * An array, so several versions can be excluded, each with its own message and upgradeUrl.
         */
        @SerializedName("excluded")
        public VersionData[] excluded;
    }

    public class VersionData {
        @SerializedName("version")
        public String version;
        @SerializedName("message")
        public String message;
        @SerializedName("upgradeUrl")
        public String upgradeUrl;
    }
}
