/*
 * Sets the layout and places a PaymentRequestFragment in R.id.container, which holds the whole
 * form.
 */
package com.quarotro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotro.R;

import app.home.PaymentRequestFragment;

/**
 * Holds the payment request form (PaymentRequestFragment).
 */
public class PaymentRequestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request);
        // Only on a first start; after recreation the fragment manager restores its fragment, and
        // adding again would stack a second form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PaymentRequestFragment())
                    .commit();
        }
    }
}
