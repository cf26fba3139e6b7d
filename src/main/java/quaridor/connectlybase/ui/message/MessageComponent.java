/*
 * Declares the Dagger component that injects thirteen message screens, taking the bindings they
 * need from the methods that DataComponent exposes.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

/**
 * Overloads are chosen by the static type of the argument, so each object must be passed as its
 * own declared type for that type's fields to be filled.
 */
@Component(dependencies = {DataComponent.class})
public interface MessageComponent {
  void inject(ChatFragment chatFragment);

  void inject(GroupMediaFragment groupMediaFragment);

  void inject(GroupMediaFragment2 groupMediaFragment2);

  void inject(GroupMediaFragment3 groupMediaFragment3);

  void inject(PersonalChatActivity personalChatActivity);

  void inject(ImagePreviewActivity imagePreviewActivity);

  void inject(ReplyMessageDialog replyMessageDialog);

  void inject(MessageForwardActivity messageForwardActivity);

  void inject(MessageInfoActivity messageInfoActivity);

  void inject(MultiImagePreviewActivity multiImagePreviewActivity);

  void inject(MultiImageViewActivity multiImageViewActivity);

  void inject(PostAttachmentPreviewActivity postAttachmentPreviewActivity);

  void inject(RestoreHistoryActivity restoreHistoryActivity);
}
