package quaridor.connectlybase.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Brush settings for the image editor: a colour row and size and opacity bars.
 */
public class BrushPropertiesDialog extends DialogFragment {

    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};

    public interface BrushListener {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    private BrushListener brushListener;

    public void setBrushListener(BrushListener brushListener) {
        this.brushListener = brushListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(colorRow(this, color -> {
            if (brushListener != null) brushListener.onColorChanged(color);
        }));
        layout.addView(seekBar(25, value -> brushListener.onBrushSizeChanged(value)));
        layout.addView(seekBar(100, value -> brushListener.onOpacityChanged(value)));
        return layout;
    }

    interface ValueListener {
        void onValue(int value);
    }

    static LinearLayout colorRow(DialogFragment dialog, ValueListener listener) {
        LinearLayout row = new LinearLayout(dialog.getContext());
        int size = (int) (40 * dialog.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(dialog.getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> listener.onValue(color));
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        return row;
    }

    private SeekBar seekBar(int max, ValueListener listener) {
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (brushListener != null) listener.onValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return seekBar;
    }
}
