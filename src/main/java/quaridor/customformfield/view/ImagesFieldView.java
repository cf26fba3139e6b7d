/*
 * Shows an image-list field as a horizontal strip of thumbnails under its title, or an empty
 * message when there are no URLs. bind() puts the value's URL list into the urls field, which the
 * inner ImageAdapter reads for its item count, each thumbnail and the tap handler. Each thumbnail
 * is loaded with Glide, and a tap opens CustomFieldImageViewActivity with the full list and that
 * item's position.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.CustomFieldImageViewActivity;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.customformfield.R;
import quaridor.customformfield.binding.GridItemBinding;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ImagesFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, emptyView;
    private final RecyclerView imagesView;
    private final CustomField field;
    private final CustomFieldValue value;
    /**
     * Starts as an empty list so the visibility checks in bind() still work when the value or its
     * list is null; after that it holds the list returned by getStringList.
     */
    private List<String> urls = new ArrayList<>();

    public ImagesFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
        this.activity = activity;
        this.field = field;
        this.value = value;
        view = activity.getLayoutInflater().inflate(R.layout.layout_custom_field_view_images, null);
        titleView = (TextView) view.findViewById(R.id.title);
        emptyView = (TextView) view.findViewById(R.id.emptyText);
        imagesView = (RecyclerView) view.findViewById(R.id.images);
        bind();
    }

    private void bind() {
        titleView.setText(field.getCustomFieldName());
        // The adapter and the horizontal layout manager are set up only when a list exists;
        // otherwise the RecyclerView gets neither and is hidden below.
        if (value != null && value.getStringList() != null) {
            urls = value.getStringList();
            ImageAdapter imageAdapter = new ImageAdapter(activity);
            imagesView.setAdapter(imageAdapter);
            imagesView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
        // Exactly one of the two views is visible: an empty urls list, from no value, no list or a
        // list with no entries, shows the empty text and hides the strip.
        emptyView.setVisibility(urls.isEmpty()?View.VISIBLE:View.GONE);
        imagesView.setVisibility(urls.isEmpty()?View.GONE:View.VISIBLE);
    }

    @Override
    public View getView() {
        return view;
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(GridItemBinding.inflate(activity.getLayoutInflater(), parent, false));
        }

        public void bindImage(ImageViewHolder holder, final int position) {
            // Only the loaded URL goes through ImageBindings.applySizeToUrl; the tap handler below
            // still passes the unchanged urls list.
            String url = ImageBindings.applySizeToUrl(urls.get(position));
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.binding.image);
            // position is captured per bind, so a recycled holder gets a fresh listener for the
            // item it now shows.
            holder.binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CustomFieldImageViewActivity.createIntent(context, urls, position);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        GridItemBinding binding;

        public ImageViewHolder(GridItemBinding gridItemBinding) {
            super(gridItemBinding.getRoot());
            this.binding = gridItemBinding;

            // The item binding includes a remove control, and every holder here hides it.
            this.binding.removeImage.setVisibility(View.GONE);
        }
    }
}
