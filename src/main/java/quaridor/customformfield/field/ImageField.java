/*
 * Form field that shows a horizontal strip of images and lets the user add them through a picker
 * dialog. A picked file goes to CustomFormFieldBuilder.extractText, and each string it emits is
 * appended to images and shown in the list. The upload button is enabled only while the count is
 * below the field's maximum, and it stays disabled while an upload runs. isValid enforces the
 * minimum and maximum counts for required fields. getValue writes the current images into the
 * stored value.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.CustomFieldImageViewActivity;
import quaridor.customformfield.CustomFormFieldBuilder;
import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.customformfield.binding.GridItemBinding;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageField implements CustomFieldView {
    private final AppCompatActivity activity;
    private final View rootView;
    private final CustomField customField;
    TextView title;
    Button uploadButton;
    RecyclerView imageList;
    private CustomFieldValue value;
    /**
     * Gates upload clicks and image removal; setEnabled only flips this, so the button itself
     * still looks enabled.
     */
    private boolean editable = true;
    /**
     * The running extraction, disposed when the root view leaves the window.
     */
    private io.reactivex.disposables.Disposable uploadSubscription;
    /**
     * Strings shown in the list and written by getValue; each comes from an upload result or from
     * setValue.
     */
    private List<String> images;
    private ImageAdapter adapter;
    /**
     * An empty path or a file that does not exist is ignored without a message.
     */
    private ImagePickerDialog.Listener imagePickedListener = new ImagePickerDialog.Listener() {
        @Override
        public void onImagePicked(final String imagePath) {
            if (TextUtils.isEmpty(imagePath))
                return;
            File file = new File(imagePath);
            if (!file.exists())
                return;
            uploadImage(file);
        }
    };

    public ImageField(final AppCompatActivity activity, CustomField customField) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_custom_field_images, null);
        this.customField = customField;
        title = (TextView) rootView.findViewById(R.id.title);
        uploadButton = (Button) rootView.findViewById(R.id.uploadImage);
        imageList = (RecyclerView) rootView.findViewById(R.id.images);

        setTitle(customField.getCustomFieldName());
        images = new ArrayList<>();

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    ImagePickerDialog imagePickerDialog = new ImagePickerDialog();
                    imagePickerDialog.setListener(imagePickedListener);
                    imagePickerDialog.show(activity.getSupportFragmentManager(), null);
                }
            }
        });
        updateUploadButton();

        adapter = new ImageAdapter(activity);
        imageList.setAdapter(adapter);
        imageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Drops an upload still in flight so its result is not applied to a view that is
                // no longer shown.
                if (uploadSubscription != null)
                    uploadSubscription.dispose();
            }
        });
    }

    /**
     * The button is disabled first so a second upload cannot start. Extraction runs on the io
     * scheduler and results arrive on the main thread, where images and the adapter are touched.
     */
    private void uploadImage(File image) {
        uploadButton.setEnabled(false);
        uploadSubscription = CustomFormFieldBuilder.getInstance().extractText(image)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        uploadSubscription.dispose();
                        updateUploadButton();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String imagePath) throws Exception {
                        // Each emitted string is appended as a new image and the whole list is
                        // redrawn.
                        images.add(imagePath);
                        adapter.notifyDataSetChanged();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // upload failures are ignored
                    }
                });
    }

    private void updateUploadButton() {
        // Example with a maximum of 3: 2 images leave the button enabled, 3 disable it.
        uploadButton.setEnabled(images.size() < customField.getMaxCount());
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        // Only a non-empty list replaces images; a null value or an empty list keeps the current
        // images, though the value is still stored for getValue.
        if (value != null && value.getStringList() != null && !value.getStringList().isEmpty()) {
            images = value.getStringList();
            adapter.notifyDataSetChanged();
            updateUploadButton();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        // An optional field is valid at any count. A required one checks the minimum, then the
        // maximum, and reports the first bound that fails. Example: min 2, max 5, one image shows
        // the minimum toast.
        if (!customField.isRequired())
            return true;

        if (images.size() < customField.getMinCount()) {
            String message = activity.getString(R.string.toast_min_images_validation, customField.getMinCount());
            Utils.showToast(activity, message);
            return false;
        }
        if (images.size() > customField.getMaxCount()) {
            String message = activity.getString(R.string.toast_max_images_validation, customField.getMaxCount());
            Utils.showToast(activity, message);
            return false;
        }

        return true;
    }

    @Override
    public CustomFieldValue getValue() {
        // Created on the first call with a fresh random unique id unless setValue supplied a
        // value; later calls reuse it.
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(customField.getCustomFieldId());
            value.setCustomFieldType(customField.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }

        value.setStringList(images);
        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        editable = enabled;
    }

    @Override
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        GridItemBinding binding;

        public ImageViewHolder(GridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.removeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is not bound to an item yet, so the click is
                    // skipped. After removal, the full redraw rebinds every row and the upload
                    // button is checked again.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && editable) {
                        images.remove(getAdapterPosition());
                        adapter.notifyDataSetChanged();
                        updateUploadButton();
                    }
                }
            });
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(GridItemBinding.inflate(activity.getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            // Each string passes through applySizeToUrl before Glide loads it center-cropped.
            String mediumUrl = ImageBindings.applySizeToUrl(images.get(position));
            com.bumptech.glide.Glide.with(context).load(mediumUrl).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(holder.binding.image);
            // position is captured at bind time; it stays right because every change calls
            // notifyDataSetChanged, which rebinds all rows. A tap opens the viewer with the full
            // list and this index.
            holder.binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CustomFieldImageViewActivity.createIntent(context, images, position);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
