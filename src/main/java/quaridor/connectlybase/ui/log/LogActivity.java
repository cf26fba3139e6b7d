/*
 * Builds its content view in code as a single FrameLayout and puts one LogFragment into it, with
 * an up button that closes the screen.
 */
package quaridor.connectlybase.ui.log;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.BaseActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

/**
 * Hosts LogFragment, which tails the app's log file.
 */
public class LogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction target this container, which is not inflated from a
        // layout.
        container.setId(R.id.container);
        setContentView(container);
        setTitle(R.string.title_log);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start: after recreation, the fragment manager restores the existing
        // fragment, and adding another one would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LogFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
