package quaridor.connectlybase.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Text entry for the image editor with a colour row; Done hands the text and colour to the listener.
 */
public class TextEditorDialog extends DialogFragment {

    public interface TextEditorListener {
        void onDone(String text, @ColorInt int colorCode);
    }

    private TextEditorListener listener;
    private int colorCode = Color.WHITE;

    public static TextEditorDialog show(AppCompatActivity activity) {
        return show(activity, "", Color.WHITE);
    }

    public static TextEditorDialog show(AppCompatActivity activity, String text, @ColorInt int colorCode) {
        TextEditorDialog dialog = new TextEditorDialog();
        Bundle args = new Bundle();
        args.putString("extra_input_text", text);
        args.putInt("extra_color_code", colorCode);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "TextEditorDialog");
        return dialog;
    }

    public void setOnTextEditorListener(TextEditorListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        colorCode = getArguments().getInt("extra_color_code", Color.WHITE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(getContext());
        input.setText(getArguments().getString("extra_input_text"));
        input.setTextColor(colorCode);
        layout.addView(input);
        layout.addView(BrushPropertiesDialog.colorRow(this, color -> {
            colorCode = color;
            input.setTextColor(color);
        }));
        Button done = new Button(getContext());
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text) && listener != null) listener.onDone(text, colorCode);
            dismiss();
        });
        layout.addView(done);
        return layout;
    }
}
