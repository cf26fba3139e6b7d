/*
 * Shows one idea case passed in the launching intent under "extra_case". onCreate unwraps the case
 * with Parceler and closes the screen if none arrives. It then fills the header, description,
 * address and a static map, and hands the case's media to MediaAdapter. MediaAdapter picks one of
 * three holders from each item's media type. Images open in ImageViewActivity, while video and
 * audio go to any app that handles a VIEW intent for the matching MIME type. When no app can
 * handle the map, video or audio intent, a snackbar is shown.
 */
package quaridor.connectlybase.ui.idea;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Case;
import quaridor.connectlybase.data.api.model.Case.Media;
import quaridor.connectlybase.databinding.ActivityIdeaDetailBinding;
import quaridor.connectlybase.databinding.CaseAttachmentBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class IdeaDetailActivity extends BaseActivity {
    ActivityIdeaDetailBinding binding;
    Case ideaCase;
    MediaAdapter mediaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_idea_detail);
        ideaCase = Parcels.unwrap(getIntent().getParcelableExtra("extra_case"));
        // If unwrapping yields null, the screen finishes before any view is filled, so the code
        // below can assume a case.
        if (ideaCase == null) {
            finish();
            return;
        }
        // The layout's own toolbarTitle carries the heading, so the action-bar title is blanked;
        // the up arrow is handled in onOptionsItemSelected.
        setSupportActionBar(this.binding.toolbar);
        setTitle("");
        this.binding.toolbarTitle.setText("Idea Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mediaAdapter = new MediaAdapter(this);
        // Media thumbnails scroll horizontally in a single row.
        binding.mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.mediaList.setItemAnimator(new DefaultItemAnimator());
        binding.mediaList.setAdapter(mediaAdapter);
        String mediaText;
        binding.caseNumber.setText("#" + ideaCase.getSequenceNo());
        binding.titleView.setText(ideaCase.getCaseTitle());
        binding.categoryView.setText(ideaCase.getCategory() + " (" + ideaCase.getSubCategory() + ")");
        binding.zoneView.setText(ideaCase.getZone());
        // createdOn is multiplied by 1000 before now() is subtracted. For example, createdOn 9000
        // gives 9,000,000, and with now() at 10,000,000 the difference 1,000,000 goes to
        // formatTimeAgo.
        binding.timeView.setText(TimeUtils2.formatTimeAgo(TimeUtils.now() - (ideaCase.getCreatedOn() * 1000L)));
        // statusLabel calls equalsIgnoreCase on the status, so the case's status must be non-null
        // here.
        binding.statusView.setText(statusLabel(ideaCase.getStatus()));
        // The header shows plain "Media" for a null or empty list, otherwise the count; three
        // items give "Media(3)".
        if (ideaCase.getMedia() == null || ideaCase.getMedia().isEmpty()) {
            mediaText = "Media";
        } else {
            mediaText = "Media(" + String.valueOf(ideaCase.getMedia().size()) + ")";
        }
        binding.mediaCountView.setText(mediaText);
        if (ideaCase.getCaseDescription() == null || ideaCase.getCaseDescription().isEmpty()) {
            binding.descriptionView.setText("No Description");
        } else {
            binding.descriptionView.setText(ideaCase.getCaseDescription());
        }
        // With no media, the empty placeholder is shown and the adapter stays empty. setMedia
        // copies the items into its own list, so later changes to the case's list do not reach the
        // adapter.
        if (ideaCase.getMedia() == null || ideaCase.getMedia().isEmpty()) {
            binding.emptyMediaView.setVisibility(View.VISIBLE);
        } else {
            mediaAdapter.setMedia(ideaCase.getMedia());
        }
        if (ideaCase.getAddress() == null || ideaCase.getAddress().isEmpty()) {
            binding.addressView.setText("No Idea Address");
        } else {
            binding.addressView.setText(ideaCase.getAddress());
        }
        // A latitude of exactly 0.0 counts as no location and hides the map; longitude is not
        // checked. Otherwise Glide loads the static map URL built with the size argument 200.
        if (ideaCase.getLat() != 0.0d) {
            Glide.with(this).load(AppUtils.getStaticMapUrl(this, ideaCase.getLat(), ideaCase.getLng(), 200)).into(binding.mapImage);
        } else {
            binding.mapImage.setVisibility(View.GONE);
        }
        // The listener is attached even when the map is hidden, but a GONE view receives no taps.
        binding.mapImage.setOnClickListener(this::openMap);
    }

    /**
     * Starts whatever intent AppUtils.getGeoIntent builds for the case coordinates; if no
     * installed app can handle it, a snackbar is shown instead of a crash.
     */
    private void openMap(View view) {
        try {
            startActivity(AppUtils.getGeoIntent(this, ideaCase.getLat(), ideaCase.getLng()));
        } catch (ActivityNotFoundException e) {
            showSnackbarRes(R.string.msg_no_activity_found);
        }
    }

    /**
     * Any status other than Open or InProgress, compared ignoring case, falls through to the
     * solved label. For example, "inprogress" gives the in-progress string and "Closed" gives the
     * solved one.
     */
    public String statusLabel(String status) {
        if (status.equalsIgnoreCase("Open")) {
            return getString(R.string.title_case_open);
        }
        if (status.equalsIgnoreCase("InProgress")) {
            return getString(R.string.title_case_in_progerss);
        }
        return getString(R.string.title_case_solved);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is consumed here, and it acts as back; every other item goes
        // to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * A non-static inner class, so startActivity and showSnackbarRes resolve to the enclosing
     * activity.
     */
    class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private final LayoutInflater inflater;
        private final List<Media> media;

        MediaAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.media = new ArrayList();
            // Stable ids are on, and getItemId returns the position itself as the id.
            setHasStableIds(true);
        }

        void setMedia(List<Media> media) {
            this.media.clear();
            this.media.addAll(media);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the media item's own type value, which onCreateViewHolder maps to a
            // holder class.
            return (this.media.get(position)).getMediaType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // 0 = image, 1 = video, anything else = audio
            if (type == Case.MEDIA_TYPE_IMAGE) {
                return new ImageViewHolder(CaseAttachmentBinding.inflate(this.inflater, viewGroup, false));
            }
            if (type == Case.MEDIA_TYPE_VIDEO) {
                return new VideoViewHolder(CaseAttachmentBinding.inflate(this.inflater, viewGroup, false));
            }
            return new AudioViewHolder(CaseAttachmentBinding.inflate(this.inflater, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The holder's class decides the binder. onCreateViewHolder only creates these three
            // classes, so the cast in the last branch holds.
            if (viewHolder instanceof ImageViewHolder) {
                bindImageHolder((ImageViewHolder) viewHolder, position);
            } else if (viewHolder instanceof VideoViewHolder) {
                bindVideoHolder((VideoViewHolder) viewHolder, position);
            } else {
                bindAudioHolder((AudioViewHolder) viewHolder, position);
            }
        }

        /**
         * An image item shows its URL in imageView and hides the fallback view; a tap opens the
         * full-screen viewer.
         */
        public void bindImageHolder(ImageViewHolder viewHolder, int position) {
            Media media = this.media.get(position);
            viewHolder.binding.imageView.setVisibility(View.VISIBLE);
            viewHolder.binding.imageViewError.setVisibility(View.GONE);
            ImageBindings.loadImageUrl(viewHolder.binding.imageView, media.getUrl());
            // The lambda captures this item's Media, so rebinding a recycled holder replaces the
            // listener with one for the new item.
            viewHolder.binding.imageContainer.setOnClickListener((v) -> {
                MediaAdapter.this.onImageClicked(media, v);
            });
        }

        private void onImageClicked(Media media, View view) {
            openImage(media);
        }

        /**
         * Video and audio items hide imageView and show a fixed icon in imageViewError instead of
         * loading the URL.
         */
        public void bindVideoHolder(VideoViewHolder viewHolder, int position) {
            Media media = this.media.get(position);
            viewHolder.binding.imageView.setVisibility(View.GONE);
            viewHolder.binding.imageViewError.setVisibility(View.VISIBLE);
            ImageBindings.loadResourceImage(viewHolder.binding.imageViewError, R.drawable.youtube);
            viewHolder.binding.imageContainer.setOnClickListener((v) -> {
                MediaAdapter.this.onVideoClicked(media, v);
            });
        }

        private void onVideoClicked(Media media, View view) {
            openVideo(media);
        }

        public void bindAudioHolder(AudioViewHolder viewHolder, int position) {
            Media media = this.media.get(position);
            viewHolder.binding.imageView.setVisibility(View.GONE);
            viewHolder.binding.imageViewError.setVisibility(View.VISIBLE);
            ImageBindings.loadResourceImage(viewHolder.binding.imageViewError, R.drawable.microphone);
            viewHolder.binding.imageContainer.setOnClickListener((v) -> {
                MediaAdapter.this.onAudioClicked(media, v);
            });
        }

        private void onAudioClicked(Media media, View view) {
            openAudio(media);
        }

        public void openImage(Media media) {
            // Opens the image in ImageViewActivity with an empty title and the transparent-toolbar
            // flag set.
            startActivity(new Intent(this.context, ImageViewActivity.class).putExtra("extra_image_url", media.getUrl()).putExtra("extra_title", "").putExtra("extra_toolbar_transparent", true));
        }

        public void openVideo(Media media) {
            Uri intentUri = Uri.parse(media.getUrl());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(intentUri, "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showSnackbarRes(R.string.msg_no_activity_found);
            }
        }

        public void openAudio(Media media) {
            Uri intentUri = Uri.parse(media.getUrl());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(intentUri, "audio/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showSnackbarRes(R.string.msg_no_activity_found);
            }
        }

        @Override
        public int getItemCount() {
            return this.media.size();
        }
    }

    /**
     * All three holders wrap the same attachment layout and differ only as class tags for
     * onBindViewHolder.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        CaseAttachmentBinding binding;

        public AudioViewHolder(CaseAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        CaseAttachmentBinding binding;

        public VideoViewHolder(CaseAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        CaseAttachmentBinding binding;

        public ImageViewHolder(CaseAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
