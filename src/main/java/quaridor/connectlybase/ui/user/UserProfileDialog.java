/*
 * Shows a small profile card for one user as a dialog. newInstance packs the user, a group id, two
 * permission flags and a chat theme into the fragment arguments, and onCreateDialog unpacks them
 * into fields and builds the view. The card shows the name and either the profile picture or an
 * initial letter. Its buttons open the profile screen, a personal chat or a full-size image view,
 * each through an Intent built from those fields, so the handlers depend on onCreateDialog having
 * run first.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.ui.message.PersonalChatActivity;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import org.parceler.Parcels;

public class UserProfileDialog extends BaseFragment {
  /**
   * Assigned only in onCreateDialog and null before that, which is why trackScreen checks it.
   */
  private BasicUser basicUser;
  private String groupProfileId;
  private ChatTheme chatTheme;

  public static UserProfileDialog newInstance(BasicUser basicUser,
                                              String groupProfileId,
                                              boolean allowChat, boolean allowProfile,
                                              ChatTheme theme) {
    UserProfileDialog dialog = new UserProfileDialog();
    Bundle args = new Bundle();
    // BasicUser is wrapped with Parceler so it fits into the Bundle; onCreateDialog unwraps it
    // under the same key, so the key strings here and there must match.
    args.putParcelable("basic_user", Parcels.wrap(basicUser));
    args.putString("group_profile_id", groupProfileId);
    args.putBoolean("allow_personal_chat", allowChat);
    args.putBoolean("allow_profile_details", allowProfile);
    // The theme may be null; onCreateDialog then leaves the avatar background as the layout
    // defines it.
    args.putSerializable("extra_chat_theme", theme);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Reading from the arguments rather than from constructor parameters lets the values come back
    // when the framework recreates the fragment, since it restores the arguments Bundle.
    basicUser = Parcels.unwrap(getArguments().getParcelable("basic_user"));
    groupProfileId = getArguments().getString("group_profile_id");
    chatTheme = (ChatTheme) getArguments().getSerializable("extra_chat_theme");
    // Inflated with a null parent because the view becomes the content of the Dialog built below,
    // not a child of a container.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user_profile,
            null);
    TextView avatarLayout = (TextView) view.findViewById(R.id.avatarLayout);
    ImageView profileImage = (ImageView) view.findViewById(R.id.profileImage);
    ImageButton message = (ImageButton) view.findViewById(R.id.message);
    ImageButton profileInfo = (ImageButton) view.findViewById(R.id.profileInfo);

    message.setColorFilter(getResources().getColor(R.color.grey_600));
    profileInfo.setColorFilter(getResources().getColor(R.color.grey_600));

    boolean allowProfileDetails = getArguments().getBoolean("allow_profile_details");
    if (allowProfileDetails) {
      profileInfo.setOnClickListener(this::openUserProfile);
    } else {
      profileInfo.setVisibility(View.GONE);
    }
    boolean allowPersonalChat = getArguments().getBoolean("allow_personal_chat");
    if (allowPersonalChat) {
      // The profile flag is passed on so the chat screen gets the same restriction on profile
      // details.
      message.setOnClickListener(v -> openPersonalChat(allowProfileDetails, v));
    } else {
      message.setVisibility(View.GONE);
    }
    ((TextView) view.findViewById(R.id.name)).setText(basicUser.getDisplayName());
    // A plain Dialog with no title bar and a transparent window background, so only the inflated
    // card is visible.
    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    dialog.setContentView(view);
    // A null or empty URL counts as no picture. For a display name "anna" the avatar shows "A"; an
    // empty name leaves the avatar without text.
    if (!TextUtils.isEmpty(basicUser.getImageUrl())) {
      ImageBindings.loadImageUrl(profileImage, basicUser.getImageUrl());
    } else {
      // No picture: show the first letter of the name instead
      if (chatTheme != null) {
        avatarLayout.setBackgroundColor(chatTheme.getAvatarColor(getActivity()));
      }
      String displayName = basicUser.getDisplayName();
      // The isEmpty check comes before substring(0, 1), so a zero-length name never reaches
      // substring and cannot throw.
      avatarLayout.setText(TextUtils.isEmpty(displayName) ? null : displayName.substring(0, 1).toUpperCase());
    }

    // The image opens in the viewer only when there is a URL to show; otherwise tapping it does
    // nothing.
    if (!TextUtils.isEmpty(basicUser.getImageUrl())) {
      profileImage.setOnClickListener(this::openProfileImage);
    }
    return dialog;
  }

  private void openUserProfile(View v) {
    Intent intent = new Intent(getActivity(), UserProfileActivity.class)
            .putExtra("extra_basic_user", Parcels.wrap(basicUser))
            .putExtra("extra_group_profile_id", groupProfileId);
    startActivity(intent);
  }

  private void openPersonalChat(boolean allowProfileDetails, View v) {
    Intent intent = new Intent(getActivity(), PersonalChatActivity.class)
            .putExtra("extra_user_id", basicUser.getId())
            .putExtra("allow_profile_details", allowProfileDetails);
    startActivity(intent);
  }

  private void openProfileImage(View v) {
    Intent intent = new Intent(getActivity(), ImageViewActivity.class)
            .putExtra("extra_image_url", basicUser.getImageUrl())
            .putExtra("extra_title", basicUser.getDisplayName());
    startActivity(intent);
  }

  @Override
  protected boolean trackScreen() {
    // Returns false without logging when no user is loaded. Otherwise the screen is logged with
    // user_id, plus group_id only when a group id was given; for example, a null group id logs
    // user_id alone.
    if (basicUser == null) {
      return false;
    } else {
      EventTracker.logScreenWithParams(getClass().getSimpleName(), new HashMap<String, String>() {
        {
          put("user_id", basicUser.getId());
          if (groupProfileId != null) {
            put("group_id", groupProfileId);
          }
        }
      });
      return true;
    }
  }
}
