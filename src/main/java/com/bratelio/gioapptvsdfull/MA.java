package com.bratelio.gioapptvsdfull;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen, opened by the splash once the config is loaded.
 */
public class MA extends AppCompatActivity {
}
