package quaridor.connectlybase.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Grid of emoji for the image editor; a tap hands the emoji to the listener and closes.
 */
public class EmojiDialog extends DialogFragment {

    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60D, 0x1F60E, 0x1F622, 0x1F621, 0x1F44D, 0x1F44E,
            0x1F64F, 0x1F389, 0x2764, 0x1F525, 0x2B50, 0x1F31F, 0x1F4AF, 0x2705};

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    private EmojiListener emojiListener;

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        for (int codePoint : EMOJI) {
            String emoji = new String(Character.toChars(codePoint));
            TextView item = new TextView(getContext());
            item.setText(emoji);
            item.setTextSize(32);
            item.setOnClickListener(v -> {
                if (emojiListener != null) emojiListener.onEmojiClick(emoji);
                dismiss();
            });
            grid.addView(item);
        }
        return grid;
    }
}
