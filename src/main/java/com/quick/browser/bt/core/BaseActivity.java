package com.quick.browser.bt.core;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the web result and history search screens.
 */
public class BaseActivity extends AppCompatActivity {
}
