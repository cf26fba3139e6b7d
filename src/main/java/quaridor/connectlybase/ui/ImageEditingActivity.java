/*
 * Edits an image whose path arrives in "extra_image". Glide loads the image into the
 * PhotoEditorView source, and a PhotoEditor wraps it to add text, emoji and brush strokes and to
 * undo, driven by four toolbar layouts. The brush and emoji dialogs are created once and report
 * back through the BrushListener and EmojiListener callbacks, while text goes through
 * TextEditorDialog, both when added and when tapped for editing. Saving writes a new file in
 * AppConfig.STORAGE_DIRECTORY. On success it returns that path under "extra_image" with RESULT_OK
 * and finishes.
 */
package quaridor.connectlybase.ui;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.PhotoEditorBaseBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class ImageEditingActivity extends BaseActivity
        implements BrushPropertiesDialog.BrushListener, EmojiDialog.EmojiListener, OnPhotoEditorListener {

    PhotoEditorBaseBinding binding;
    PhotoEditor photoEditor;
    String imagePath;

    private BrushPropertiesDialog brushDialog;
    private EmojiDialog emojiDialog;

    /**
     * saveImage returns the edited path under the same extra key through setResult, so a caller
     * starting this for a result gets a path back the same way it passed one in.
     */
    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, ImageEditingActivity.class);
        intent.putExtra("extra_image", path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_editing);
        imagePath = getIntent().getStringExtra("extra_image");
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.subtitleText.setText(R.string.title_edit_image);
        binding.titleText.setVisibility(View.GONE);

        // Each dialog is created once and reused for every tap, so its listener only needs to be
        // set here.
        brushDialog = new BrushPropertiesDialog();
        emojiDialog = new EmojiDialog();
        brushDialog.setBrushListener(this);
        emojiDialog.setEmojiListener(this);

        setUpClickListeners();

        // Glide fills the editor's source ImageView, and the PhotoEditor built next draws its
        // edits over it.
        Glide.with(ImageEditingActivity.this)
                .load(imagePath)
                .into(binding.photoEditorView.getSource());

        // Pinch scaling is enabled for added text as well as for other views.
        photoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(true)
                .build();

        photoEditor.setOnPhotoEditorListener(this);


    }

    private void setUpClickListeners() {

        // Each layout maps to one tool. The eraser layout calls undo, so it removes the last edit.
        binding.emojiLayout.setOnClickListener(view -> openEmojiDialog(view));
        binding.textLayout.setOnClickListener(view -> openTextDialog(view));
        binding.brushLayout.setOnClickListener(view -> openBrushDialog(view));
        binding.eraserLayout.setOnClickListener(view -> undoEdit(view));
    }


    private void openEmojiDialog(View view) {
        emojiDialog.show(getSupportFragmentManager(), emojiDialog.getTag());
    }

    private void openTextDialog(View view) {
        // A new text dialog is shown on each tap, and the text is added in the chosen colour when
        // the user is done.
        TextEditorDialog.show(ImageEditingActivity.this)
                .setOnTextEditorListener(new TextEditorDialog.TextEditorListener() {
                    @Override
                    public void onDone(String text, @ColorInt int colorCode) {
                        photoEditor.addText(text, colorCode);
                    }
                });
    }

    private void openBrushDialog(View view) {
        // Drawing mode is switched on before the dialog opens, so the user can draw with the brush
        // settings picked there.
        photoEditor.setBrushDrawingMode(true);
        brushDialog.show(getSupportFragmentManager(), brushDialog.getTag());
    }

    private void undoEdit(View view) {
        photoEditor.undo();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the save action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_edited_image_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_save) {
            saveImage();
            return true;
        }

        // Items other than home and save are reported as unhandled.
        return false;
    }

    @SuppressLint("MissingPermission")
    private void saveImage() {
        // Only the source file's name is used, to name the output file.
        File filePath = new File(imagePath);
        long time = Calendar.getInstance().getTimeInMillis();
        File storageDir = new File(AppConfig.STORAGE_DIRECTORY);
        if (!storageDir.exists())
            storageDir.mkdirs();
        // The name is the current time in milliseconds, an underscore and the source name. For
        // example, photo.jpg saved at time 1234 gives 1234_photo.jpg in the storage directory, so
        // repeated saves of one image get distinct names.
        File file = new File(
                storageDir
                        + File.separator
                        + ""
                        + time
                        + "_"
                        + filePath.getName());
        try {
            // If createNewFile throws IOException, the save is skipped and the exception is only
            // printed.
            file.createNewFile();
            SaveSettings options = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();

            // Saving is asynchronous, so the result is set and the activity finished only in
            // onSuccess.
            photoEditor.saveAsFile(file.getAbsolutePath(), options, new PhotoEditor.OnSaveListener() {
                        @Override
                        public void onSuccess(String imagePath) {
                            // The path reported by the editor is returned to the caller. On
                            // failure no result is set and the activity stays open.
                            Intent intent = new Intent();
                            intent.putExtra("extra_image", imagePath);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(Exception exception) {

                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onColorChanged(int colorCode) {
        // The three brush callbacks pass each change from the dialog straight to the editor's
        // brush.
        photoEditor.setBrushColor(colorCode);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        photoEditor.setBrushSize(brushSize);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        photoEditor.setOpacity(opacity);
    }

    /**
     * Reopens the text dialog with the tapped text and its colour, then applies the edit to
     * that same view.
     */
    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        TextEditorDialog.show(ImageEditingActivity.this, text, colorCode)
                .setOnTextEditorListener(new TextEditorDialog.TextEditorListener() {
                    @Override
                    public void onDone(String text, @ColorInt int colorCode) {
                        photoEditor.editText(rootView, text, colorCode);
                    }
                });
    }

    @Override
    public void onEmojiClick(String emojiUnicode) {
        // The emoji string picked in the dialog is added to the image as is.
        photoEditor.addEmoji(emojiUnicode);
    }

    /**
     * These view-change callbacks are required by OnPhotoEditorListener and do nothing here.
     */
    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
    }
}
