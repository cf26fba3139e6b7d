/*
 * Lets the user pick an image from the device gallery and reports its file path. The dialog itself
 * is an empty transparent alert. As soon as it shows, it starts the gallery pick activity, and the
 * result comes back to onActivityResult. That method resolves the content Uri to a path, passes
 * the path to the listener and dismisses the dialog.
 */
package quaridor.customformfield.field;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import quaridor.customformfield.R;

public class ImagePickerDialog extends DialogFragment {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.transparentAlertDialog).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // onActivityResult matches request code 10 to recognise this pick.
                startActivityForResult(intent, 10);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            String src = getPathFromUri(getContext(), data.getData());
            // src is null when the path lookup finds no row or fails.
            if (listener != null) {
                listener.onImagePicked(src);
            }
        }
        // Dismissed on every result, including a cancelled pick, so the empty dialog does not stay
        // on screen.
        dismiss();
    }

    /**
     * Looks up the MediaStore DATA column for the Uri and returns null when the query has no row
     * or throws. Any opened cursor is closed in the finally block.
     */
    private String getPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor.moveToFirst() == false) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex(proj[0]));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public interface Listener {
        void onImagePicked(String src);
    }
}
