/*
 * Holds the association id read from string resources in one lazily built shared instance;
 * Contexts passed after the first getInstance call are not read.
 */
package com.renviro.Util;

import android.content.Context;

import com.renviro.R;

public class Config {

    private static Config instance;

    public String assocId;

    private Config(Context context) {
        assocId = context.getString(R.string.assoc_id);
    }

    public static synchronized Config getInstance(Context context) {
        if (instance == null) {
            instance = new Config(context);
        }
        return instance;
    }
}
