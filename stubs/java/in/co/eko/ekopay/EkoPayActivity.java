// Stand-in for the Eko payment SDK's EkoPayActivity (not served by any registry here): with no
// payment service to reach, it finishes at once with RESULT_CANCELED.
package in.co.eko.ekopay;

import android.app.Activity;
import android.os.Bundle;

public class EkoPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
