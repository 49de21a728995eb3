package soldetor;

import android.app.Activity;
import android.os.Bundle;

import com.garritro.vivoad.R;

/**
 * The privacy policy page opened from the policy link (extra "yinsi" = 3), as plain text.
 */
public class User_AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the whole page; nothing is set from code.
        setContentView(R.layout.activity_user_agreement);
    }
}
