/*
 * Screen that shows the tail of the log file and refreshes it once a second while it is started
 * and not paused. The view tree (a monospace TextView inside a ScrollView) is built in code, and a
 * text watcher scrolls to the bottom after every update. The paused flag outlives onStop/onStart,
 * so the refresh stream is restarted only when the user has not paused it. Menu actions clear the
 * file and the view, toggle pause, or send the whole log file to another app.
 */
package quaridor.connectlybase.ui.log;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.util.FileUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LogFragment extends BaseToolbarFragment {

    @Inject
    LogFileManager logStore;

    private TextView logView;
    private io.reactivex.disposables.Disposable refreshDisposable;
    private boolean paused;
    private ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView or any refresh uses logStore.
        getAppComponent().injectLogFragment(this);
        setHasOptionsMenu(true);
    }

    public View buildLogView() {
        scrollView = new ScrollView(getActivity());
        ViewGroup.LayoutParams paramOut = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(paramOut);

        logView = new TextView(getActivity());
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(paramOut);
        // Wrap-content height lets the text grow taller than the screen so the ScrollView has
        // something to scroll.
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        logView.setLayoutParams(param);
        logView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        logView.setLineSpacing(0, 1.3f);
        logView.setClickable(true);
        logView.setFocusable(true);
        logView.setTypeface(Typeface.MONOSPACE);

        final double scale = getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels with rounding: at density 2.0 this is 16 × 2 + 0.5 = 32.5,
        // truncated to 32.
        int padding = (int)((16 * scale) + 0.5);
        logView.setPadding(padding, padding, padding, padding);
        logView.setCompoundDrawablePadding(padding);
        // Bottom gravity keeps short logs against the bottom edge, next to the newest lines.
        logView.setGravity(Gravity.BOTTOM);
        scrollView.addView(logView);

        return scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = buildLogView();
        logView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each setText, so every refresh jumps to the newest lines.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A user pause survives leaving and returning to the screen because paused is not reset.
        if (!paused) startRefresh();
    }

    private void startRefresh() {
        // The first tick fires at once, then one per second; observeOn moves each tick to the main
        // thread, so the file is read and the view updated there.
        refreshDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateLogText, Throwable::printStackTrace);
    }

    private void updateLogText(Long aLong) throws Exception {
        logView.setText(logStore.readRecentLog());
    }

    private void stopRefresh() {
        // Guards against stopping before any start and against disposing twice.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) refreshDisposable.dispose();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_log, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.action_pause);
        // The title shows the action the next tap will perform.
        if (paused)
            item.setTitle(R.string.action_resume);
        else
            item.setTitle(R.string.action_pause);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_clear) {
            logStore.clearLog();
            // Clears the view right away instead of waiting for the next tick.
            logView.setText("");
            return true;
        }

        if (id == R.id.action_pause) {
            // The stream is started or stopped from the old value, then the flag is flipped, so
            // state and stream stay in step.
            if (paused)
                startRefresh();
            else
                stopRefresh();
            paused = !paused;
            // Invalidating the menu makes onPrepareOptionsMenu run again, which swaps the
            // pause/resume title.
            getActivity().supportInvalidateOptionsMenu();
            return true;
        }

        if (id == R.id.action_share_log) {
            shareLog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareLog() {
        // Only the recent tail is checked for emptiness, but the whole log file is what gets sent.
        String recentLog = logStore.readRecentLog();
        if (recentLog.isEmpty()) timber.log.Timber.e("No Log to send");
        else {
            final Uri logUri = FileUtils.getUriForFile(getContext(), logStore.getLogFile());
            startActivity(new Intent()
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_STREAM, logUri)
                    .setType("text/plain"));
        }
    }

}
