/*
 * Holds app-wide constants and two mutable static strings: server base URLs, result markers,
 * storage paths and integer codes. URLs and paths are computed once at class load, so later
 * changes to the system property or storage location do not affect them.
 */
package com.welbebex.doctor.common;

import android.os.Environment;

public class CommonData {
    public static final boolean ISRELEASE_URL = true;
    /**
     * Reads the "welbebex.server" system property, falls back to a default host, then appends the
     * app path; SEVER_HOST and URL always end up identical.
     */
    public static final String SEVER_HOST = System.getProperty("welbebex.server", "https://docapp.example") + "/application-docapp/";
    public static final String URL = System.getProperty("welbebex.server", "https://docapp.example") + "/application-docapp/";
    /**
     * Uses the same property, so when it is set only the path suffix differs from URL.
     */
    public static final String URLmyy = System.getProperty("welbebex.server", "https://usrapp.example") + "/application-usrapp/";

    public static final boolean DEBUG = true;

    public static final String LOGIN_URL = "";

    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_SUCCESS_TZ = "true";

    public static final int SUCCESS = 0x1501;

    public static final String PACKAGE_NAME = "com.welbebex";


    public static final String BASE_DIR_RAM = "/data/data/" + PACKAGE_NAME ;
    public static final String IMAMGE_DIR_RAM = "/data/data/" + PACKAGE_NAME + "/image";

    /**
     * IMAMGE_DIR_SD and AVATAR_DIR_SD are built from this value.
     */
    public static final String BASE_DIR_SD = Environment
            .getExternalStorageDirectory().getPath()+ "/Android/data/" + PACKAGE_NAME ;
    public static final String IMAMGE_DIR_SD = BASE_DIR_SD + "/image";
    public static final String AVATAR_DIR_SD = BASE_DIR_SD + "/avatar";

    /**
     * USERID and SESSIONID start empty and can be reassigned from anywhere.
     */
    public static String USERID = "";

    public static String SESSIONID = "";

    public static String MD5KEY = "md5key";

    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int PHOTOHRAPH = 0x1601;
    public static final int PHOTOZOOM = 0x1602;
    public static final int PHOTORESOULT1 = 0x1603;

}
