package com.github.welvarel;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the result screens.
 */
public class BaseActivity extends AppCompatActivity {
}
