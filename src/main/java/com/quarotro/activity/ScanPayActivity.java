package com.quarotro.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that other screens open; it has no screen of its own in this build.
 */
public class ScanPayActivity extends AppCompatActivity {
}
