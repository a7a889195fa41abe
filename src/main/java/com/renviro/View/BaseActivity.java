/*
 * Common superclass of the app's screens, adding nothing beyond AppCompatActivity.
 */
package com.renviro.View;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
