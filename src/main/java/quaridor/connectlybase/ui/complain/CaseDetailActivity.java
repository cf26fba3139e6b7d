/*
 * Shows one complaint case passed in through the launching intent. onCreate unwraps the
 * Parceler-wrapped Case and fills the text views, a static map preview and a horizontal strip of
 * attachments. The nested MediaAdapter picks one of three holder classes from each attachment's
 * media type. Its bind methods attach click handlers that open an in-app image viewer or hand a
 * video or audio URL to whatever installed app can play it. A missing description, address, media
 * list or location falls back to a placeholder text or a hidden view. A launch that no installed
 * app can handle shows a snackbar instead of throwing.
 */
package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Case;
import quaridor.connectlybase.databinding.CaseAttachmentBinding;
import quaridor.connectlybase.databinding.CaseDetailBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.TimeUtils2;
import quaridor.connectlybase.util.TimeUtils;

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

public class CaseDetailActivity extends BaseActivity {
    Case complaintCase;
    CaseDetailBinding binding;
    MediaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_case_detail);
        // The case must arrive under the extra_case key as a Parcels-wrapped Case. When it is
        // absent the screen closes before any view is filled, so the code below can assume
        // complaintCase is non-null.
        complaintCase = Parcels.unwrap(getIntent().getParcelableExtra("extra_case"));
        if (complaintCase == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.toolbarTitle.setText("Complaint Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new MediaAdapter(this);
        binding.mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.mediaList.setItemAnimator(new DefaultItemAnimator());
        binding.mediaList.setAdapter(adapter);
        binding.caseNumber.setText("#" + complaintCase.getSequenceNo());
        binding.caseTitle.setText(complaintCase.getCaseTitle());
        // Category and subcategory are joined as "category (subcategory)".
        binding.categoryView.setText(complaintCase.getCategory() + " (" + complaintCase.getSubCategory() + ")");
        binding.zoneView.setText(complaintCase.getZone());
        // creation time is in seconds
        binding.timeView.setText(TimeUtils2.formatTimeAgo(TimeUtils.now() - complaintCase.getCreatedOn() * 1000L));
        // Any status other than Open or InProgress, compared ignoring case, is displayed as
        // solved.
        binding.statusView.setText(getStatusText(complaintCase.getStatus()));
        String mediaText;
        // The label carries the attachment count, so three attachments give "Media(3)". A null or
        // empty list gives plain "Media".
        if (complaintCase.getMedia() != null && !complaintCase.getMedia().isEmpty()) {
            mediaText = "Media(" + String.valueOf(complaintCase.getMedia().size()) + ")";
        } else {
            mediaText = "Media";
        }
        binding.mediaLabel.setText(mediaText);
        if (complaintCase.getCaseDescription() != null && !complaintCase.getCaseDescription().isEmpty()) {
            binding.descriptionView.setText(complaintCase.getCaseDescription());
        } else {
            binding.descriptionView.setText("No Description");
        }
        // A non-empty list goes to the adapter. Otherwise the adapter stays empty and the no-media
        // message is shown in its place.
        if (complaintCase.getMedia() != null && !complaintCase.getMedia().isEmpty()) {
            adapter.setMedia(complaintCase.getMedia());
        } else {
            binding.noMediaView.setVisibility(View.VISIBLE);
        }

        if (complaintCase.getAddress() != null && !complaintCase.getAddress().isEmpty()) {
            binding.addressView.setText(complaintCase.getAddress());
        } else {
            binding.addressView.setText("No Complain Address");
        }

        // A latitude of exactly zero counts as no location, and the preview is removed from the
        // layout. Otherwise Glide loads the static map URL built for the coordinates, with 200 as
        // the last argument.
        if (complaintCase.getLat() != 0) {
            Glide.with(this)
                    .load(AppUtils.getStaticMapUrl(this, complaintCase.getLat(), complaintCase.getLng(), 200))
                    .into(binding.mapImage);
        } else {
            binding.mapImage.setVisibility(View.GONE);
        }

        // The listener is set even when the map is gone, but a GONE view takes no clicks, so
        // openMap runs only when a preview was shown.
        binding.mapImage.setOnClickListener(view -> openMap(view));
    }

    /**
     * Starts a geo intent for the case's coordinates. If no installed app handles it, the
     * ActivityNotFoundException is caught and a snackbar is shown.
     */
    private void openMap(View view) {
        try {
            startActivity(AppUtils.getGeoIntent(this, complaintCase.getLat(), complaintCase.getLng()));
        } catch (ActivityNotFoundException ex) {
            showSnackbarRes(R.string.msg_no_activity_found);
        }
    }

    /**
     * Uses the same string resources as the tab titles in ComplainCaseListActivity, so a case's
     * label matches the tab it was listed under.
     */
    public String getStatusText(String status) {
        if (status.equalsIgnoreCase("Open")) {
            return getString(R.string.title_case_open);
        } else if (status.equalsIgnoreCase("InProgress")) {
            return getString(R.string.title_case_in_progerss);
        } else {
            return getString(R.string.title_case_solved);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Keeps its own list. setMedia replaces the contents rather than the reference, so items later
     * added to the caller's list do not appear here.
     */
    class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Case.Media> media;

        private final LayoutInflater inflater;

        private Context context;

        MediaAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            media = new ArrayList<>();
            // Stable ids are simply positions (see getItemId). This holds because setMedia, which
            // replaces the whole list, is the only thing that changes it.
            setHasStableIds(true);
        }

        void setMedia(List<Case.Media> media) {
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
            // The media type doubles as the view type, so onCreateViewHolder receives it and picks
            // the holder class from it.
            return media.get(position).getMediaType();
        }

        // media type 0 is an image, 1 a video, anything else audio
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All three holders inflate the same attachment layout. Only the holder class differs,
            // and that class is what later steers onBindViewHolder.
            if (viewType == Case.MEDIA_TYPE_IMAGE) {
                return new ImageViewHolder(CaseAttachmentBinding.inflate(inflater, parent, false));
            } else if (viewType == Case.MEDIA_TYPE_VIDEO) {
                return new VideoViewHolder(CaseAttachmentBinding.inflate(inflater, parent, false));
            }
            return new AudioViewHolder(CaseAttachmentBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatch follows the holder's class instead of reading the media type again. Any
            // holder that is neither an image nor a video holder is cast to AudioViewHolder.
            if (holder instanceof ImageViewHolder) {
                bindImage((ImageViewHolder) holder, position);

            } else if (holder instanceof VideoViewHolder) {
                bindVideo((VideoViewHolder) holder, position);
            } else {
                bindAudio((AudioViewHolder) holder, position);
            }
        }

        public void bindImage(ImageViewHolder holder, int position) {
            Case.Media media = this.media.get(position);
            // Both views are set every time because one layout serves every media kind. Images
            // show the loaded picture and hide the placeholder icon.
            holder.binding.imageView.setVisibility(View.VISIBLE);
            holder.binding.imageViewError.setVisibility(View.GONE);
            ImageBindings.loadImageUrl(holder.binding.imageView, media.getUrl());
            // The lambda captures the bound item. Rebinding a recycled holder replaces the
            // listener, so a tap always opens the item currently displayed.
            holder.binding.imageContainer.setOnClickListener(view -> onImageClicked(media, view));
        }

        private void onImageClicked(Case.Media media, View view) {
            openImage(media);
        }

        public void bindVideo(VideoViewHolder holder, int position) {
            Case.Media media = this.media.get(position);
            holder.binding.imageView.setVisibility(View.GONE);
            // Videos and audio get no thumbnail, only a fixed icon in the placeholder view.
            holder.binding.imageViewError.setVisibility(View.VISIBLE);
            ImageBindings.loadResourceImage(holder.binding.imageViewError, R.drawable.youtube);
            holder.binding.imageContainer.setOnClickListener(view -> onVideoClicked(media, view));
        }

        private void onVideoClicked(Case.Media media, View view) {
            playVideo(media);
        }

        public void bindAudio(AudioViewHolder holder, int position) {
            Case.Media media = this.media.get(position);
            holder.binding.imageView.setVisibility(View.GONE);
            holder.binding.imageViewError.setVisibility(View.VISIBLE);
            ImageBindings.loadResourceImage(holder.binding.imageViewError, R.drawable.microphone);
            holder.binding.imageContainer.setOnClickListener(view -> onAudioClicked(media, view));
        }

        private void onAudioClicked(Case.Media media, View view) {
            playAudio(media);
        }

        /**
         * Opens the in-app viewer with the attachment URL, an empty title and the
         * transparent-toolbar flag set.
         */
        public void openImage(Case.Media media) {
            startActivity(new Intent(context, ImageViewActivity.class)
                    .putExtra("extra_image_url", media.getUrl())
                    .putExtra("extra_title", "")
                    .putExtra("extra_toolbar_transparent", true));
        }

        public void playVideo(Case.Media media) {

            // The URL is offered with a wildcard video MIME type so any installed player can claim
            // it. playAudio below does the same with an audio type.
            Uri path = Uri.parse(media.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                showSnackbarRes(R.string.msg_no_activity_found);
            }
        }

        public void playAudio(Case.Media media) {

            Uri path = Uri.parse(media.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "audio/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                showSnackbarRes(R.string.msg_no_activity_found);
            }
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }

    /**
     * The three holder classes are identical wrappers around the attachment binding. They exist as
     * separate types so onBindViewHolder can tell the media kinds apart with instanceof.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        CaseAttachmentBinding binding;

        public ImageViewHolder(CaseAttachmentBinding binding) {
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

    class AudioViewHolder extends RecyclerView.ViewHolder {
        CaseAttachmentBinding binding;

        public AudioViewHolder(CaseAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
