/*
 * Loads three API URLs from string resources once and shares them across the process; only the
 * Context given to the first getInstance call is read. The fields stay public and writable, so a
 * change is seen by every later caller.
 */
package com.renviro.Util;

import android.content.Context;

import com.renviro.R;

public class CommonPlist {

    private static CommonPlist instance;

    public String apiUrl;
    public String resetApi;
    public String passwordChangeApi;

    private CommonPlist(Context context) {
        apiUrl = context.getString(R.string.api_url);
        resetApi = context.getString(R.string.reset_api);
        passwordChangeApi = context.getString(R.string.password_change_api);
    }

    public static synchronized CommonPlist getInstance(Context context) {
        if (instance == null) {
            instance = new CommonPlist(context);
        }
        return instance;
    }
}
