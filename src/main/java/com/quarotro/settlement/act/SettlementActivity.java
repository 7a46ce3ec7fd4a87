package com.quarotro.settlement.act;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that other screens open; it has no screen of its own in this build.
 */
public class SettlementActivity extends AppCompatActivity {
}
