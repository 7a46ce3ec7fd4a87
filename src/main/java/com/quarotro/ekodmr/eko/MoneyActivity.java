package com.quarotro.ekodmr.eko;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that other screens open; it has no screen of its own in this build.
 */
public class MoneyActivity extends AppCompatActivity {
}
