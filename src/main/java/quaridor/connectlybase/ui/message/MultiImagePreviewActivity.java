/*
 * Shows a set of image attachments in a swipeable full-screen pager whose toolbar and caption hide
 * on a timer and come back on tap. onCreate reads the offline-media setting, then loadFiles builds
 * imageFiles from either a parcelled message or a parcelled file list, and the activity closes if
 * no file is left. ImagePagerAdapter inflates one page per file, binds caption, sender and
 * timestamp, and tags each caption layout with its position string so onPageSelected can find the
 * caption of the current page. hideHandler, hideRunnable and menuOpen form a shared auto-hide
 * timer: scheduleHide restarts it, and the runnable keeps postponing itself while the options menu
 * is open.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ImagePreviewBaseBinding;
import quaridor.connectlybase.databinding.PagerBinding;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.BaseActivity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import io.reactivex.android.schedulers.AndroidSchedulers;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MultiImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set by onMenuOpened and cleared by onPanelClosed; hideRunnable checks it so the toolbar is
     * not slid away under an open menu.
     */
    private boolean menuOpen = false;
    private final Handler hideHandler = new Handler();
    /**
     * Makes the first page selection with a visible toolbar hide it after 1000 ms; every later
     * selection waits 3000 ms.
     */
    private boolean hintShown = false;

    PagerBinding binding;
    @Inject
    protected User user;

    /**
     * Filled once by loadFiles; pager positions, the share action and the "x of n" counter all
     * index into this list.
     */
    private List<AttachmentMessage.File> imageFiles = new ArrayList<>();
    private Message message;
    private String chatId;

    private Animation fadeInAnimation, fadeOutAnimation;
    /**
     * Caption layout of the selected page, faded together with the toolbar; null until that page's
     * view has been instantiated.
     */
    private View currentView;
    private int selectedPosition;
    private ImagePagerAdapter pagerAdapter;


    /**
     * Read once in onCreate before loadFiles, which filters on it; also decides how pages load
     * images and how sharing works.
     */
    private boolean offlineMode;


    // Hides the controls, retrying later while the options menu is open.
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (menuOpen) {
                hideHandler.postDelayed(this, 3000);
            } else {
                hideControls();
            }
        }
    };

    /**
     * The starting page comes from selectedPosition; loadFiles only takes images from the message
     * when it is a multiple-image attachment.
     */
    public static Intent createIntentForMessage(Context context, Message message, int selectedPosition) {
        Intent intent = new Intent(context, MultiImagePreviewActivity.class);
        intent.putExtra("extra_message", Parcels.wrap(message));
        intent.putExtra("extra_selected_position", selectedPosition);
        return intent;
    }

    /**
     * Sets no selected-position extra, so the pager opens on page 0; the chat id is used for
     * screen tracking and share logging.
     */
    public static Intent createIntentForFiles(Context context, List<AttachmentMessage.File> files, String chatId) {
        Intent intent = new Intent(context, MultiImagePreviewActivity.class);
        intent.putExtra("extra_attachment_files", Parcels.wrap(files));
        intent.putExtra("extra_chat_id", chatId);
        return intent;
    }

    @Override
    protected void preCreate() {
        // Fills the @Inject fields. onCreate reads appSettings and loadFiles reads user, so
        // neither may be touched before this runs.
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(MultiImagePreviewActivity.this, R.layout.activity_preview_image);

        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (AppUtils.isLollipopOrLater()) {
            // Lays the content out behind the status bar, which is made transparent on the next
            // line, so the toolbar floats over the image.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        fadeInAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillEnabled(true);

        // Must be set before loadFiles runs, because the file filter there reads it.
        offlineMode = appSettings.isSaveOfflineMediaEnabled();

        // With no usable image the activity closes and the pager is never set up.
        if (!loadFiles(getIntent())) {
            finish();
            return;
        }
        // Defaults to 0 when the intent came from createIntentForFiles.
        selectedPosition = getIntent().getIntExtra("extra_selected_position", 0);
        pagerAdapter = new ImagePagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(this);
        binding.pager.setCurrentItem(selectedPosition);
        // Called directly so the counter, caption visibility and auto-hide timer are set up for
        // the opening page whether or not the pager reports a selection for it.
        onPageSelected(selectedPosition);
    }

    @Inject
    UserProvider userRepository;


    @Inject
    AppSettingPermissionProvider appSettings;

    /**
     * Takes files from the message when it is an attachment of type TYPE_MULTIPLE_IMAGE, otherwise
     * from the file-list extra; in offline mode only files with an offline path are kept. For
     * example, three offline-mode files with no saved copy leave the list empty, so this returns
     * false and onCreate finishes the activity.
     */
    private boolean loadFiles(Intent intent) {

        message = Parcels.unwrap(intent.getParcelableExtra("extra_message"));
        timber.log.Timber.d("Message----->" + JsonUtils.toJson(message));

        if (message != null && message.getMessageType() == Message.Type.ATTACHMENT) {
            // The content is first parsed with a JsonElement payload only to read the attachment
            // type, before committing to the file-list shape below.
            AttachmentMessage<com.google.gson.JsonElement> attachmentMsg = message.getContentByType(new TypeToken<AttachmentMessage<com.google.gson.JsonElement>>() {
            });
            if (attachmentMsg.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                List<AttachmentMessage.File> files = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                }).getAttachment();

                for (AttachmentMessage.File file : files) {
                    if (offlineMode) {
                        if (file.hasOfflinePath()) {
                            imageFiles.add(file);
                        }
                    } else {
                        imageFiles.add(file);
                    }
                }
            }
        } else {
            // Also reached when a message is present but is not an attachment; a missing extra
            // gives null and adds nothing.
            List<AttachmentMessage.File> files = Parcels.unwrap(intent.getParcelableExtra("extra_attachment_files"));
            if (files != null) {
                for (AttachmentMessage.File file : files) {
                    if (offlineMode) {
                        if (file.hasOfflinePath()) {
                            imageFiles.add(file);
                        }
                    } else {
                        imageFiles.add(file);
                    }
                }
            }

        }

        // Reads the activity's own intent rather than the parameter; without a chat id extra the
        // id falls back to the message's other party.
        this.chatId = getIntent().getStringExtra("extra_chat_id");
        if (TextUtils.isEmpty(chatId) && message != null) {
            this.chatId = message.getOtherParty(user.getId());
        }

        return !imageFiles.isEmpty();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen only when a chat id is known and reports whether it did.
        if (chatId != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_image_preview, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The star toggle is always hidden; the share icon is mutated before tinting so the white
        // filter stays on this menu's copy of the drawable.
        menu.findItem(R.id.action_star_toggle).setVisible(false);
        menu.findItem(R.id.action_share).getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            // Shares the file of the page currently shown, using the pager index into imageFiles.
            AttachmentMessage.File file = imageFiles.get(binding.pager.getCurrentItem());
            shareFile(file);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline mode shares the saved local file as an image stream; otherwise the image URL,
     * rewritten by replaceImageSizeLast, is shared as plain text. The share is logged as soon as
     * the chooser is started, before any target is picked.
     */
    private void shareFile(AttachmentMessage.File file) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (offlineMode) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(this,
                    new java.io.File(file.getOfflinePath())));
        } else {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.replaceImageSizeLast(file.getUrl()));
        }
        startActivity(Intent.createChooser(shareIntent, "Share with"));
        EventLogger.logExternalShare(chatId);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        menuOpen = true;
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        menuOpen = false;
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Looks up the caption by the tag instantiateItem set; if the page view does not exist yet
        // currentView becomes null and instantiateItem assigns it later.
        selectedPosition = i;
        updateCounter(i);
        currentView = binding.pager.findViewWithTag(String.valueOf(i));
        if (currentView != null)
            currentView.setVisibility(binding.toolbar.getVisibility());

        // A hidden toolbar stays hidden on swipe; only a visible one gets its hide timer
        // restarted.
        if (binding.toolbar.getVisibility() == View.VISIBLE) {
            if (!hintShown) {
                hintShown = true;
                scheduleHide(1000);
            } else {
                scheduleHide(3000);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void updateCounter(int position) {
        // Position is zero-based, so page 0 of 5 files reads "1 of 5".
        binding.titleText.setText(String.valueOf(position + 1) + " of " + String.valueOf(imageFiles.size()));
    }

    /**
     * Tap handler for every page: a visible toolbar is hidden at once, a hidden one is shown and
     * hidden again after 3000 ms.
     */
    private void applyWindowInsets() {
        if (binding.toolbar.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
            scheduleHide(3000);
        }
    }

    private void scheduleHide(long delay) {
        // Removing first keeps at most one pending hide, so each call restarts the countdown.
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, delay);
    }

    private void showControls() {
        // setListener replaces the listener left by hideControls on the same animator, so its end
        // callback cannot set the toolbar invisible after it slides back.
        binding.toolbar.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the slide-in can be seen; clearing the fullscreen
                // flag brings the status bar back.
                binding.toolbar.setVisibility(View.VISIBLE);
                if (AppUtils.isLollipopOrLater()) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).translationY(0);

        if (currentView != null) {
            currentView.startAnimation(fadeInAnimation);
        }

    }

    /**
     * The fullscreen flag is added before the slide so the status bar goes with the toolbar; the
     * toolbar moves up by its own height and turns INVISIBLE only when the animation ends.
     */
    private void hideControls() {
        if (AppUtils.isLollipopOrLater()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        binding.toolbar.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.toolbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).translationY(-binding.toolbar.getHeight());

        if (currentView != null) {
            currentView.startAnimation(fadeOutAnimation);
        }

    }

    class ImagePagerAdapter extends PagerAdapter {

        private Context context;

        ImagePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view itself as the key object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object objectobject) {
            container.removeView((View) objectobject);
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so nothing is restored either.
            return null;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page gets a fresh binding; destroyItem removes its root view when the pager
            // drops the page.
            ImagePreviewBaseBinding binding = ImagePreviewBaseBinding.inflate(LayoutInflater.from(context));
            AttachmentMessage.File file = imageFiles.get(position);
            timber.log.Timber.d("imageFiles---->" + imageFiles.size());
            binding.setCaption(file.getCaptionName());
            if (message != null) {
                // Own messages show the current user; otherwise the cached sender is bound, which
                // may be null, and when nothing is cached a fetch is started that rebinds the page
                // through bindUser once it returns.
                boolean self = message.isSentBy(user.getId());
                binding.setSelf(self);
                if (self) {
                    binding.setUser(user);
                } else {
                    BasicUser user = userRepository.getCachedUser(message.getSender());
                    if (user == null) {
                        disposables.add(userRepository.getUser(message.getSender())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(fetchedUser -> bindUser(binding, fetchedUser), Throwable::printStackTrace));
                    }
                    binding.setUser(user);
                }
                // Here user is the injected current user again, since the local BasicUser only
                // lives inside the else branch.
                binding.setTimestamp(message.getTimeFor(user.getId()));
            }
            binding.setMediaType(1);


            // In offline mode only local files are shown.
            if (offlineMode) {
                binding.photoView.setImageURI(Uri.fromFile(new java.io.File(file.getOfflinePath())));
            } else {
                // Online, a saved local copy is still preferred over loading the URL through
                // Glide.
                if (file.getOfflinePath() != null) {
                    binding.photoView.setImageURI(Uri.fromFile(new java.io.File(file.getOfflinePath())));
                } else {
                    Glide.with(context).load(AppUtils.replaceImageSizeLast(file.getUrl())).into(binding.photoView);
                }
            }

            // Adds zoom and pan to the image; a tap anywhere on it toggles the controls.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(binding.photoView);

            photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    applyWindowInsets();
                }
            });

            // Applies the bound values now so the page is complete before it is added to the
            // container.
            binding.executePendingBindings();

            // Covers the case where onPageSelected ran before the selected page existed and left
            // currentView null.
            if (currentView == null && selectedPosition == position) {
                currentView = binding.captionLayout;
                currentView.setVisibility(MultiImagePreviewActivity.this.binding.toolbar.getVisibility());
            }
            // The same string form of the position that onPageSelected searches for.
            binding.captionLayout.setTag(String.valueOf(position));
            container.addView(binding.getRoot(), 0);
            return binding.getRoot();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on a data change instead
            // of keeping existing ones.
            return POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * A null result from the fetch leaves the page as it was.
         */
        private void bindUser(ImagePreviewBaseBinding binding, BasicUser user) throws Exception {
            if (user != null) {
                binding.setUser(user);
                binding.executePendingBindings();
            }
        }
    }
}
