/*
 * Finishes as soon as it is created. Because createIntent sets NEW_TASK with CLEAR_TASK, launching
 * it first clears the whole task, so the app is left with no activities.
 */
package quaridor.connectlybase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CloseActivity extends android.support.v7.app.AppCompatActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CloseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
