/*
 * Shows announcement attachments in a swipeable full-screen pager whose toolbar hides itself after
 * a delay. Callers build the launch intent with one of two factory methods. onCreate reads the
 * offline setting, filters the intent extras into the attachments list, and finishes at once if
 * nothing remains; otherwise it binds the pager at the requested page. Page changes update the "N
 * of M" title and schedule the toolbar's auto-hide, taps toggle the toolbar while fading the
 * current page, and the share item acts on the attachment at the pager's current index.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FilePreviewBaseBinding;
import quaridor.connectlybase.databinding.ImagePreviewBaseBinding;
import quaridor.connectlybase.databinding.PagerBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AnnouncementImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Launch path for a whole message: loadAttachments later keeps only the image attachments of
     * an announcement message and, when no chat id extra is present, takes the chat id from the
     * message's other party.
     */
    public static Intent createIntentForMessage(Context context, Message message, int selectedPosition) {
        Intent intent = new Intent(context, AnnouncementImageViewActivity.class);
        intent.putExtra("extra_message", Parcels.wrap(message));
        intent.putExtra("extra_selected_position", selectedPosition);

        return intent;
    }

    /**
     * Launch path for a ready-made list: loadAttachments keeps every attachment regardless of type
     * (subject to the offline filter), so file pages can appear only through this path.
     */
    public static Intent createIntentForAttachments(Context context, List<AnnouncementMessage.Attachment> attachments, String chatId, int selectedPosition) {
        Intent intent = new Intent(context, AnnouncementImageViewActivity.class);
        intent.putExtra("extra_attachment_files", Parcels.wrap(attachments));
        intent.putExtra("extra_selected_position", selectedPosition);
        intent.putExtra("extra_chat_id", chatId);
        return intent;
    }

    @Inject
    protected User user;

    @Inject
    UserProvider dataProvider;

    @Inject
    AppSettingPermissionProvider settingsProvider;

    /**
     * Filled only by loadAttachments and read by index from the pager adapter, the title counter
     * and the share action, so its order defines page numbers.
     */
    private List<AnnouncementMessage.Attachment> attachments = new ArrayList<>();
    private Message message;
    private String chatId;
    private ImagePagerAdapter pagerAdapter;
    /**
     * The page view last found in onPageSelected; it may be null, and showChrome and hideChrome
     * fade it only when set.
     */
    private View currentView;
    private Animation fadeInAnimation, fadeOutAnimation;
    private int currentPosition;
    /**
     * Kept by onMenuOpened and onPanelClosed so the pending auto-hide waits while the overflow
     * menu is showing.
     */
    private boolean menuOpen = false;


    PagerBinding binding;

    @Override
    protected void preCreate() {
        CustomMessageComponent2.
                builder().
                dataComponent(getDataComponent()).
                build().
                injectAnnouncementImageView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_image);

        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (AppUtils.isLollipopOrLater()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0);
        }

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        fadeInAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillEnabled(true);


        // Must be read before loadAttachments, which filters on it; it also decides whether pages
        // load from disk or from the network.
        useLocalFiles = settingsProvider.isOfflineEnabled();

        // An empty result ends the activity before any view wiring, so later code can assume at
        // least one attachment.
        if (!loadAttachments(getIntent())) {
            finish();
            return;
        }
        // The selected position is used as is; it indexes the filtered list, so it is not
        // range-checked here.
        currentPosition = getIntent().getIntExtra("extra_selected_position", 0);


        pagerAdapter = new ImagePagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(this);
        binding.pager.setCurrentItem(currentPosition);
        // Called by hand because ViewPager notifies listeners only when the item changes, so at
        // position 0 no callback would arrive and neither the title nor the auto-hide would be
        // set.
        onPageSelected(currentPosition);

    }

    private boolean useLocalFiles;

    /**
     * Builds the attachments list from whichever extras the intent carries and resolves chatId;
     * returns false when no attachment survives the filters.
     */
    private boolean loadAttachments(Intent intent) {
        message = Parcels.unwrap(intent.getParcelableExtra("extra_message"));

        // type 20 is an announcement, attachment type 1 is an image
        if(message!=null&&message.getMessageType()==Message.Type.ANNOUNCEMENT){
            // In offline mode an image is kept only if it has an offline path, so every page can
            // be shown and shared from disk.
            AnnouncementMessage announcementMessage = message.getContentAs(AnnouncementMessage.class);
            for (AnnouncementMessage.Attachment attachment : announcementMessage.getAttachmentList()) {
                if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
                    if (useLocalFiles) {
                        if (attachment.getOfflinePath() != null) {
                            attachments.add(attachment);
                        }
                    } else {
                        attachments.add(attachment);
                    }
                }
            }
        }else{
            // This value is overwritten just below by the same extra, so the assignment has no
            // lasting effect.
            chatId = intent.getStringExtra("extra_chat_id");
            // A missing list leaves attachments empty, which makes onCreate finish the activity.
            List<AnnouncementMessage.Attachment> attachmentList = Parcels.unwrap(intent.getParcelableExtra("extra_attachment_files"));
            if(attachmentList!=null){
                for (AnnouncementMessage.Attachment attachment : attachmentList) {
                    if (useLocalFiles) {
                        if (attachment.hasOfflinePath()) {
                            attachments.add(attachment);
                        }
                    } else {
                        attachments.add(attachment);
                    }
                }
            }
        }

        // Read for both launch paths; when it is empty and a message was given, the chat id falls
        // back to the message's other party relative to the injected user.
        chatId = getIntent().getStringExtra("extra_chat_id");
        if (TextUtils.isEmpty(chatId) && message!=null) {
            chatId = message.getOtherParty(user.getId());
        }

        // For example, an announcement holding only non-image attachments yields an empty list and
        // a false result.
        return !attachments.isEmpty();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // The screen is logged only when a chat id was resolved; otherwise false is returned to
        // the base class.
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_preview, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The star toggle from the shared menu resource is never shown on this screen.
        menu.findItem(R.id.action_star_toggle).setVisible(false);
        // mutate gives this menu its own copy of the icon, so the white tint does not spread to
        // other users of the same drawable.
        menu.findItem(R.id.action_share).getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            // The pager's current item indexes the same filtered list the adapter shows, so the
            // shared attachment matches the visible page.
            shareAttachment(attachments.get(binding.pager.getCurrentItem()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareAttachment(AnnouncementMessage.Attachment attachment) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Offline mode shares a file URI built from the offline path; online mode shares the
        // attachment URL after AppUtils.replaceImageSizeLast rewrites it.
        if (useLocalFiles) {
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileUtils.getFileUri(this, new File(attachment.getOfflinePath())));
        } else {
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(AppUtils.replaceImageSizeLast(attachment.getUrl())));
        }
        startActivity(Intent.createChooser(shareIntent, "Share with"));

        EventLogger.logExternalShare(chatId);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Read by hideRunnable, which keeps postponing the hide while this flag stays true.
        menuOpen = true;
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        menuOpen = false;
        super.onPanelClosed(featureId, menu);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Besides updating state, this is also called directly from onCreate for the first page.
        currentPosition = position;
        updatePageCounter(position);
        // Finds the page view tagged with the position as a string; if none carries that tag,
        // currentView is null and the fades are skipped.
        currentView = binding.pager.findViewWithTag(String.valueOf(position));
        if (currentView != null) {
            // Gives the new page the toolbar's visibility, so pages and toolbar show or hide
            // together.
            currentView.setVisibility(binding.toolbar.getVisibility());
        }
        // The first visible page gets a short 1000 ms hint before hiding; each later page change
        // while visible resets the timer to 3000 ms.
        if (binding.toolbar.getVisibility() == View.VISIBLE) {
            if (!initialHintShown) {
                initialHintShown = true;
                scheduleAutoHide(1000);
            } else {
                scheduleAutoHide(3000);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void updatePageCounter(int position) {
        // Positions are zero-based, so position 2 of five attachments reads "3 of 5".
        binding.titleText.setText((position + 1) + " of " + attachments.size());
    }

    class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private GestureDetectorCompat gestureDetector;


        ImagePagerAdapter(Context context) {
            this.context = context;
            // The detector serves file pages only; image pages get taps from PhotoViewAttacher
            // instead.
            gestureDetector = new GestureDetectorCompat(getApplicationContext(), new TapGestureListener());
        }

        @Override
        public int getCount() {
            return attachments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object returned by instantiateItem is its root view, so the two are
            // compared directly.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            final AnnouncementMessage.Attachment attachment = attachments.get(position);
            // Image attachments get a zoomable photo view; any other type gets a file icon that
            // opens the file.
            if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
                ImagePreviewBaseBinding imagePreviewBinding = ImagePreviewBaseBinding.inflate(LayoutInflater.from(context));
                imagePreviewBinding.setMediaType(attachment.getType());

                // Offline mode loads from the local file when a path exists and otherwise falls
                // back to Glide with the URL rewritten by replaceImageSizeFirst; online mode
                // always uses replaceImageSizeLast.
                if (useLocalFiles) {
                    if (attachment.getOfflinePath() != null) {
                        imagePreviewBinding.photoView.setImageURI(Uri.fromFile(new File(attachment.getOfflinePath())));
                    } else {
                        Glide.with(context)
                                .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                .into(imagePreviewBinding.photoView);
                    }
                } else {
                    Glide.with(context)
                            .load(AppUtils.replaceImageSizeLast(attachment.getUrl()))
                            .into(imagePreviewBinding.photoView);
                }

                // A single tap on the photo toggles the toolbar, with no gesture detector
                // involved.
                new PhotoViewAttacher(imagePreviewBinding.photoView).setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        toggleChrome();
                    }
                });

                // The root is added to the container and returned as the page key, matching
                // isViewFromObject and destroyItem.
                group.addView(imagePreviewBinding.getRoot(), 0);
                return imagePreviewBinding.getRoot();
            } else {
                FilePreviewBaseBinding filePreviewBaseBinding = FilePreviewBaseBinding.inflate(LayoutInflater.from(context));
                filePreviewBaseBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResId()));

                // Touches feed the gesture detector for single-tap toggling; returning false
                // leaves the event unconsumed, so the click listener below still fires.
                filePreviewBaseBinding.icon.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));

                // Opens the file only while the toolbar is visible; while it is hidden, a tap just
                // brings the toolbar back through the gesture detector.
                filePreviewBaseBinding.icon.setOnClickListener(view -> openAttachment(attachment, view));

                group.addView(filePreviewBaseBinding.getRoot(), 0);
                return filePreviewBaseBinding.getRoot();
            }
        }

        private boolean handleTouch(View view, MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
            return false;
        }

        private void openAttachment(AnnouncementMessage.Attachment attachment, View view) {
            // With the toolbar showing, one tap both opens the file and, once confirmed as a
            // single tap, starts hiding the toolbar.
            if (binding.toolbar.getVisibility() == View.VISIBLE) {
                Intent openFileIntent = FileUtils.createOpenFileIntent(context, attachment.getOfflinePath());
                // A null intent from FileUtils makes the tap do nothing; a missing handler app
                // shows a snackbar instead.
                if (openFileIntent != null) {
                    try {
                        startActivity(openFileIntent);
                    } catch (ActivityNotFoundException e) {
                        AnnouncementImageViewActivity.this.showSnackbarRes(R.string.msg_file_format_not_supported);
                    }
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object o) {
            group.removeView((View) o);
        }

        @Override
        public int getItemPosition(Object o) {
            // POSITION_NONE makes any data-set change rebuild every page instead of reusing
            // existing views.
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so restoreState has nothing to read back.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    //============================================== PART FULL SCREEN


    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleChrome();
            return true;
        }

    }

    /**
     * The toolbar's visibility is the only record of whether chrome is shown; during a hide
     * animation it still reads VISIBLE until the animation ends.
     */
    private void toggleChrome() {
        if (binding.toolbar.getVisibility() == View.VISIBLE) {
            hideChrome();
        } else {
            showChrome();
        }
    }

    /**
     * Set by the first onPageSelected call while the toolbar is visible, giving only that first
     * page the shorter delay.
     */
    private boolean initialHintShown = false;

    private void scheduleAutoHide(long delay) {
        // Removing first keeps at most one pending hide, so each call restarts the countdown
        // instead of stacking hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delay);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending hide so hideChrome cannot run against the views of a destroyed
        // activity.
        handler.removeCallbacks(hideRunnable);
        super.onDestroy();
    }

    private void showChrome() {
        // Visibility is restored and the fullscreen flag cleared when the slide starts, so the
        // toolbar is visible while it moves back to translationY 0.
        binding.toolbar.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                binding.toolbar.setVisibility(View.VISIBLE);
                if (AppUtils.isLollipopOrLater()) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).translationY(0);


        // The current page fades in together with the toolbar.
        if (currentView != null) {
            currentView.startAnimation(fadeInAnimation);
        }

    }

    private void hideChrome() {
        // Entering fullscreen first hides the status bar as the toolbar begins to slide out.
        if (AppUtils.isLollipopOrLater()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Slides the toolbar up by its own height, off the top of the screen.
        binding.toolbar.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // INVISIBLE rather than GONE keeps the toolbar laid out, so getHeight still gives
                // the right offset for the next hide.
                binding.toolbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).translationY(-binding.toolbar.getHeight());


        if (currentView != null) {
            currentView.startAnimation(fadeOutAnimation);
        }
    }


    /**
     * Created on the thread that constructs the activity, so hideRunnable runs on that thread's
     * looper, where views may be touched.
     */
    private final Handler handler = new Handler();
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // While the overflow menu is open the hide is retried every 3000 ms until
            // onPanelClosed clears menuOpen.
            if (menuOpen) {
                //wait more
                handler.postDelayed(this, 3000);
            } else {
                hideChrome();
            }
        }
    };

}
