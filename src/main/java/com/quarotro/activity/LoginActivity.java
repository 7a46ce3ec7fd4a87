package com.quarotro.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: signs the retailer in.
 */
public class LoginActivity extends AppCompatActivity {
}
