/*
 * Maps each layout resource id to the binding class that wraps a view inflated from it, and also
 * maps binding tags and BR ids back to resource ids and names, for the data binding runtime's
 * DataBinderMapper contract. The static layoutIds table turns an R.layout id into a dense index
 * from 1 to 248. getDataBinder switches on that index, checks the root view's tag against the one
 * string expected for that layout, and constructs the matching binding from the component and the
 * view. getLayoutId runs the other way through the InnerLayoutIdLookup map, from tag string to
 * R.layout id, and convertBrIdToString reads names from InnerBrLookup. A layout stays consistent
 * only while three things agree: its value in layoutIds, the case label with that number, and its
 * tag key in InnerLayoutIdLookup.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.databinding.NewCaseBinding;
import quaridor.connectlybase.databinding.FieldsBindingImpl;
import quaridor.connectlybase.databinding.GroupDescriptionBinding;
import quaridor.connectlybase.databinding.FragmentJoinFormBindingImpl;
import quaridor.connectlybase.databinding.NewCaseBinding2;
import quaridor.connectlybase.databinding.ToolbarFormBinding;
import quaridor.connectlybase.databinding.CategoryFormBinding;
import quaridor.connectlybase.databinding.ToolbarLayoutBinding;
import quaridor.connectlybase.databinding.ActivityGroupFormBinding;
import quaridor.connectlybase.databinding.AnnouncementItemBindingImpl;
import quaridor.connectlybase.databinding.QuestionFormBinding;
import quaridor.connectlybase.databinding.AnnouncementBinding;
import quaridor.connectlybase.databinding.FormBinding3;
import quaridor.connectlybase.databinding.EventFormBindingImpl;
import quaridor.connectlybase.databinding.TaskFormBindingImpl;
import quaridor.connectlybase.databinding.AttachmentsBindingImpl;
import quaridor.connectlybase.databinding.ChoiceFormBindingImpl;
import quaridor.connectlybase.databinding.NoteFormBindingImpl;
import quaridor.connectlybase.databinding.BlockedUsersBinding;
import quaridor.connectlybase.databinding.PostDetailBinding;
import quaridor.connectlybase.databinding.TabbedBinding;
import quaridor.connectlybase.databinding.ViewPagerBinding;
import quaridor.connectlybase.databinding.ProfileBinding;
import quaridor.connectlybase.databinding.DialogBinding;
import quaridor.connectlybase.databinding.FormBinding;
import quaridor.connectlybase.databinding.NotificationSettingsBinding;
import quaridor.connectlybase.databinding.ChatBinding;
import quaridor.connectlybase.databinding.EventHeaderBinding;
import quaridor.connectlybase.databinding.PollResultBinding;
import quaridor.connectlybase.databinding.DescriptionBinding;
import quaridor.connectlybase.databinding.FormDialogBinding;
import quaridor.connectlybase.databinding.ChatBackgroundBinding;
import quaridor.connectlybase.databinding.GifVideoBinding;
import quaridor.connectlybase.databinding.UsersBinding;
import quaridor.connectlybase.databinding.WebViewBinding;
import quaridor.connectlybase.databinding.GroupDrawerBinding;
import quaridor.connectlybase.databinding.MembersBinding;
import quaridor.connectlybase.databinding.TabLayoutBinding;
import quaridor.connectlybase.databinding.GroupInfoBinding;
import quaridor.connectlybase.databinding.GroupSettingsBinding;
import quaridor.connectlybase.databinding.GroupSettingsBindingImpl;
import quaridor.connectlybase.databinding.MemberListBindingImpl;
import quaridor.connectlybase.databinding.ResourcesBindingImpl;
import quaridor.connectlybase.databinding.LinkPostBinding;
import quaridor.connectlybase.databinding.LocationMediaBinding;
import quaridor.connectlybase.databinding.PhotoEditorBinding;
import quaridor.connectlybase.databinding.PhotoViewBinding;
import quaridor.connectlybase.databinding.ChartResultsBindingImpl;
import quaridor.connectlybase.databinding.EmptyPeopleBindingImpl;
import quaridor.connectlybase.databinding.ChatUsersBindingImpl;
import quaridor.connectlybase.databinding.JoinFormBindingImpl;
import quaridor.connectlybase.databinding.RecyclerToolbarBindingImpl;
import quaridor.connectlybase.databinding.MessageStatusBindingImpl;
import quaridor.connectlybase.databinding.SubgroupsBindingImpl;
import quaridor.connectlybase.databinding.ChatBindingImpl;
import quaridor.connectlybase.databinding.ContactInfoBinding;
import quaridor.connectlybase.databinding.PeopleListWithTabsBinding;
import quaridor.connectlybase.databinding.ShareResultBinding;
import quaridor.connectlybase.databinding.EmptyPeopleBinding2;
import quaridor.connectlybase.databinding.PeopleResponseBinding;
import quaridor.connectlybase.databinding.PagerToolbarBinding;
import quaridor.connectlybase.databinding.FragmentPostDetailBinding;
import quaridor.connectlybase.databinding.MainBinding;
import quaridor.connectlybase.databinding.ContainerBinding;
import quaridor.connectlybase.databinding.RestoreBinding;
import quaridor.connectlybase.databinding.ThemePickerBinding;
import quaridor.connectlybase.databinding.FolderPickerBinding;
import quaridor.connectlybase.databinding.CategoriesBinding;
import quaridor.connectlybase.databinding.SettingsBinding;
import quaridor.connectlybase.databinding.MainBinding2;
import quaridor.connectlybase.databinding.ContainerBinding2;
import quaridor.connectlybase.databinding.TaskDetailBinding;
import quaridor.connectlybase.databinding.TaskEditBinding;
import quaridor.connectlybase.databinding.GroupEditBindingImpl;
import quaridor.connectlybase.databinding.ProfileEditBindingImpl;
import quaridor.connectlybase.databinding.GroupDetailsBindingImpl;
import quaridor.connectlybase.databinding.OtpVerifyBinding;
import quaridor.connectlybase.databinding.ContactBinding2;
import quaridor.connectlybase.databinding.RecyclerScreenBinding;
import quaridor.connectlybase.databinding.WebViewBinding2;
import quaridor.connectlybase.databinding.DialogAddResourceCategoryImplBinding;
import quaridor.connectlybase.databinding.MessageDetailsBinding;
import quaridor.connectlybase.databinding.ExpiryOptionsBinding;
import quaridor.connectlybase.databinding.EditTextItemBinding;
import quaridor.connectlybase.databinding.TwoEditTextsBinding;
import quaridor.connectlybase.databinding.CheckBoxItemBinding;
import quaridor.connectlybase.databinding.DestructMessagesTimeSelectionBindingImpl;
import quaridor.connectlybase.databinding.MuteTimeSelectionBindingImpl;
import quaridor.connectlybase.databinding.AttachmentMessageItemBinding;
import quaridor.connectlybase.databinding.ChoiceResultsBinding;
import quaridor.connectlybase.databinding.ProfileItemBinding;
import quaridor.connectlybase.databinding.ResultsStatsBinding;
import quaridor.connectlybase.databinding.InvitesBinding;
import quaridor.connectlybase.databinding.ChatFragmentBinding2;
import quaridor.connectlybase.databinding.MembersBinding2;
import quaridor.connectlybase.databinding.FragmentChatListBindingImpl;
import quaridor.connectlybase.databinding.MessageResponseBindingImpl;
import quaridor.connectlybase.databinding.FragmentExploreGroupBindingImpl;
import quaridor.connectlybase.databinding.TabbedLayoutBindingImpl;
import quaridor.connectlybase.databinding.FragmentFilesBindingImpl;
import quaridor.connectlybase.databinding.FragmentGroupInvitesBindingImpl;
import quaridor.connectlybase.databinding.GroupInvitesBindingImpl;
import quaridor.connectlybase.databinding.TabsBindingImpl;
import quaridor.connectlybase.databinding.FragmentLinkBindingImpl;
import quaridor.connectlybase.databinding.FragmentManageResourceCategoriesBindingImpl;
import quaridor.connectlybase.databinding.FragmentMediaBindingImpl;
import quaridor.connectlybase.databinding.FragmentMyTopicsBindingImpl;
import quaridor.connectlybase.databinding.FragmentResourceBinding;
import quaridor.connectlybase.databinding.FragmentResourceCategoryListBindingImpl;
import quaridor.connectlybase.databinding.FragmentResourceListBindingImpl;
import quaridor.connectlybase.databinding.FragmentResponseAnnouncementBindingImpl;
import quaridor.connectlybase.databinding.ResultAggregationBinding;
import quaridor.connectlybase.databinding.ResultAttachmentBinding;
import quaridor.connectlybase.databinding.ResultLikeDislikeBindingImpl;
import quaridor.connectlybase.databinding.ResultChoiceBindingImpl;
import quaridor.connectlybase.databinding.EventResultBinding;
import quaridor.connectlybase.databinding.ResultPostBindingImpl;
import quaridor.connectlybase.databinding.SelectChatBindingImpl;
import quaridor.connectlybase.databinding.FragmentSelectPersonalResourceBindingImpl;
import quaridor.connectlybase.databinding.FragmentTalukaModuleBindingImpl;
import quaridor.connectlybase.databinding.FragmentUserIntroductionBindingImpl;
import quaridor.connectlybase.databinding.GridItemAddImageBindingImpl;
import quaridor.connectlybase.databinding.GridItemAddMediaBindingImpl;
import quaridor.connectlybase.databinding.GridItemFeedbackAddImageBindingImpl;
import quaridor.connectlybase.databinding.GridItemGroupCategoryBindingImpl;
import quaridor.connectlybase.databinding.SelectableItemBindingImpl;
import quaridor.connectlybase.databinding.LinkGroupItemBindingImpl;
import quaridor.connectlybase.databinding.MediaGroupItemBindingImpl;
import quaridor.connectlybase.databinding.RatioImageCardBinding;
import quaridor.connectlybase.databinding.ResourceVideoItemBinding;
import quaridor.connectlybase.databinding.ResourceCategoryItemBinding;
import quaridor.connectlybase.databinding.LayoutAddImageCaptionBinding;
import quaridor.connectlybase.databinding.LayoutAnnouncementMessageDetailsBinding;
import quaridor.connectlybase.databinding.LayoutAttachCustomMessageDialogTitleBinding;
import quaridor.connectlybase.databinding.LayoutAttachmentBinding;
import quaridor.connectlybase.databinding.LayoutChatThemePreviewBinding;
import quaridor.connectlybase.databinding.LayoutColorForImageEditBinding;
import quaridor.connectlybase.databinding.LayoutCustomAttachmentBinding;
import quaridor.connectlybase.databinding.MessageHeaderBinding;
import quaridor.connectlybase.databinding.TextMessageBinding;
import quaridor.connectlybase.databinding.EditTextBinding;
import quaridor.connectlybase.databinding.ColorPickerBinding;
import quaridor.connectlybase.databinding.ViewBinding;
import quaridor.connectlybase.databinding.EventMessageBinding;
import quaridor.connectlybase.databinding.FilePreviewBinding;
import quaridor.connectlybase.databinding.GroupNavigationBinding;
import quaridor.connectlybase.databinding.TextStatsBinding;
import quaridor.connectlybase.databinding.TagRowBinding;
import quaridor.connectlybase.databinding.ImagePreviewBinding;
import quaridor.connectlybase.databinding.LinkMessageBindingImpl;
import quaridor.connectlybase.databinding.MessageHeaderBindingImpl;
import quaridor.connectlybase.databinding.MessageInfoActionTitleBindingImpl;
import quaridor.connectlybase.databinding.UserTextBindingImpl;
import quaridor.connectlybase.databinding.FlagBindingImpl;
import quaridor.connectlybase.databinding.AttachmentImageBinding;
import quaridor.connectlybase.databinding.MultiImageMessageBindingImpl;
import quaridor.connectlybase.databinding.PollAggregationBindingImpl;
import quaridor.connectlybase.databinding.MessageBubbleBinding;
import quaridor.connectlybase.databinding.PostAttachmentBindingImpl;
import quaridor.connectlybase.databinding.RecyclerRefreshBinding;
import quaridor.connectlybase.databinding.MessagePreviewBinding;
import quaridor.connectlybase.databinding.TextPairBinding;
import quaridor.connectlybase.databinding.TagCancelBinding;
import quaridor.connectlybase.databinding.GroupContainerBinding;
import quaridor.connectlybase.databinding.ContactDetailBindingImpl;
import quaridor.connectlybase.databinding.ListItemEditBindingImpl;
import quaridor.connectlybase.databinding.AnnouncementAttachmentBindingImpl;
import quaridor.connectlybase.databinding.AnnouncementResultAttachmentBindingImpl;
import quaridor.connectlybase.databinding.ListItemCaseBindingImpl;
import quaridor.connectlybase.databinding.CaseAttachmentBindingImpl;
import quaridor.connectlybase.databinding.ListItemChatBindingImpl;
import quaridor.connectlybase.databinding.ListItemChoiceResultByResponseBindingImpl;
import quaridor.connectlybase.databinding.EmojiItemBinding;
import quaridor.connectlybase.databinding.ListItemExploreGroupBinding;
import quaridor.connectlybase.databinding.ExternalContactInviteBindingImpl;
import quaridor.connectlybase.databinding.GroupBlockedUserItemBindingImpl;
import quaridor.connectlybase.databinding.GroupInviteItemBindingImpl;
import quaridor.connectlybase.databinding.GroupMemberInviteItemBindingImpl;
import quaridor.connectlybase.databinding.GroupInviteItemBindingImpl2;
import quaridor.connectlybase.databinding.GroupShareItemBindingImpl;
import quaridor.connectlybase.databinding.GroupSubscriberItemBindingImpl;
import quaridor.connectlybase.databinding.HierarchicalResourceBindingImpl;
import quaridor.connectlybase.databinding.JoinFormFieldBindingImpl;
import quaridor.connectlybase.databinding.LikerItemBindingImpl;
import quaridor.connectlybase.databinding.ManageCategoryBindingImpl;
import quaridor.connectlybase.databinding.ListItemImageBinding;
import quaridor.connectlybase.databinding.ListItemMentionUserBindingImpl;
import quaridor.connectlybase.databinding.MessageItemBinding5;
import quaridor.connectlybase.databinding.MessageItemBindingImpl;
import quaridor.connectlybase.databinding.AggregationMessageBindingImpl;
import quaridor.connectlybase.databinding.AnnouncementItemBinding;
import quaridor.connectlybase.databinding.MessageAttachmentAudioBindingImpl;
import quaridor.connectlybase.databinding.MessageAttachmentFileBindingImpl;
import quaridor.connectlybase.databinding.ChatMessageBinding;
import quaridor.connectlybase.databinding.MessageAttachmentImageBindingImpl;
import quaridor.connectlybase.databinding.MessageAttachmentLocationItemBinding;
import quaridor.connectlybase.databinding.MessageAttachmentMultipleImageBindingImpl;
import quaridor.connectlybase.databinding.ListItemMessageAttachmentImagesBinding;
import quaridor.connectlybase.databinding.MessageAttachmentVoiceBindingImpl;
import quaridor.connectlybase.databinding.MessageItemBindingImpl2;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding2;
import quaridor.connectlybase.databinding.MessageDatePanelBinding;
import quaridor.connectlybase.databinding.MessageItemBinding6;
import quaridor.connectlybase.databinding.GroupItemBinding;
import quaridor.connectlybase.databinding.MessageHeaderContainerBindingImpl;
import quaridor.connectlybase.databinding.MessageLikeDislikePollBindingImpl;
import quaridor.connectlybase.databinding.ListItemMessageLinkBindingImpl;
import quaridor.connectlybase.databinding.MultiChoiceMessageBinding;
import quaridor.connectlybase.databinding.UnreadPanelBindingImpl;
import quaridor.connectlybase.databinding.MessagePostBindingImpl;
import quaridor.connectlybase.databinding.SingleOpinionPollItemBindingImpl;
import quaridor.connectlybase.databinding.TaskMessageItemBinding2;
import quaridor.connectlybase.databinding.UnsupportedMessageBindingImpl;
import quaridor.connectlybase.databinding.VersionUnsupportedMessageBindingImpl;
import quaridor.connectlybase.databinding.MultiImageViewBindingImpl;
import quaridor.connectlybase.databinding.MyGroupItemBindingImpl;
import quaridor.connectlybase.databinding.GroupItemBindingImpl;
import quaridor.connectlybase.databinding.PersonalResourceFolderBindingImpl;
import quaridor.connectlybase.databinding.PersonalResourcesBindingImpl;
import quaridor.connectlybase.databinding.TextPairImplBinding;
import quaridor.connectlybase.databinding.PollOptionImplBinding;
import quaridor.connectlybase.databinding.PostAttachmentImplBinding;
import quaridor.connectlybase.databinding.PostResultAttachmentsImplBinding;
import quaridor.connectlybase.databinding.ProgressImplBinding;
import quaridor.connectlybase.databinding.ResourceListItemBindingImpl;
import quaridor.connectlybase.databinding.CardImageBinding;
import quaridor.connectlybase.databinding.ResourceCategoryBindingImpl;
import quaridor.connectlybase.databinding.ResourceFolderBindingImpl;
import quaridor.connectlybase.databinding.ResourceRootFolderBindingImpl;
import quaridor.connectlybase.databinding.ResultChoiceBindingImpl2;
import quaridor.connectlybase.databinding.ResultAggregationBindingImpl;
import quaridor.connectlybase.databinding.MultiChoicePeopleBindingImpl;
import quaridor.connectlybase.databinding.SingleChoicePeopleBindingImpl;
import quaridor.connectlybase.databinding.ToolbarTitleBinding;
import quaridor.connectlybase.databinding.ContactItemBinding;
import quaridor.connectlybase.databinding.IconItemBinding;
import quaridor.connectlybase.databinding.GroupSummaryBinding;
import quaridor.connectlybase.databinding.SingleTextBinding2;
import quaridor.connectlybase.databinding.TalukaItemRowBinding;
import quaridor.connectlybase.databinding.TaskItemRowBinding;
import quaridor.connectlybase.databinding.TaskItemBindingImpl;
import quaridor.connectlybase.databinding.TimelineItemBindingImpl;
import quaridor.connectlybase.databinding.UserItemBindingImpl;
import quaridor.connectlybase.databinding.ChatMessageBindingImpl;
import quaridor.connectlybase.databinding.UserIntroductionResultBindingImpl;
import quaridor.connectlybase.databinding.MessageStatusItemBinding2;
import quaridor.connectlybase.databinding.SemiboldTextBinding;
import quaridor.connectlybase.databinding.ToolbarTitleBinding2;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup state lives in static tables, so instances carry nothing of their own and any two
 * instances answer every query identically; collectDependencies relies on the same property when
 * it creates new mapper instances on each call.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps an R.layout resource id to the case index used by getDataBinder's switch. The 248 is the
   * initial capacity and equals the number of entries put in the static block below, so the
   * backing arrays never need to grow. The table is filled once during class initialisation and
   * nothing else in this class writes to it, so it is read-only afterwards.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(248);

  static {
    // Indices 1 to 80 cover the activity_ layouts. Each value must equal the case label that
    // handles the layout; for example R.layout.activity_add_resource is given 7, and case 7 is the
    // one that checks the tag 'layout/activity_add_resource_0'. Changing a value without changing
    // the case would send that layout to another layout's tag check, and that check would then
    // throw.
    layoutIds.put(R.layout.activity_add_case, 1);
    layoutIds.put(R.layout.activity_add_group_join_form, 2);
    layoutIds.put(R.layout.activity_add_group_name, 3);
    layoutIds.put(R.layout.activity_add_group_type, 4);
    layoutIds.put(R.layout.activity_add_idea, 5);
    layoutIds.put(R.layout.activity_add_personal_resource, 6);
    layoutIds.put(R.layout.activity_add_resource, 7);
    layoutIds.put(R.layout.activity_aggregation_people_response, 8);
    layoutIds.put(R.layout.activity_announcement, 9);
    layoutIds.put(R.layout.activity_announcement_dialog, 10);
    layoutIds.put(R.layout.activity_attach_aggregation, 11);
    layoutIds.put(R.layout.activity_attach_announcement, 12);
    layoutIds.put(R.layout.activity_attach_custom_form, 13);
    layoutIds.put(R.layout.activity_attach_event, 14);
    layoutIds.put(R.layout.activity_attach_like_dislike, 15);
    layoutIds.put(R.layout.activity_attach_post, 16);
    layoutIds.put(R.layout.activity_attach_single_multi_choice, 17);
    layoutIds.put(R.layout.activity_attach_task, 18);
    layoutIds.put(R.layout.activity_blocked_users, 19);
    layoutIds.put(R.layout.activity_case_detail, 20);
    layoutIds.put(R.layout.activity_case_list, 21);
    layoutIds.put(R.layout.activity_chat_theme_preview, 22);
    layoutIds.put(R.layout.activity_custom_form_people_response, 23);
    layoutIds.put(R.layout.activity_custom_form_response, 24);
    layoutIds.put(R.layout.activity_custom_form_result_detail, 25);
    layoutIds.put(R.layout.activity_custom_notification_settings, 26);
    layoutIds.put(R.layout.activity_discussion, 27);
    layoutIds.put(R.layout.activity_event_response_by_people, 28);
    layoutIds.put(R.layout.activity_event_response_chart, 29);
    layoutIds.put(R.layout.activity_feedback, 30);
    layoutIds.put(R.layout.activity_fill_group_join_form, 31);
    layoutIds.put(R.layout.activity_frame_with_title, 32);
    layoutIds.put(R.layout.activity_gif_view, 33);
    layoutIds.put(R.layout.activity_group_blocked_users, 34);
    layoutIds.put(R.layout.activity_group_custom_module, 35);
    layoutIds.put(R.layout.activity_group_detail, 36);
    layoutIds.put(R.layout.activity_group_invite, 37);
    layoutIds.put(R.layout.activity_group_media, 38);
    layoutIds.put(R.layout.activity_group_overview, 39);
    layoutIds.put(R.layout.activity_group_privacy_settings, 40);
    layoutIds.put(R.layout.activity_group_settings, 41);
    layoutIds.put(R.layout.activity_group_subscriber, 42);
    layoutIds.put(R.layout.activity_hierarchical_group_bookmark, 43);
    layoutIds.put(R.layout.activity_hirerachical_group_bookmark_details, 44);
    layoutIds.put(R.layout.activity_idea_detail, 45);
    layoutIds.put(R.layout.activity_image_editing, 46);
    layoutIds.put(R.layout.activity_image_view, 47);
    layoutIds.put(R.layout.activity_like_dislike_response_chart, 48);
    layoutIds.put(R.layout.activity_like_dislike_response_people, 49);
    layoutIds.put(R.layout.activity_like_list, 50);
    layoutIds.put(R.layout.activity_login, 51);
    layoutIds.put(R.layout.activity_message_forward, 52);
    layoutIds.put(R.layout.activity_message_info, 53);
    layoutIds.put(R.layout.activity_my_group, 54);
    layoutIds.put(R.layout.activity_personal_chat, 55);
    layoutIds.put(R.layout.activity_pic_contact_details, 56);
    layoutIds.put(R.layout.activity_pick_multiple_images, 57);
    layoutIds.put(R.layout.activity_poll_response_chart, 58);
    layoutIds.put(R.layout.activity_poll_response_people, 59);
    layoutIds.put(R.layout.activity_poll_view_response, 60);
    layoutIds.put(R.layout.activity_preview_image, 61);
    layoutIds.put(R.layout.activity_resource_detail, 62);
    layoutIds.put(R.layout.activity_resources, 63);
    layoutIds.put(R.layout.activity_resources_by_category, 64);
    layoutIds.put(R.layout.activity_restore_history, 65);
    layoutIds.put(R.layout.activity_select_chat_theme, 66);
    layoutIds.put(R.layout.activity_select_folder, 67);
    layoutIds.put(R.layout.activity_select_group_category, 68);
    layoutIds.put(R.layout.activity_sub_settings, 69);
    layoutIds.put(R.layout.activity_subgroups, 70);
    layoutIds.put(R.layout.activity_taluka_module, 71);
    layoutIds.put(R.layout.activity_task_response_multi_checklist, 72);
    layoutIds.put(R.layout.activity_task_response_single_checklist, 73);
    layoutIds.put(R.layout.activity_update_group, 74);
    layoutIds.put(R.layout.activity_update_profile, 75);
    layoutIds.put(R.layout.activity_user_profile, 76);
    layoutIds.put(R.layout.activity_verification, 77);
    layoutIds.put(R.layout.activity_view_contact_attachment, 78);
    layoutIds.put(R.layout.activity_view_multi_image, 79);
    layoutIds.put(R.layout.activity_web_url, 80);
    // Indices 81 to 91 are the dialog_ layouts, carrying on from the activity_ block with no gaps.
    // A new layout may take any unused positive value as long as a case with the same number
    // exists. It may not take 0, because getDataBinder treats any value that is not above 0 as an
    // unknown layout.
    layoutIds.put(R.layout.dialog_add_resource_category, 81);
    layoutIds.put(R.layout.dialog_aggregation, 82);
    layoutIds.put(R.layout.dialog_block_user_time_selection, 83);
    layoutIds.put(R.layout.dialog_create_new_folder, 84);
    layoutIds.put(R.layout.dialog_custom_host, 85);
    layoutIds.put(R.layout.dialog_delete_messages, 86);
    layoutIds.put(R.layout.dialog_destruct_messages_time_selection, 87);
    layoutIds.put(R.layout.dialog_mute_time_selection, 88);
    layoutIds.put(R.layout.dialog_reply_message, 89);
    layoutIds.put(R.layout.dialog_single_multi_opinion_poll, 90);
    layoutIds.put(R.layout.dialog_user_profile, 91);
    // Indices 92 to 121 are the fragment_ layouts. For example, R.layout.fragment_chat is given
    // 94, and case 94 builds ChatFragmentBinding2 once the tag matches.
    layoutIds.put(R.layout.fragment_aggregation_chart, 92);
    layoutIds.put(R.layout.fragment_all_invites, 93);
    layoutIds.put(R.layout.fragment_chat, 94);
    layoutIds.put(R.layout.fragment_chat_contact, 95);
    layoutIds.put(R.layout.fragment_chat_list, 96);
    layoutIds.put(R.layout.fragment_custom_form_result, 97);
    layoutIds.put(R.layout.fragment_explore_group, 98);
    layoutIds.put(R.layout.fragment_favourites, 99);
    layoutIds.put(R.layout.fragment_files, 100);
    layoutIds.put(R.layout.fragment_group_invites_list, 101);
    layoutIds.put(R.layout.fragment_group_join_requests, 102);
    layoutIds.put(R.layout.fragment_groups, 103);
    layoutIds.put(R.layout.fragment_link, 104);
    layoutIds.put(R.layout.fragment_manage_resource_categories, 105);
    layoutIds.put(R.layout.fragment_media, 106);
    layoutIds.put(R.layout.fragment_my_topics, 107);
    layoutIds.put(R.layout.fragment_personal_resources, 108);
    layoutIds.put(R.layout.fragment_resource_category_list, 109);
    layoutIds.put(R.layout.fragment_resource_list, 110);
    layoutIds.put(R.layout.fragment_response_announcement, 111);
    layoutIds.put(R.layout.fragment_result_aggregation, 112);
    layoutIds.put(R.layout.fragment_result_announcement, 113);
    layoutIds.put(R.layout.fragment_result_binary, 114);
    layoutIds.put(R.layout.fragment_result_choice, 115);
    layoutIds.put(R.layout.fragment_result_event, 116);
    layoutIds.put(R.layout.fragment_result_post, 117);
    layoutIds.put(R.layout.fragment_select_chat, 118);
    layoutIds.put(R.layout.fragment_select_personal_resource, 119);
    layoutIds.put(R.layout.fragment_taluka_module, 120);
    layoutIds.put(R.layout.fragment_user_introduction, 121);
    // Indices 122 to 131 are the grid_item_ layouts. Although grid items are likely inflated many
    // times, each inflation goes through the same single lookup and tag comparison.
    layoutIds.put(R.layout.grid_item_add_image, 122);
    layoutIds.put(R.layout.grid_item_add_media, 123);
    layoutIds.put(R.layout.grid_item_feedback_add_image, 124);
    layoutIds.put(R.layout.grid_item_group_category, 125);
    layoutIds.put(R.layout.grid_item_group_files, 126);
    layoutIds.put(R.layout.grid_item_group_link, 127);
    layoutIds.put(R.layout.grid_item_group_media, 128);
    layoutIds.put(R.layout.grid_item_group_theme, 129);
    layoutIds.put(R.layout.grid_item_resource, 130);
    layoutIds.put(R.layout.grid_item_resource_category, 131);
    // Indices 132 to 165 are the layout_ prefixed layouts. Some of these names contain spellings
    // such as 'cuatom' and 'hirerachical'. They must match the resource names exactly, both here
    // and in the tag strings, or the entry would refer to another resource.
    layoutIds.put(R.layout.layout_add_image_caption, 132);
    layoutIds.put(R.layout.layout_announcement_message_details, 133);
    layoutIds.put(R.layout.layout_attach_cuatom_message_dialog_title, 134);
    layoutIds.put(R.layout.layout_attachment, 135);
    layoutIds.put(R.layout.layout_chat_theme_preview, 136);
    layoutIds.put(R.layout.layout_color_for_image_edit, 137);
    layoutIds.put(R.layout.layout_custom_attachment, 138);
    layoutIds.put(R.layout.layout_custom_message_header, 139);
    layoutIds.put(R.layout.layout_dialog_message, 140);
    layoutIds.put(R.layout.layout_dialog_reject_invite, 141);
    layoutIds.put(R.layout.layout_dialog_text_for_image, 142);
    layoutIds.put(R.layout.layout_dialog_top_line, 143);
    layoutIds.put(R.layout.layout_event_message_details, 144);
    layoutIds.put(R.layout.layout_file_preview, 145);
    layoutIds.put(R.layout.layout_group_navigation_profile, 146);
    layoutIds.put(R.layout.layout_group_type_info, 147);
    layoutIds.put(R.layout.layout_hirerachical_tag, 148);
    layoutIds.put(R.layout.layout_image_preview, 149);
    layoutIds.put(R.layout.layout_link_preview, 150);
    layoutIds.put(R.layout.layout_message_header, 151);
    layoutIds.put(R.layout.layout_message_info_action_title, 152);
    layoutIds.put(R.layout.layout_message_last_response, 153);
    layoutIds.put(R.layout.layout_message_load_more, 154);
    layoutIds.put(R.layout.layout_message_status, 155);
    layoutIds.put(R.layout.layout_multi_image_message, 156);
    layoutIds.put(R.layout.layout_poll_and_aggregation_details, 157);
    layoutIds.put(R.layout.layout_post_attachment_message, 158);
    layoutIds.put(R.layout.layout_post_message_attachment, 159);
    layoutIds.put(R.layout.layout_recycler_view, 160);
    layoutIds.put(R.layout.layout_reply_preview, 161);
    layoutIds.put(R.layout.layout_tab, 162);
    layoutIds.put(R.layout.layout_tag, 163);
    layoutIds.put(R.layout.layout_user_common_groups, 164);
    layoutIds.put(R.layout.layout_user_profile, 165);
    // Indices 166 to 246 are the list_item_ layouts, the largest block. In this block,
    // list_item_message (188) and list_item_message1 (189) are separate layouts with separate
    // indices and separate binding classes.
    layoutIds.put(R.layout.list_item_add_value, 166);
    layoutIds.put(R.layout.list_item_announcement_attachment, 167);
    layoutIds.put(R.layout.list_item_announcement_result_attachment, 168);
    layoutIds.put(R.layout.list_item_case, 169);
    layoutIds.put(R.layout.list_item_case_attachment, 170);
    layoutIds.put(R.layout.list_item_chat, 171);
    layoutIds.put(R.layout.list_item_choice_result_by_response, 172);
    layoutIds.put(R.layout.list_item_emoji, 173);
    layoutIds.put(R.layout.list_item_explore_group, 174);
    layoutIds.put(R.layout.list_item_external_contact_invite, 175);
    layoutIds.put(R.layout.list_item_group_blocked_user, 176);
    layoutIds.put(R.layout.list_item_group_invite, 177);
    layoutIds.put(R.layout.list_item_group_member_invite, 178);
    layoutIds.put(R.layout.list_item_group_pending_invite, 179);
    layoutIds.put(R.layout.list_item_group_share, 180);
    layoutIds.put(R.layout.list_item_group_subscriber, 181);
    layoutIds.put(R.layout.list_item_hirerachical_resource, 182);
    layoutIds.put(R.layout.list_item_join_form_field, 183);
    layoutIds.put(R.layout.list_item_liker, 184);
    layoutIds.put(R.layout.list_item_manage_resource_category, 185);
    layoutIds.put(R.layout.list_item_material, 186);
    layoutIds.put(R.layout.list_item_mention_user, 187);
    layoutIds.put(R.layout.list_item_message, 188);
    layoutIds.put(R.layout.list_item_message1, 189);
    layoutIds.put(R.layout.list_item_message_aggregation, 190);
    layoutIds.put(R.layout.list_item_message_announcement, 191);
    layoutIds.put(R.layout.list_item_message_attachment_audio, 192);
    layoutIds.put(R.layout.list_item_message_attachment_contact, 193);
    layoutIds.put(R.layout.list_item_message_attachment_file, 194);
    layoutIds.put(R.layout.list_item_message_attachment_gif, 195);
    layoutIds.put(R.layout.list_item_message_attachment_image, 196);
    layoutIds.put(R.layout.list_item_message_attachment_location, 197);
    layoutIds.put(R.layout.list_item_message_attachment_multiple_image, 198);
    layoutIds.put(R.layout.list_item_message_attachment_video, 199);
    layoutIds.put(R.layout.list_item_message_attachment_voice, 200);
    layoutIds.put(R.layout.list_item_message_custom_form, 201);
    layoutIds.put(R.layout.list_item_message_date_panel, 202);
    layoutIds.put(R.layout.list_item_message_event, 203);
    layoutIds.put(R.layout.list_item_message_forward_group, 204);
    layoutIds.put(R.layout.list_item_message_header_container, 205);
    layoutIds.put(R.layout.list_item_message_like_dislike_poll, 206);
    layoutIds.put(R.layout.list_item_message_link, 207);
    layoutIds.put(R.layout.list_item_message_multi_opinion_poll, 208);
    layoutIds.put(R.layout.list_item_message_panel, 209);
    layoutIds.put(R.layout.list_item_message_post, 210);
    layoutIds.put(R.layout.list_item_message_single_opinion_poll, 211);
    layoutIds.put(R.layout.list_item_message_task, 212);
    layoutIds.put(R.layout.list_item_message_unsupported, 213);
    layoutIds.put(R.layout.list_item_message_version_unsupported, 214);
    layoutIds.put(R.layout.list_item_multi_image_view, 215);
    layoutIds.put(R.layout.list_item_my_group, 216);
    layoutIds.put(R.layout.list_item_my_subgroup, 217);
    layoutIds.put(R.layout.list_item_personal_resource_folder, 218);
    layoutIds.put(R.layout.list_item_personal_resources, 219);
    layoutIds.put(R.layout.list_item_phone, 220);
    layoutIds.put(R.layout.list_item_poll_option, 221);
    layoutIds.put(R.layout.list_item_post_attachment, 222);
    layoutIds.put(R.layout.list_item_post_result_attachments, 223);
    layoutIds.put(R.layout.list_item_progress, 224);
    layoutIds.put(R.layout.list_item_resource, 225);
    layoutIds.put(R.layout.list_item_resource_attachment, 226);
    layoutIds.put(R.layout.list_item_resource_category, 227);
    layoutIds.put(R.layout.list_item_resource_folder, 228);
    layoutIds.put(R.layout.list_item_resource_root_folder, 229);
    layoutIds.put(R.layout.list_item_response_options, 230);
    layoutIds.put(R.layout.list_item_result_aggregation, 231);
    layoutIds.put(R.layout.list_item_result_multi_choice_people, 232);
    layoutIds.put(R.layout.list_item_result_single_choice_people, 233);
    layoutIds.put(R.layout.list_item_search, 234);
    layoutIds.put(R.layout.list_item_select_contact, 235);
    layoutIds.put(R.layout.list_item_settings, 236);
    layoutIds.put(R.layout.list_item_simple_group, 237);
    layoutIds.put(R.layout.list_item_simple_text, 238);
    layoutIds.put(R.layout.list_item_taluka, 239);
    layoutIds.put(R.layout.list_item_task, 240);
    layoutIds.put(R.layout.list_item_task_checklist, 241);
    layoutIds.put(R.layout.list_item_time_line, 242);
    layoutIds.put(R.layout.list_item_user, 243);
    layoutIds.put(R.layout.list_item_user_introduction, 244);
    layoutIds.put(R.layout.list_item_user_introduction_result, 245);
    layoutIds.put(R.layout.list_item_user_message_status, 246);
    // menu_badge is index 247. It is the only layout in this table with a menu_ prefix.
    layoutIds.put(R.layout.menu_badge, 247);
    // This last entry is index 248, which equals the number of entries and the table's initial
    // capacity. The next new layout would take 249 and would need case 249 in getDataBinder.
    layoutIds.put(R.layout.view_collapsing_toolbar_title, 248);
  }

  /**
   * Builds the binding for one inflated view in three steps. First the resource id is translated
   * to an index. Next the view is required to carry a tag. Last, the case for that index compares
   * the tag with the one expected string and constructs the binding from the component and the
   * view. There are three possible outcomes: a new binding, null for a layout not in layoutIds, or
   * an exception when the tag is missing or differs from the expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.activity_add_case this yields 1, and case 1 below builds
    // NewCaseBinding. For any id not put in layoutIds it yields 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only known layouts get past this check. For an unknown layout the tag is never read, so even
    // an untagged view returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // The id alone chooses the case. The tag must then agree with that choice, which catches a
      // view passed together with the id of a different layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here, before the switch runs, so it fails with the same message for
        // every one of the 248 layouts and no layout-specific message is produced.
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact, case-sensitive equals against one tag string,
      // then either a new binding or an IllegalArgumentException. The string literal is the
      // receiver of equals, so a tag that is not a String simply fails the comparison and reaches
      // the throw.
      switch(localizedLayoutId) {
        // Index 1 comes from R.layout.activity_add_case. Its tag string is also the key that
        // getLayoutId maps back to that id, so the two directions stay paired.
        case  1: {
          if("layout/activity_add_case_0".equals(tag)) {
            return new NewCaseBinding(component, view);
          }
          // Example: a view tagged 'layout/activity_add_case_1' reaches this throw with the
          // message 'The tag for activity_add_case is invalid. Received:
          // layout/activity_add_case_1'. Nothing in this class catches it, so it goes to whoever
          // requested the binding.
          throw new IllegalArgumentException("The tag for activity_add_case is invalid. Received: " + tag);
        }
        // Index 2 is the value put for R.layout.activity_add_group_join_form. Only its exact tag
        // builds FieldsBindingImpl.
        case  2: {
          if("layout/activity_add_group_join_form_0".equals(tag)) {
            return new FieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_group_join_form is invalid. Received: " + tag);
        }
        // Index 3 is the value put for R.layout.activity_add_group_name. The binding built here is
        // GroupDescriptionBinding, not a class named after the layout.
        case  3: {
          if("layout/activity_add_group_name_0".equals(tag)) {
            return new GroupDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_group_name is invalid. Received: " + tag);
        }
        // Index 4 comes from R.layout.activity_add_group_type. Only the exact tag
        // 'layout/activity_add_group_type_0' yields FragmentJoinFormBindingImpl.
        case  4: {
          if("layout/activity_add_group_type_0".equals(tag)) {
            return new FragmentJoinFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_group_type is invalid. Received: " + tag);
        }
        // Index 5 is R.layout.activity_add_idea. It builds NewCaseBinding2, while the similarly
        // named NewCaseBinding belongs to index 1, so the two are not interchangeable.
        case  5: {
          if("layout/activity_add_idea_0".equals(tag)) {
            return new NewCaseBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_idea is invalid. Received: " + tag);
        }
        // Index 6 is R.layout.activity_add_personal_resource. A matching tag yields
        // ToolbarFormBinding; any other tag throws.
        case  6: {
          if("layout/activity_add_personal_resource_0".equals(tag)) {
            return new ToolbarFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_personal_resource is invalid. Received: " + tag);
        }
        // Index 7 is R.layout.activity_add_resource. The tag 'layout/activity_add_resource_0' is
        // required before CategoryFormBinding is constructed.
        case  7: {
          if("layout/activity_add_resource_0".equals(tag)) {
            return new CategoryFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_resource is invalid. Received: " + tag);
        }
        // Index 8 is R.layout.activity_aggregation_people_response. Its binding is
        // ToolbarLayoutBinding, and its tag is also a key in InnerLayoutIdLookup.
        case  8: {
          if("layout/activity_aggregation_people_response_0".equals(tag)) {
            return new ToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aggregation_people_response is invalid. Received: " + tag);
        }
        // Index 9 is R.layout.activity_announcement. Only its exact tag builds
        // ActivityGroupFormBinding.
        case  9: {
          if("layout/activity_announcement_0".equals(tag)) {
            return new ActivityGroupFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_announcement is invalid. Received: " + tag);
        }
        // Index 10 is R.layout.activity_announcement_dialog. It builds
        // AnnouncementItemBindingImpl, while AnnouncementItemBinding without Impl is built by
        // index 191 for list_item_message_announcement.
        case  10: {
          if("layout/activity_announcement_dialog_0".equals(tag)) {
            return new AnnouncementItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_announcement_dialog is invalid. Received: " + tag);
        }
        // Index 11 is R.layout.activity_attach_aggregation. A matching tag yields
        // QuestionFormBinding.
        case  11: {
          if("layout/activity_attach_aggregation_0".equals(tag)) {
            return new QuestionFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_aggregation is invalid. Received: " + tag);
        }
        // Index 12 is R.layout.activity_attach_announcement. A matching tag yields
        // AnnouncementBinding.
        case  12: {
          if("layout/activity_attach_announcement_0".equals(tag)) {
            return new AnnouncementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_announcement is invalid. Received: " + tag);
        }
        // Index 13 is R.layout.activity_attach_custom_form. It builds FormBinding3; FormBinding
        // belongs to index 25.
        case  13: {
          if("layout/activity_attach_custom_form_0".equals(tag)) {
            return new FormBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_custom_form is invalid. Received: " + tag);
        }
        // Index 14 is R.layout.activity_attach_event. Only its exact tag builds
        // EventFormBindingImpl.
        case  14: {
          if("layout/activity_attach_event_0".equals(tag)) {
            return new EventFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_event is invalid. Received: " + tag);
        }
        // Index 15 is R.layout.activity_attach_like_dislike. The binding constructed here is
        // TaskFormBindingImpl.
        case  15: {
          if("layout/activity_attach_like_dislike_0".equals(tag)) {
            return new TaskFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_like_dislike is invalid. Received: " + tag);
        }
        // Index 16 is R.layout.activity_attach_post. A matching tag yields AttachmentsBindingImpl.
        case  16: {
          if("layout/activity_attach_post_0".equals(tag)) {
            return new AttachmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_post is invalid. Received: " + tag);
        }
        // Index 17 is R.layout.activity_attach_single_multi_choice. Only its exact tag builds
        // ChoiceFormBindingImpl.
        case  17: {
          if("layout/activity_attach_single_multi_choice_0".equals(tag)) {
            return new ChoiceFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_single_multi_choice is invalid. Received: " + tag);
        }
        // Index 18 is R.layout.activity_attach_task. The binding constructed here is
        // NoteFormBindingImpl.
        case  18: {
          if("layout/activity_attach_task_0".equals(tag)) {
            return new NoteFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attach_task is invalid. Received: " + tag);
        }
        // Index 19 is R.layout.activity_blocked_users and builds BlockedUsersBinding. The separate
        // layout activity_group_blocked_users is index 34 and builds UsersBinding.
        case  19: {
          if("layout/activity_blocked_users_0".equals(tag)) {
            return new BlockedUsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blocked_users is invalid. Received: " + tag);
        }
        // Index 20 is R.layout.activity_case_detail. A matching tag yields PostDetailBinding.
        case  20: {
          if("layout/activity_case_detail_0".equals(tag)) {
            return new PostDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_case_detail is invalid. Received: " + tag);
        }
        // Index 21 is R.layout.activity_case_list. Only its exact tag builds TabbedBinding.
        case  21: {
          if("layout/activity_case_list_0".equals(tag)) {
            return new TabbedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_case_list is invalid. Received: " + tag);
        }
        // Index 22 is R.layout.activity_chat_theme_preview and builds ViewPagerBinding. The
        // similarly named layout_chat_theme_preview is index 136 and builds a different class.
        case  22: {
          if("layout/activity_chat_theme_preview_0".equals(tag)) {
            return new ViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_theme_preview is invalid. Received: " + tag);
        }
        // Index 23 is R.layout.activity_custom_form_people_response. A matching tag yields
        // ProfileBinding.
        case  23: {
          if("layout/activity_custom_form_people_response_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_form_people_response is invalid. Received: " + tag);
        }
        // Index 24 is R.layout.activity_custom_form_response. The binding constructed here is
        // DialogBinding.
        case  24: {
          if("layout/activity_custom_form_response_0".equals(tag)) {
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_form_response is invalid. Received: " + tag);
        }
        // Index 25 is R.layout.activity_custom_form_result_detail. Only its exact tag builds
        // FormBinding.
        case  25: {
          if("layout/activity_custom_form_result_detail_0".equals(tag)) {
            return new FormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_form_result_detail is invalid. Received: " + tag);
        }
        // Index 26 is R.layout.activity_custom_notification_settings. A matching tag yields
        // NotificationSettingsBinding.
        case  26: {
          if("layout/activity_custom_notification_settings_0".equals(tag)) {
            return new NotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_notification_settings is invalid. Received: " + tag);
        }
        // Index 27 is R.layout.activity_discussion. It builds ChatBinding; ChatBindingImpl belongs
        // to index 55, activity_personal_chat.
        case  27: {
          if("layout/activity_discussion_0".equals(tag)) {
            return new ChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discussion is invalid. Received: " + tag);
        }
        // Index 28 is R.layout.activity_event_response_by_people. A matching tag yields
        // EventHeaderBinding.
        case  28: {
          if("layout/activity_event_response_by_people_0".equals(tag)) {
            return new EventHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_response_by_people is invalid. Received: " + tag);
        }
        // Index 29 is R.layout.activity_event_response_chart. The binding constructed here is
        // PollResultBinding.
        case  29: {
          if("layout/activity_event_response_chart_0".equals(tag)) {
            return new PollResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_response_chart is invalid. Received: " + tag);
        }
        // Index 30 is R.layout.activity_feedback. Only its exact tag builds DescriptionBinding.
        case  30: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new DescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        // Index 31 is R.layout.activity_fill_group_join_form, separate from
        // activity_add_group_join_form at index 2. Only its own tag builds FormDialogBinding.
        case  31: {
          if("layout/activity_fill_group_join_form_0".equals(tag)) {
            return new FormDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fill_group_join_form is invalid. Received: " + tag);
        }
        // Index 32 is R.layout.activity_frame_with_title. A matching tag yields
        // ChatBackgroundBinding.
        case  32: {
          if("layout/activity_frame_with_title_0".equals(tag)) {
            return new ChatBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frame_with_title is invalid. Received: " + tag);
        }
        // Index 33 is R.layout.activity_gif_view. Only its exact tag builds GifVideoBinding.
        case  33: {
          if("layout/activity_gif_view_0".equals(tag)) {
            return new GifVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gif_view is invalid. Received: " + tag);
        }
        // Index 34 is R.layout.activity_group_blocked_users. A matching tag yields UsersBinding.
        case  34: {
          if("layout/activity_group_blocked_users_0".equals(tag)) {
            return new UsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_blocked_users is invalid. Received: " + tag);
        }
        // Index 35 is R.layout.activity_group_custom_module. It builds WebViewBinding;
        // WebViewBinding2 belongs to index 80, activity_web_url.
        case  35: {
          if("layout/activity_group_custom_module_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_custom_module is invalid. Received: " + tag);
        }
        // Index 36 is R.layout.activity_group_detail. A matching tag yields GroupDrawerBinding.
        case  36: {
          if("layout/activity_group_detail_0".equals(tag)) {
            return new GroupDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_detail is invalid. Received: " + tag);
        }
        // Index 37 is R.layout.activity_group_invite. It builds MembersBinding; MembersBinding2
        // belongs to index 95, fragment_chat_contact.
        case  37: {
          if("layout/activity_group_invite_0".equals(tag)) {
            return new MembersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_invite is invalid. Received: " + tag);
        }
        // Index 38 is R.layout.activity_group_media. A matching tag yields TabLayoutBinding.
        case  38: {
          if("layout/activity_group_media_0".equals(tag)) {
            return new TabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_media is invalid. Received: " + tag);
        }
        // Index 39 is R.layout.activity_group_overview. Only its exact tag builds
        // GroupInfoBinding.
        case  39: {
          if("layout/activity_group_overview_0".equals(tag)) {
            return new GroupInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_overview is invalid. Received: " + tag);
        }
        // Index 40 is R.layout.activity_group_privacy_settings and builds GroupSettingsBinding.
        // The similarly named GroupSettingsBindingImpl is built by index 41, so the two classes
        // are not interchangeable.
        case  40: {
          if("layout/activity_group_privacy_settings_0".equals(tag)) {
            return new GroupSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_privacy_settings is invalid. Received: " + tag);
        }
        // Index 41 is R.layout.activity_group_settings. Only its exact tag builds
        // GroupSettingsBindingImpl.
        case  41: {
          if("layout/activity_group_settings_0".equals(tag)) {
            return new GroupSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_settings is invalid. Received: " + tag);
        }
        // Index 42 is R.layout.activity_group_subscriber. A matching tag yields
        // MemberListBindingImpl.
        case  42: {
          if("layout/activity_group_subscriber_0".equals(tag)) {
            return new MemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_subscriber is invalid. Received: " + tag);
        }
        // Index 43 is R.layout.activity_hierarchical_group_bookmark. Only its exact tag builds
        // ResourcesBindingImpl.
        case  43: {
          if("layout/activity_hierarchical_group_bookmark_0".equals(tag)) {
            return new ResourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hierarchical_group_bookmark is invalid. Received: " + tag);
        }
        // Index 44 is R.layout.activity_hirerachical_group_bookmark_details. Both its tag and its
        // resource name use that spelling, and index 43 uses a different one, so neither name can
        // be switched to the other's spelling. It builds LinkPostBinding.
        case  44: {
          if("layout/activity_hirerachical_group_bookmark_details_0".equals(tag)) {
            return new LinkPostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hirerachical_group_bookmark_details is invalid. Received: " + tag);
        }
        // Index 45 is R.layout.activity_idea_detail. A matching tag yields LocationMediaBinding.
        case  45: {
          if("layout/activity_idea_detail_0".equals(tag)) {
            return new LocationMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_idea_detail is invalid. Received: " + tag);
        }
        // Index 46 is R.layout.activity_image_editing. Only its exact tag builds
        // PhotoEditorBinding.
        case  46: {
          if("layout/activity_image_editing_0".equals(tag)) {
            return new PhotoEditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_editing is invalid. Received: " + tag);
        }
        // Index 47 is R.layout.activity_image_view. A matching tag yields PhotoViewBinding.
        case  47: {
          if("layout/activity_image_view_0".equals(tag)) {
            return new PhotoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
        }
        // Index 48 is R.layout.activity_like_dislike_response_chart. Only its exact tag builds
        // ChartResultsBindingImpl.
        case  48: {
          if("layout/activity_like_dislike_response_chart_0".equals(tag)) {
            return new ChartResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_like_dislike_response_chart is invalid. Received: " + tag);
        }
        // Index 49 is R.layout.activity_like_dislike_response_people. It builds
        // EmptyPeopleBindingImpl; EmptyPeopleBinding2 belongs to index 59.
        case  49: {
          if("layout/activity_like_dislike_response_people_0".equals(tag)) {
            return new EmptyPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_like_dislike_response_people is invalid. Received: " + tag);
        }
        // Index 50 is R.layout.activity_like_list. A matching tag yields ChatUsersBindingImpl.
        case  50: {
          if("layout/activity_like_list_0".equals(tag)) {
            return new ChatUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_like_list is invalid. Received: " + tag);
        }
        // Index 51 is R.layout.activity_login. The binding constructed here is
        // JoinFormBindingImpl.
        case  51: {
          if("layout/activity_login_0".equals(tag)) {
            return new JoinFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Index 52 is R.layout.activity_message_forward. A matching tag yields
        // RecyclerToolbarBindingImpl.
        case  52: {
          if("layout/activity_message_forward_0".equals(tag)) {
            return new RecyclerToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_forward is invalid. Received: " + tag);
        }
        // Index 53 is R.layout.activity_message_info. It builds MessageStatusBindingImpl, which is
        // distinct from MessageStatusItemBinding2 at index 246.
        case  53: {
          if("layout/activity_message_info_0".equals(tag)) {
            return new MessageStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_info is invalid. Received: " + tag);
        }
        // Index 54 is R.layout.activity_my_group. Only its exact tag builds SubgroupsBindingImpl.
        case  54: {
          if("layout/activity_my_group_0".equals(tag)) {
            return new SubgroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_group is invalid. Received: " + tag);
        }
        // Index 55 is R.layout.activity_personal_chat. A matching tag yields ChatBindingImpl.
        case  55: {
          if("layout/activity_personal_chat_0".equals(tag)) {
            return new ChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_chat is invalid. Received: " + tag);
        }
        // Index 56 is R.layout.activity_pic_contact_details. Only its exact tag builds
        // ContactInfoBinding.
        case  56: {
          if("layout/activity_pic_contact_details_0".equals(tag)) {
            return new ContactInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pic_contact_details is invalid. Received: " + tag);
        }
        // Index 57 is R.layout.activity_pick_multiple_images. The binding constructed here is
        // PeopleListWithTabsBinding.
        case  57: {
          if("layout/activity_pick_multiple_images_0".equals(tag)) {
            return new PeopleListWithTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_multiple_images is invalid. Received: " + tag);
        }
        // Index 58 is R.layout.activity_poll_response_chart. A matching tag yields
        // ShareResultBinding.
        case  58: {
          if("layout/activity_poll_response_chart_0".equals(tag)) {
            return new ShareResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poll_response_chart is invalid. Received: " + tag);
        }
        // Index 59 is R.layout.activity_poll_response_people. Only its exact tag builds
        // EmptyPeopleBinding2.
        case  59: {
          if("layout/activity_poll_response_people_0".equals(tag)) {
            return new EmptyPeopleBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poll_response_people is invalid. Received: " + tag);
        }
        // Index 60 is R.layout.activity_poll_view_response. A matching tag yields
        // PeopleResponseBinding.
        case  60: {
          if("layout/activity_poll_view_response_0".equals(tag)) {
            return new PeopleResponseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poll_view_response is invalid. Received: " + tag);
        }
        // Index 61 is R.layout.activity_preview_image. Only its exact tag builds
        // PagerToolbarBinding.
        case  61: {
          if("layout/activity_preview_image_0".equals(tag)) {
            return new PagerToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_image is invalid. Received: " + tag);
        }
        // Index 62 is R.layout.activity_resource_detail. The binding constructed here is
        // FragmentPostDetailBinding.
        case  62: {
          if("layout/activity_resource_detail_0".equals(tag)) {
            return new FragmentPostDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resource_detail is invalid. Received: " + tag);
        }
        // Index 63 is R.layout.activity_resources. It builds MainBinding; MainBinding2 belongs to
        // index 70.
        case  63: {
          if("layout/activity_resources_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resources is invalid. Received: " + tag);
        }
        // Index 64 is R.layout.activity_resources_by_category. It builds ContainerBinding;
        // ContainerBinding2 belongs to index 71.
        case  64: {
          if("layout/activity_resources_by_category_0".equals(tag)) {
            return new ContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resources_by_category is invalid. Received: " + tag);
        }
        // Index 65 is R.layout.activity_restore_history. Only its exact tag builds RestoreBinding.
        case  65: {
          if("layout/activity_restore_history_0".equals(tag)) {
            return new RestoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_restore_history is invalid. Received: " + tag);
        }
        // Index 66 is R.layout.activity_select_chat_theme. A matching tag yields
        // ThemePickerBinding.
        case  66: {
          if("layout/activity_select_chat_theme_0".equals(tag)) {
            return new ThemePickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_chat_theme is invalid. Received: " + tag);
        }
        // Index 67 is R.layout.activity_select_folder. Only its exact tag builds
        // FolderPickerBinding.
        case  67: {
          if("layout/activity_select_folder_0".equals(tag)) {
            return new FolderPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_folder is invalid. Received: " + tag);
        }
        // Index 68 is R.layout.activity_select_group_category. A matching tag yields
        // CategoriesBinding.
        case  68: {
          if("layout/activity_select_group_category_0".equals(tag)) {
            return new CategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_group_category is invalid. Received: " + tag);
        }
        // Index 69 is R.layout.activity_sub_settings. Only its exact tag builds SettingsBinding.
        case  69: {
          if("layout/activity_sub_settings_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sub_settings is invalid. Received: " + tag);
        }
        // Index 70 is R.layout.activity_subgroups. A matching tag yields MainBinding2.
        case  70: {
          if("layout/activity_subgroups_0".equals(tag)) {
            return new MainBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subgroups is invalid. Received: " + tag);
        }
        // Index 71 is R.layout.activity_taluka_module and builds ContainerBinding2. The separate
        // layout fragment_taluka_module is index 120.
        case  71: {
          if("layout/activity_taluka_module_0".equals(tag)) {
            return new ContainerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_taluka_module is invalid. Received: " + tag);
        }
        // Index 72 is R.layout.activity_task_response_multi_checklist. Only its exact tag builds
        // TaskDetailBinding.
        case  72: {
          if("layout/activity_task_response_multi_checklist_0".equals(tag)) {
            return new TaskDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_response_multi_checklist is invalid. Received: " + tag);
        }
        // Index 73 is R.layout.activity_task_response_single_checklist. A matching tag yields
        // TaskEditBinding.
        case  73: {
          if("layout/activity_task_response_single_checklist_0".equals(tag)) {
            return new TaskEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_response_single_checklist is invalid. Received: " + tag);
        }
        // Index 74 is R.layout.activity_update_group. Only its exact tag builds
        // GroupEditBindingImpl.
        case  74: {
          if("layout/activity_update_group_0".equals(tag)) {
            return new GroupEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_group is invalid. Received: " + tag);
        }
        // Index 75 is R.layout.activity_update_profile. A matching tag yields
        // ProfileEditBindingImpl.
        case  75: {
          if("layout/activity_update_profile_0".equals(tag)) {
            return new ProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_profile is invalid. Received: " + tag);
        }
        // Index 76 is R.layout.activity_user_profile. It builds GroupDetailsBindingImpl. The
        // similarly named layout_user_profile (165) and dialog_user_profile (91) each have their
        // own cases.
        case  76: {
          if("layout/activity_user_profile_0".equals(tag)) {
            return new GroupDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
        // Index 77 is R.layout.activity_verification. Only its exact tag builds OtpVerifyBinding.
        case  77: {
          if("layout/activity_verification_0".equals(tag)) {
            return new OtpVerifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification is invalid. Received: " + tag);
        }
        // Index 78 is R.layout.activity_view_contact_attachment. A matching tag yields
        // ContactBinding2.
        case  78: {
          if("layout/activity_view_contact_attachment_0".equals(tag)) {
            return new ContactBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_contact_attachment is invalid. Received: " + tag);
        }
        // Index 79 is R.layout.activity_view_multi_image. Only its exact tag builds
        // RecyclerScreenBinding.
        case  79: {
          if("layout/activity_view_multi_image_0".equals(tag)) {
            return new RecyclerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_multi_image is invalid. Received: " + tag);
        }
        // Index 80 is R.layout.activity_web_url, the last activity_ layout. A matching tag yields
        // WebViewBinding2.
        case  80: {
          if("layout/activity_web_url_0".equals(tag)) {
            return new WebViewBinding2(component, view);
          }
          // Example: a view tagged 'layout/activity_web_url_1' throws IllegalArgumentException
          // here with the message 'The tag for activity_web_url is invalid. Received:
          // layout/activity_web_url_1'.
          throw new IllegalArgumentException("The tag for activity_web_url is invalid. Received: " + tag);
        }
        // Index 81 is R.layout.dialog_add_resource_category, the first dialog_ layout. Only its
        // exact tag builds DialogAddResourceCategoryImplBinding.
        case  81: {
          if("layout/dialog_add_resource_category_0".equals(tag)) {
            return new DialogAddResourceCategoryImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_resource_category is invalid. Received: " + tag);
        }
        // Index 82 is R.layout.dialog_aggregation. A matching tag yields MessageDetailsBinding.
        case  82: {
          if("layout/dialog_aggregation_0".equals(tag)) {
            return new MessageDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_aggregation is invalid. Received: " + tag);
        }
        // Index 83 is R.layout.dialog_block_user_time_selection. Only its exact tag builds
        // ExpiryOptionsBinding.
        case  83: {
          if("layout/dialog_block_user_time_selection_0".equals(tag)) {
            return new ExpiryOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_block_user_time_selection is invalid. Received: " + tag);
        }
        // Index 84 is R.layout.dialog_create_new_folder. A matching tag yields
        // EditTextItemBinding, which is distinct from EditTextBinding at index 141.
        case  84: {
          if("layout/dialog_create_new_folder_0".equals(tag)) {
            return new EditTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_new_folder is invalid. Received: " + tag);
        }
        // Index 85 is R.layout.dialog_custom_host. Only its exact tag builds TwoEditTextsBinding.
        case  85: {
          if("layout/dialog_custom_host_0".equals(tag)) {
            return new TwoEditTextsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_host is invalid. Received: " + tag);
        }
        // Index 86 is R.layout.dialog_delete_messages. A matching tag yields CheckBoxItemBinding.
        case  86: {
          if("layout/dialog_delete_messages_0".equals(tag)) {
            return new CheckBoxItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_messages is invalid. Received: " + tag);
        }
        // Index 87 is R.layout.dialog_destruct_messages_time_selection. Only its exact tag builds
        // DestructMessagesTimeSelectionBindingImpl.
        case  87: {
          if("layout/dialog_destruct_messages_time_selection_0".equals(tag)) {
            return new DestructMessagesTimeSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_destruct_messages_time_selection is invalid. Received: " + tag);
        }
        // Index 88 is R.layout.dialog_mute_time_selection. A matching tag yields
        // MuteTimeSelectionBindingImpl.
        case  88: {
          if("layout/dialog_mute_time_selection_0".equals(tag)) {
            return new MuteTimeSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mute_time_selection is invalid. Received: " + tag);
        }
        // Index 89 is R.layout.dialog_reply_message. Only its exact tag builds
        // AttachmentMessageItemBinding.
        case  89: {
          if("layout/dialog_reply_message_0".equals(tag)) {
            return new AttachmentMessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reply_message is invalid. Received: " + tag);
        }
        // Index 90 is R.layout.dialog_single_multi_opinion_poll. A matching tag yields
        // ChoiceResultsBinding.
        case  90: {
          if("layout/dialog_single_multi_opinion_poll_0".equals(tag)) {
            return new ChoiceResultsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_single_multi_opinion_poll is invalid. Received: " + tag);
        }
        // Index 91 is R.layout.dialog_user_profile, the last dialog_ layout. Only its exact tag
        // builds ProfileItemBinding.
        case  91: {
          if("layout/dialog_user_profile_0".equals(tag)) {
            return new ProfileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_profile is invalid. Received: " + tag);
        }
        // Index 92 is R.layout.fragment_aggregation_chart, the first fragment_ layout. A matching
        // tag yields ResultsStatsBinding.
        case  92: {
          if("layout/fragment_aggregation_chart_0".equals(tag)) {
            return new ResultsStatsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aggregation_chart is invalid. Received: " + tag);
        }
        // Index 93 is R.layout.fragment_all_invites. Only its exact tag builds InvitesBinding.
        case  93: {
          if("layout/fragment_all_invites_0".equals(tag)) {
            return new InvitesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_invites is invalid. Received: " + tag);
        }
        // Index 94 is R.layout.fragment_chat. A matching tag yields ChatFragmentBinding2.
        case  94: {
          if("layout/fragment_chat_0".equals(tag)) {
            return new ChatFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        // Index 95 is R.layout.fragment_chat_contact. Only its exact tag builds MembersBinding2.
        case  95: {
          if("layout/fragment_chat_contact_0".equals(tag)) {
            return new MembersBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_contact is invalid. Received: " + tag);
        }
        // Index 96 is R.layout.fragment_chat_list. A matching tag yields
        // FragmentChatListBindingImpl.
        case  96: {
          if("layout/fragment_chat_list_0".equals(tag)) {
            return new FragmentChatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
        }
        // Index 97 is R.layout.fragment_custom_form_result. Only its exact tag builds
        // MessageResponseBindingImpl.
        case  97: {
          if("layout/fragment_custom_form_result_0".equals(tag)) {
            return new MessageResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_form_result is invalid. Received: " + tag);
        }
        // Index 98 is R.layout.fragment_explore_group. A matching tag yields
        // FragmentExploreGroupBindingImpl. The row layout list_item_explore_group is index 174.
        case  98: {
          if("layout/fragment_explore_group_0".equals(tag)) {
            return new FragmentExploreGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_explore_group is invalid. Received: " + tag);
        }
        // Index 99 is R.layout.fragment_favourites. Only its exact tag builds
        // TabbedLayoutBindingImpl.
        case  99: {
          if("layout/fragment_favourites_0".equals(tag)) {
            return new TabbedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favourites is invalid. Received: " + tag);
        }
        // Index 100 is R.layout.fragment_files. A matching tag yields FragmentFilesBindingImpl.
        case  100: {
          if("layout/fragment_files_0".equals(tag)) {
            return new FragmentFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_files is invalid. Received: " + tag);
        }
        // Index 101 is R.layout.fragment_group_invites_list. Only its exact tag builds
        // FragmentGroupInvitesBindingImpl.
        case  101: {
          if("layout/fragment_group_invites_list_0".equals(tag)) {
            return new FragmentGroupInvitesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_invites_list is invalid. Received: " + tag);
        }
        // Index 102 is R.layout.fragment_group_join_requests. A matching tag yields
        // GroupInvitesBindingImpl, which is distinct from FragmentGroupInvitesBindingImpl at index
        // 101.
        case  102: {
          if("layout/fragment_group_join_requests_0".equals(tag)) {
            return new GroupInvitesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_join_requests is invalid. Received: " + tag);
        }
        // Index 103 is R.layout.fragment_groups. Only its exact tag builds TabsBindingImpl.
        case  103: {
          if("layout/fragment_groups_0".equals(tag)) {
            return new TabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_groups is invalid. Received: " + tag);
        }
        // Index 104 is R.layout.fragment_link. A matching tag yields FragmentLinkBindingImpl.
        case  104: {
          if("layout/fragment_link_0".equals(tag)) {
            return new FragmentLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link is invalid. Received: " + tag);
        }
        // Index 105 is R.layout.fragment_manage_resource_categories. Only its exact tag builds
        // FragmentManageResourceCategoriesBindingImpl.
        case  105: {
          if("layout/fragment_manage_resource_categories_0".equals(tag)) {
            return new FragmentManageResourceCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_resource_categories is invalid. Received: " + tag);
        }
        // Index 106 is R.layout.fragment_media. A matching tag yields FragmentMediaBindingImpl.
        case  106: {
          if("layout/fragment_media_0".equals(tag)) {
            return new FragmentMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media is invalid. Received: " + tag);
        }
        // Index 107 is R.layout.fragment_my_topics. Only its exact tag builds
        // FragmentMyTopicsBindingImpl.
        case  107: {
          if("layout/fragment_my_topics_0".equals(tag)) {
            return new FragmentMyTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_topics is invalid. Received: " + tag);
        }
        // Index 108 is R.layout.fragment_personal_resources. A matching tag yields
        // FragmentResourceBinding.
        case  108: {
          if("layout/fragment_personal_resources_0".equals(tag)) {
            return new FragmentResourceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_resources is invalid. Received: " + tag);
        }
        // Index 109 is R.layout.fragment_resource_category_list. Only its exact tag builds
        // FragmentResourceCategoryListBindingImpl.
        case  109: {
          if("layout/fragment_resource_category_list_0".equals(tag)) {
            return new FragmentResourceCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource_category_list is invalid. Received: " + tag);
        }
        // Index 110 is R.layout.fragment_resource_list. A matching tag yields
        // FragmentResourceListBindingImpl.
        case  110: {
          if("layout/fragment_resource_list_0".equals(tag)) {
            return new FragmentResourceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource_list is invalid. Received: " + tag);
        }
        // Index 111 is R.layout.fragment_response_announcement. Only its exact tag builds
        // FragmentResponseAnnouncementBindingImpl.
        case  111: {
          if("layout/fragment_response_announcement_0".equals(tag)) {
            return new FragmentResponseAnnouncementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_response_announcement is invalid. Received: " + tag);
        }
        // Index 112 is R.layout.fragment_result_aggregation. It builds ResultAggregationBinding;
        // ResultAggregationBindingImpl belongs to index 231, list_item_result_aggregation.
        case  112: {
          if("layout/fragment_result_aggregation_0".equals(tag)) {
            return new ResultAggregationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_aggregation is invalid. Received: " + tag);
        }
        // Index 113 is R.layout.fragment_result_announcement. A matching tag yields
        // ResultAttachmentBinding.
        case  113: {
          if("layout/fragment_result_announcement_0".equals(tag)) {
            return new ResultAttachmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_announcement is invalid. Received: " + tag);
        }
        // Index 114 is R.layout.fragment_result_binary. Only its exact tag builds
        // ResultLikeDislikeBindingImpl.
        case  114: {
          if("layout/fragment_result_binary_0".equals(tag)) {
            return new ResultLikeDislikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_binary is invalid. Received: " + tag);
        }
        // Index 115 is R.layout.fragment_result_choice. It builds ResultChoiceBindingImpl;
        // ResultChoiceBindingImpl2 belongs to index 230.
        case  115: {
          if("layout/fragment_result_choice_0".equals(tag)) {
            return new ResultChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_choice is invalid. Received: " + tag);
        }
        // Index 116 is R.layout.fragment_result_event. A matching tag yields EventResultBinding.
        case  116: {
          if("layout/fragment_result_event_0".equals(tag)) {
            return new EventResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_event is invalid. Received: " + tag);
        }
        // Index 117 is R.layout.fragment_result_post. Only its exact tag builds
        // ResultPostBindingImpl.
        case  117: {
          if("layout/fragment_result_post_0".equals(tag)) {
            return new ResultPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_post is invalid. Received: " + tag);
        }
        // Index 118 is R.layout.fragment_select_chat. A matching tag yields SelectChatBindingImpl.
        case  118: {
          if("layout/fragment_select_chat_0".equals(tag)) {
            return new SelectChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_chat is invalid. Received: " + tag);
        }
        // Index 119 is R.layout.fragment_select_personal_resource. Only its exact tag builds
        // FragmentSelectPersonalResourceBindingImpl.
        case  119: {
          if("layout/fragment_select_personal_resource_0".equals(tag)) {
            return new FragmentSelectPersonalResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_personal_resource is invalid. Received: " + tag);
        }
        // Index 120 is R.layout.fragment_taluka_module. A matching tag yields
        // FragmentTalukaModuleBindingImpl.
        case  120: {
          if("layout/fragment_taluka_module_0".equals(tag)) {
            return new FragmentTalukaModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_taluka_module is invalid. Received: " + tag);
        }
        // Index 121 is R.layout.fragment_user_introduction, the last fragment_ layout. Only its
        // exact tag builds FragmentUserIntroductionBindingImpl.
        case  121: {
          if("layout/fragment_user_introduction_0".equals(tag)) {
            return new FragmentUserIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_introduction is invalid. Received: " + tag);
        }
        // Index 122 is R.layout.grid_item_add_image, the first grid_item_ layout. A matching tag
        // yields GridItemAddImageBindingImpl.
        case  122: {
          if("layout/grid_item_add_image_0".equals(tag)) {
            return new GridItemAddImageBindingImpl(component, view);
          }
          // Example: a view carrying the tag of another grid layout, such as
          // 'layout/grid_item_add_media_0', fails here even though that tag is valid for index
          // 123, because each case accepts exactly one string.
          throw new IllegalArgumentException("The tag for grid_item_add_image is invalid. Received: " + tag);
        }
        // Index 123 is R.layout.grid_item_add_media. Only its exact tag builds
        // GridItemAddMediaBindingImpl.
        case  123: {
          if("layout/grid_item_add_media_0".equals(tag)) {
            return new GridItemAddMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_add_media is invalid. Received: " + tag);
        }
        // Index 124 is R.layout.grid_item_feedback_add_image. A matching tag yields
        // GridItemFeedbackAddImageBindingImpl.
        case  124: {
          if("layout/grid_item_feedback_add_image_0".equals(tag)) {
            return new GridItemFeedbackAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_feedback_add_image is invalid. Received: " + tag);
        }
        // Index 125 is R.layout.grid_item_group_category. Only its exact tag builds
        // GridItemGroupCategoryBindingImpl.
        case  125: {
          if("layout/grid_item_group_category_0".equals(tag)) {
            return new GridItemGroupCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_group_category is invalid. Received: " + tag);
        }
        // Index 126 is R.layout.grid_item_group_files. A matching tag yields
        // SelectableItemBindingImpl.
        case  126: {
          if("layout/grid_item_group_files_0".equals(tag)) {
            return new SelectableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_group_files is invalid. Received: " + tag);
        }
        // Index 127 is R.layout.grid_item_group_link. Only its exact tag builds
        // LinkGroupItemBindingImpl.
        case  127: {
          if("layout/grid_item_group_link_0".equals(tag)) {
            return new LinkGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_group_link is invalid. Received: " + tag);
        }
        // Index 128 is R.layout.grid_item_group_media. A matching tag yields
        // MediaGroupItemBindingImpl.
        case  128: {
          if("layout/grid_item_group_media_0".equals(tag)) {
            return new MediaGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_group_media is invalid. Received: " + tag);
        }
        // Index 129 is R.layout.grid_item_group_theme. Only its exact tag builds
        // RatioImageCardBinding.
        case  129: {
          if("layout/grid_item_group_theme_0".equals(tag)) {
            return new RatioImageCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_group_theme is invalid. Received: " + tag);
        }
        // Index 130 is R.layout.grid_item_resource. A matching tag yields
        // ResourceVideoItemBinding.
        case  130: {
          if("layout/grid_item_resource_0".equals(tag)) {
            return new ResourceVideoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_resource is invalid. Received: " + tag);
        }
        // Index 131 is R.layout.grid_item_resource_category, the last grid_item_ layout. It builds
        // ResourceCategoryItemBinding, while list_item_resource_category is index 227.
        case  131: {
          if("layout/grid_item_resource_category_0".equals(tag)) {
            return new ResourceCategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_resource_category is invalid. Received: " + tag);
        }
        // Index 132 is R.layout.layout_add_image_caption, the first layout_ layout. Only its exact
        // tag builds LayoutAddImageCaptionBinding.
        case  132: {
          if("layout/layout_add_image_caption_0".equals(tag)) {
            return new LayoutAddImageCaptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_image_caption is invalid. Received: " + tag);
        }
        // Index 133 is R.layout.layout_announcement_message_details. A matching tag yields
        // LayoutAnnouncementMessageDetailsBinding.
        case  133: {
          if("layout/layout_announcement_message_details_0".equals(tag)) {
            return new LayoutAnnouncementMessageDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_announcement_message_details is invalid. Received: " + tag);
        }
        // Index 134 is R.layout.layout_attach_cuatom_message_dialog_title. The tag uses the same
        // spelling as the resource name, and that is what lets
        // LayoutAttachCustomMessageDialogTitleBinding be built.
        case  134: {
          if("layout/layout_attach_cuatom_message_dialog_title_0".equals(tag)) {
            return new LayoutAttachCustomMessageDialogTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_attach_cuatom_message_dialog_title is invalid. Received: " + tag);
        }
        // Index 135 is R.layout.layout_attachment. Only its exact tag builds
        // LayoutAttachmentBinding.
        case  135: {
          if("layout/layout_attachment_0".equals(tag)) {
            return new LayoutAttachmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_attachment is invalid. Received: " + tag);
        }
        // Index 136 is R.layout.layout_chat_theme_preview. A matching tag yields
        // LayoutChatThemePreviewBinding.
        case  136: {
          if("layout/layout_chat_theme_preview_0".equals(tag)) {
            return new LayoutChatThemePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_theme_preview is invalid. Received: " + tag);
        }
        // Index 137 is R.layout.layout_color_for_image_edit. Only its exact tag builds
        // LayoutColorForImageEditBinding.
        case  137: {
          if("layout/layout_color_for_image_edit_0".equals(tag)) {
            return new LayoutColorForImageEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_color_for_image_edit is invalid. Received: " + tag);
        }
        // Index 138 is R.layout.layout_custom_attachment. A matching tag yields
        // LayoutCustomAttachmentBinding.
        case  138: {
          if("layout/layout_custom_attachment_0".equals(tag)) {
            return new LayoutCustomAttachmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_attachment is invalid. Received: " + tag);
        }
        // Index 139 is R.layout.layout_custom_message_header. It builds MessageHeaderBinding;
        // MessageHeaderBindingImpl belongs to index 151, layout_message_header.
        case  139: {
          if("layout/layout_custom_message_header_0".equals(tag)) {
            return new MessageHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_message_header is invalid. Received: " + tag);
        }
        // Index 140 is R.layout.layout_dialog_message. Only its exact tag builds
        // TextMessageBinding.
        case  140: {
          if("layout/layout_dialog_message_0".equals(tag)) {
            return new TextMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_message is invalid. Received: " + tag);
        }
        // Index 141 is R.layout.layout_dialog_reject_invite. A matching tag yields
        // EditTextBinding.
        case  141: {
          if("layout/layout_dialog_reject_invite_0".equals(tag)) {
            return new EditTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_reject_invite is invalid. Received: " + tag);
        }
        // Index 142 is R.layout.layout_dialog_text_for_image. Only its exact tag builds
        // ColorPickerBinding.
        case  142: {
          if("layout/layout_dialog_text_for_image_0".equals(tag)) {
            return new ColorPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_text_for_image is invalid. Received: " + tag);
        }
        // Index 143 is R.layout.layout_dialog_top_line. It builds this package's own ViewBinding
        // class, as imported from quaridor.connectlybase.databinding.
        case  143: {
          if("layout/layout_dialog_top_line_0".equals(tag)) {
            return new ViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_top_line is invalid. Received: " + tag);
        }
        // Index 144 is R.layout.layout_event_message_details. A matching tag yields
        // EventMessageBinding.
        case  144: {
          if("layout/layout_event_message_details_0".equals(tag)) {
            return new EventMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_event_message_details is invalid. Received: " + tag);
        }
        // Index 145 is R.layout.layout_file_preview. Only its exact tag builds FilePreviewBinding.
        case  145: {
          if("layout/layout_file_preview_0".equals(tag)) {
            return new FilePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_file_preview is invalid. Received: " + tag);
        }
        // Index 146 is R.layout.layout_group_navigation_profile. A matching tag yields
        // GroupNavigationBinding.
        case  146: {
          if("layout/layout_group_navigation_profile_0".equals(tag)) {
            return new GroupNavigationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_group_navigation_profile is invalid. Received: " + tag);
        }
        // Index 147 is R.layout.layout_group_type_info. Only its exact tag builds
        // TextStatsBinding.
        case  147: {
          if("layout/layout_group_type_info_0".equals(tag)) {
            return new TextStatsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_group_type_info is invalid. Received: " + tag);
        }
        // Index 148 is R.layout.layout_hirerachical_tag. It builds TagRowBinding, which is
        // separate from TagCancelBinding for layout_tag at index 163.
        case  148: {
          if("layout/layout_hirerachical_tag_0".equals(tag)) {
            return new TagRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hirerachical_tag is invalid. Received: " + tag);
        }
        // Index 149 is R.layout.layout_image_preview. A matching tag yields ImagePreviewBinding.
        case  149: {
          if("layout/layout_image_preview_0".equals(tag)) {
            return new ImagePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_preview is invalid. Received: " + tag);
        }
        // Index 150 is R.layout.layout_link_preview. Only its exact tag builds
        // LinkMessageBindingImpl.
        case  150: {
          if("layout/layout_link_preview_0".equals(tag)) {
            return new LinkMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_link_preview is invalid. Received: " + tag);
        }
        // Index 151 is R.layout.layout_message_header. A matching tag yields
        // MessageHeaderBindingImpl.
        case  151: {
          if("layout/layout_message_header_0".equals(tag)) {
            return new MessageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_header is invalid. Received: " + tag);
        }
        // Index 152 is R.layout.layout_message_info_action_title. Only its exact tag builds
        // MessageInfoActionTitleBindingImpl.
        case  152: {
          if("layout/layout_message_info_action_title_0".equals(tag)) {
            return new MessageInfoActionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_info_action_title is invalid. Received: " + tag);
        }
        // Index 153 is R.layout.layout_message_last_response. A matching tag yields
        // UserTextBindingImpl.
        case  153: {
          if("layout/layout_message_last_response_0".equals(tag)) {
            return new UserTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_last_response is invalid. Received: " + tag);
        }
        // Index 154 is R.layout.layout_message_load_more. Only its exact tag builds
        // FlagBindingImpl.
        case  154: {
          if("layout/layout_message_load_more_0".equals(tag)) {
            return new FlagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_load_more is invalid. Received: " + tag);
        }
        // Index 155 is R.layout.layout_message_status. A matching tag yields
        // AttachmentImageBinding.
        case  155: {
          if("layout/layout_message_status_0".equals(tag)) {
            return new AttachmentImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_status is invalid. Received: " + tag);
        }
        // Index 156 is R.layout.layout_multi_image_message. Only its exact tag builds
        // MultiImageMessageBindingImpl.
        case  156: {
          if("layout/layout_multi_image_message_0".equals(tag)) {
            return new MultiImageMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multi_image_message is invalid. Received: " + tag);
        }
        // Index 157 is R.layout.layout_poll_and_aggregation_details. A matching tag yields
        // PollAggregationBindingImpl.
        case  157: {
          if("layout/layout_poll_and_aggregation_details_0".equals(tag)) {
            return new PollAggregationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_poll_and_aggregation_details is invalid. Received: " + tag);
        }
        // Index 158 is R.layout.layout_post_attachment_message. It builds MessageBubbleBinding.
        // The next index has a reordered name, layout_post_message_attachment, and is a different
        // layout.
        case  158: {
          if("layout/layout_post_attachment_message_0".equals(tag)) {
            return new MessageBubbleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_attachment_message is invalid. Received: " + tag);
        }
        // Index 159 is R.layout.layout_post_message_attachment. Only its exact tag builds
        // PostAttachmentBindingImpl, while list_item_post_attachment at index 222 builds
        // PostAttachmentImplBinding.
        case  159: {
          if("layout/layout_post_message_attachment_0".equals(tag)) {
            return new PostAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_message_attachment is invalid. Received: " + tag);
        }
        // Index 160 is R.layout.layout_recycler_view. A matching tag yields
        // RecyclerRefreshBinding.
        case  160: {
          if("layout/layout_recycler_view_0".equals(tag)) {
            return new RecyclerRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_recycler_view is invalid. Received: " + tag);
        }
        // Index 161 is R.layout.layout_reply_preview. Only its exact tag builds
        // MessagePreviewBinding.
        case  161: {
          if("layout/layout_reply_preview_0".equals(tag)) {
            return new MessagePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reply_preview is invalid. Received: " + tag);
        }
        // Index 162 is R.layout.layout_tab. It builds TextPairBinding, which is distinct from
        // TextPairImplBinding at index 220.
        case  162: {
          if("layout/layout_tab_0".equals(tag)) {
            return new TextPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab is invalid. Received: " + tag);
        }
        // Index 163 is R.layout.layout_tag. A matching tag yields TagCancelBinding.
        case  163: {
          if("layout/layout_tag_0".equals(tag)) {
            return new TagCancelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tag is invalid. Received: " + tag);
        }
        // Index 164 is R.layout.layout_user_common_groups. Only its exact tag builds
        // GroupContainerBinding.
        case  164: {
          if("layout/layout_user_common_groups_0".equals(tag)) {
            return new GroupContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_common_groups is invalid. Received: " + tag);
        }
        // Index 165 is R.layout.layout_user_profile, the last layout_ layout. A matching tag
        // yields ContactDetailBindingImpl.
        case  165: {
          if("layout/layout_user_profile_0".equals(tag)) {
            return new ContactDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_profile is invalid. Received: " + tag);
        }
        // Index 166 is R.layout.list_item_add_value, the first list_item_ layout. Only its exact
        // tag builds ListItemEditBindingImpl.
        case  166: {
          if("layout/list_item_add_value_0".equals(tag)) {
            return new ListItemEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_add_value is invalid. Received: " + tag);
        }
        // Index 167 is R.layout.list_item_announcement_attachment. A matching tag yields
        // AnnouncementAttachmentBindingImpl.
        case  167: {
          if("layout/list_item_announcement_attachment_0".equals(tag)) {
            return new AnnouncementAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_announcement_attachment is invalid. Received: " + tag);
        }
        // Index 168 is R.layout.list_item_announcement_result_attachment. Only its exact tag
        // builds AnnouncementResultAttachmentBindingImpl.
        case  168: {
          if("layout/list_item_announcement_result_attachment_0".equals(tag)) {
            return new AnnouncementResultAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_announcement_result_attachment is invalid. Received: " + tag);
        }
        // Index 169 is R.layout.list_item_case. A matching tag yields ListItemCaseBindingImpl.
        case  169: {
          if("layout/list_item_case_0".equals(tag)) {
            return new ListItemCaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_case is invalid. Received: " + tag);
        }
        // Index 170 is R.layout.list_item_case_attachment. Only its exact tag builds
        // CaseAttachmentBindingImpl.
        case  170: {
          if("layout/list_item_case_attachment_0".equals(tag)) {
            return new CaseAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_case_attachment is invalid. Received: " + tag);
        }
        // Index 171 is R.layout.list_item_chat. A matching tag yields ListItemChatBindingImpl.
        case  171: {
          if("layout/list_item_chat_0".equals(tag)) {
            return new ListItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat is invalid. Received: " + tag);
        }
        // Index 172 is R.layout.list_item_choice_result_by_response. Only its exact tag builds
        // ListItemChoiceResultByResponseBindingImpl.
        case  172: {
          if("layout/list_item_choice_result_by_response_0".equals(tag)) {
            return new ListItemChoiceResultByResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_choice_result_by_response is invalid. Received: " + tag);
        }
        // Index 173 is R.layout.list_item_emoji. A matching tag yields EmojiItemBinding.
        case  173: {
          if("layout/list_item_emoji_0".equals(tag)) {
            return new EmojiItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_emoji is invalid. Received: " + tag);
        }
        // Index 174 is R.layout.list_item_explore_group. Only its exact tag builds
        // ListItemExploreGroupBinding.
        case  174: {
          if("layout/list_item_explore_group_0".equals(tag)) {
            return new ListItemExploreGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_explore_group is invalid. Received: " + tag);
        }
        // Index 175 is R.layout.list_item_external_contact_invite. A matching tag yields
        // ExternalContactInviteBindingImpl.
        case  175: {
          if("layout/list_item_external_contact_invite_0".equals(tag)) {
            return new ExternalContactInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_external_contact_invite is invalid. Received: " + tag);
        }
        // Index 176 is R.layout.list_item_group_blocked_user. Only its exact tag builds
        // GroupBlockedUserItemBindingImpl.
        case  176: {
          if("layout/list_item_group_blocked_user_0".equals(tag)) {
            return new GroupBlockedUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_blocked_user is invalid. Received: " + tag);
        }
        // Index 177 is R.layout.list_item_group_invite. It builds GroupInviteItemBindingImpl;
        // GroupInviteItemBindingImpl2 belongs to index 179.
        case  177: {
          if("layout/list_item_group_invite_0".equals(tag)) {
            return new GroupInviteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_invite is invalid. Received: " + tag);
        }
        // Index 178 is R.layout.list_item_group_member_invite. A matching tag yields
        // GroupMemberInviteItemBindingImpl.
        case  178: {
          if("layout/list_item_group_member_invite_0".equals(tag)) {
            return new GroupMemberInviteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_member_invite is invalid. Received: " + tag);
        }
        // Index 179 is R.layout.list_item_group_pending_invite. Only its exact tag builds
        // GroupInviteItemBindingImpl2.
        case  179: {
          if("layout/list_item_group_pending_invite_0".equals(tag)) {
            return new GroupInviteItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_pending_invite is invalid. Received: " + tag);
        }
        // Index 180 is R.layout.list_item_group_share. A matching tag yields
        // GroupShareItemBindingImpl.
        case  180: {
          if("layout/list_item_group_share_0".equals(tag)) {
            return new GroupShareItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_share is invalid. Received: " + tag);
        }
        // Index 181 is R.layout.list_item_group_subscriber. Only its exact tag builds
        // GroupSubscriberItemBindingImpl.
        case  181: {
          if("layout/list_item_group_subscriber_0".equals(tag)) {
            return new GroupSubscriberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_subscriber is invalid. Received: " + tag);
        }
        // Index 182 is R.layout.list_item_hirerachical_resource. A matching tag yields
        // HierarchicalResourceBindingImpl. The layout name and the class name are spelled
        // differently, and only the layout spelling matters for the tag.
        case  182: {
          if("layout/list_item_hirerachical_resource_0".equals(tag)) {
            return new HierarchicalResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_hirerachical_resource is invalid. Received: " + tag);
        }
        // Index 183 is R.layout.list_item_join_form_field. Only its exact tag builds
        // JoinFormFieldBindingImpl.
        case  183: {
          if("layout/list_item_join_form_field_0".equals(tag)) {
            return new JoinFormFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_join_form_field is invalid. Received: " + tag);
        }
        // Index 184 is R.layout.list_item_liker. A matching tag yields LikerItemBindingImpl.
        case  184: {
          if("layout/list_item_liker_0".equals(tag)) {
            return new LikerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_liker is invalid. Received: " + tag);
        }
        // Index 185 is R.layout.list_item_manage_resource_category. Only its exact tag builds
        // ManageCategoryBindingImpl.
        case  185: {
          if("layout/list_item_manage_resource_category_0".equals(tag)) {
            return new ManageCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_manage_resource_category is invalid. Received: " + tag);
        }
        // Index 186 is R.layout.list_item_material. A matching tag yields ListItemImageBinding.
        case  186: {
          if("layout/list_item_material_0".equals(tag)) {
            return new ListItemImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_material is invalid. Received: " + tag);
        }
        // Index 187 is R.layout.list_item_mention_user. Only its exact tag builds
        // ListItemMentionUserBindingImpl.
        case  187: {
          if("layout/list_item_mention_user_0".equals(tag)) {
            return new ListItemMentionUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_mention_user is invalid. Received: " + tag);
        }
        // Index 188 is R.layout.list_item_message. It builds MessageItemBinding5. Its tag
        // 'layout/list_item_message_0' differs from index 189's 'layout/list_item_message1_0' only
        // by the '1'.
        case  188: {
          if("layout/list_item_message_0".equals(tag)) {
            return new MessageItemBinding5(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message is invalid. Received: " + tag);
        }
        // Index 189 is R.layout.list_item_message1. It builds MessageItemBindingImpl;
        // MessageItemBindingImpl2 belongs to index 200.
        case  189: {
          if("layout/list_item_message1_0".equals(tag)) {
            return new MessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message1 is invalid. Received: " + tag);
        }
        // Index 190 is R.layout.list_item_message_aggregation. A matching tag yields
        // AggregationMessageBindingImpl.
        case  190: {
          if("layout/list_item_message_aggregation_0".equals(tag)) {
            return new AggregationMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_aggregation is invalid. Received: " + tag);
        }
        // Index 191 is R.layout.list_item_message_announcement. Only its exact tag builds
        // AnnouncementItemBinding.
        case  191: {
          if("layout/list_item_message_announcement_0".equals(tag)) {
            return new AnnouncementItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_announcement is invalid. Received: " + tag);
        }
        // Index 192 is R.layout.list_item_message_attachment_audio. A matching tag yields
        // MessageAttachmentAudioBindingImpl.
        case  192: {
          if("layout/list_item_message_attachment_audio_0".equals(tag)) {
            return new MessageAttachmentAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_audio is invalid. Received: " + tag);
        }
        // Index 193 is R.layout.list_item_message_attachment_contact. The binding constructed here
        // is MessageAttachmentFileBindingImpl, not the one for the _file layout at index 194.
        case  193: {
          if("layout/list_item_message_attachment_contact_0".equals(tag)) {
            return new MessageAttachmentFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_contact is invalid. Received: " + tag);
        }
        // Index 194 is R.layout.list_item_message_attachment_file. It builds ChatMessageBinding;
        // ChatMessageBindingImpl belongs to index 244.
        case  194: {
          if("layout/list_item_message_attachment_file_0".equals(tag)) {
            return new ChatMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_file is invalid. Received: " + tag);
        }
        // Index 195 is R.layout.list_item_message_attachment_gif. A matching tag yields
        // MessageAttachmentImageBindingImpl.
        case  195: {
          if("layout/list_item_message_attachment_gif_0".equals(tag)) {
            return new MessageAttachmentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_gif is invalid. Received: " + tag);
        }
        // Index 196 is R.layout.list_item_message_attachment_image. Only its exact tag builds
        // MessageAttachmentLocationItemBinding.
        case  196: {
          if("layout/list_item_message_attachment_image_0".equals(tag)) {
            return new MessageAttachmentLocationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_image is invalid. Received: " + tag);
        }
        // Index 197 is R.layout.list_item_message_attachment_location. A matching tag yields
        // MessageAttachmentMultipleImageBindingImpl.
        case  197: {
          if("layout/list_item_message_attachment_location_0".equals(tag)) {
            return new MessageAttachmentMultipleImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_location is invalid. Received: " + tag);
        }
        // Index 198 is R.layout.list_item_message_attachment_multiple_image. Only its exact tag
        // builds ListItemMessageAttachmentImagesBinding.
        case  198: {
          if("layout/list_item_message_attachment_multiple_image_0".equals(tag)) {
            return new ListItemMessageAttachmentImagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_multiple_image is invalid. Received: " + tag);
        }
        // Index 199 is R.layout.list_item_message_attachment_video. A matching tag yields
        // MessageAttachmentVoiceBindingImpl.
        case  199: {
          if("layout/list_item_message_attachment_video_0".equals(tag)) {
            return new MessageAttachmentVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_video is invalid. Received: " + tag);
        }
        // Index 200 is R.layout.list_item_message_attachment_voice. Only its exact tag builds
        // MessageItemBindingImpl2.
        case  200: {
          if("layout/list_item_message_attachment_voice_0".equals(tag)) {
            return new MessageItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_attachment_voice is invalid. Received: " + tag);
        }
        // Index 201 is R.layout.list_item_message_custom_form. A matching tag yields
        // ListItemCustomFormBinding2.
        case  201: {
          if("layout/list_item_message_custom_form_0".equals(tag)) {
            return new ListItemCustomFormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_custom_form is invalid. Received: " + tag);
        }
        // Index 202 is R.layout.list_item_message_date_panel. Only its exact tag builds
        // MessageDatePanelBinding; list_item_message_panel is the separate index 209.
        case  202: {
          if("layout/list_item_message_date_panel_0".equals(tag)) {
            return new MessageDatePanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_date_panel is invalid. Received: " + tag);
        }
        // Index 203 is R.layout.list_item_message_event. A matching tag yields
        // MessageItemBinding6.
        case  203: {
          if("layout/list_item_message_event_0".equals(tag)) {
            return new MessageItemBinding6(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_event is invalid. Received: " + tag);
        }
        // Index 204 is R.layout.list_item_message_forward_group. It builds GroupItemBinding;
        // GroupItemBindingImpl belongs to index 217.
        case  204: {
          if("layout/list_item_message_forward_group_0".equals(tag)) {
            return new GroupItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_forward_group is invalid. Received: " + tag);
        }
        // Index 205 is R.layout.list_item_message_header_container. A matching tag yields
        // MessageHeaderContainerBindingImpl.
        case  205: {
          if("layout/list_item_message_header_container_0".equals(tag)) {
            return new MessageHeaderContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_header_container is invalid. Received: " + tag);
        }
        // Index 206 is R.layout.list_item_message_like_dislike_poll. Only its exact tag builds
        // MessageLikeDislikePollBindingImpl.
        case  206: {
          if("layout/list_item_message_like_dislike_poll_0".equals(tag)) {
            return new MessageLikeDislikePollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_like_dislike_poll is invalid. Received: " + tag);
        }
        // Index 207 is R.layout.list_item_message_link. A matching tag yields
        // ListItemMessageLinkBindingImpl.
        case  207: {
          if("layout/list_item_message_link_0".equals(tag)) {
            return new ListItemMessageLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_link is invalid. Received: " + tag);
        }
        // Index 208 is R.layout.list_item_message_multi_opinion_poll. Only its exact tag builds
        // MultiChoiceMessageBinding.
        case  208: {
          if("layout/list_item_message_multi_opinion_poll_0".equals(tag)) {
            return new MultiChoiceMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_multi_opinion_poll is invalid. Received: " + tag);
        }
        // Index 209 is R.layout.list_item_message_panel. A matching tag yields
        // UnreadPanelBindingImpl.
        case  209: {
          if("layout/list_item_message_panel_0".equals(tag)) {
            return new UnreadPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_panel is invalid. Received: " + tag);
        }
        // Index 210 is R.layout.list_item_message_post. Only its exact tag builds
        // MessagePostBindingImpl.
        case  210: {
          if("layout/list_item_message_post_0".equals(tag)) {
            return new MessagePostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_post is invalid. Received: " + tag);
        }
        // Index 211 is R.layout.list_item_message_single_opinion_poll. A matching tag yields
        // SingleOpinionPollItemBindingImpl.
        case  211: {
          if("layout/list_item_message_single_opinion_poll_0".equals(tag)) {
            return new SingleOpinionPollItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_single_opinion_poll is invalid. Received: " + tag);
        }
        // Index 212 is R.layout.list_item_message_task. Only its exact tag builds
        // TaskMessageItemBinding2.
        case  212: {
          if("layout/list_item_message_task_0".equals(tag)) {
            return new TaskMessageItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_task is invalid. Received: " + tag);
        }
        // Index 213 is R.layout.list_item_message_unsupported. A matching tag yields
        // UnsupportedMessageBindingImpl.
        case  213: {
          if("layout/list_item_message_unsupported_0".equals(tag)) {
            return new UnsupportedMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_unsupported is invalid. Received: " + tag);
        }
        // Index 214 is R.layout.list_item_message_version_unsupported, the last of the
        // list_item_message_ layouts. Only its exact tag builds
        // VersionUnsupportedMessageBindingImpl.
        case  214: {
          if("layout/list_item_message_version_unsupported_0".equals(tag)) {
            return new VersionUnsupportedMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message_version_unsupported is invalid. Received: " + tag);
        }
        // Index 215 is R.layout.list_item_multi_image_view. A matching tag yields
        // MultiImageViewBindingImpl.
        case  215: {
          if("layout/list_item_multi_image_view_0".equals(tag)) {
            return new MultiImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_multi_image_view is invalid. Received: " + tag);
        }
        // Index 216 is R.layout.list_item_my_group. Only its exact tag builds
        // MyGroupItemBindingImpl.
        case  216: {
          if("layout/list_item_my_group_0".equals(tag)) {
            return new MyGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_group is invalid. Received: " + tag);
        }
        // Index 217 is R.layout.list_item_my_subgroup. A matching tag yields GroupItemBindingImpl.
        case  217: {
          if("layout/list_item_my_subgroup_0".equals(tag)) {
            return new GroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_subgroup is invalid. Received: " + tag);
        }
        // Index 218 is R.layout.list_item_personal_resource_folder. Only its exact tag builds
        // PersonalResourceFolderBindingImpl.
        case  218: {
          if("layout/list_item_personal_resource_folder_0".equals(tag)) {
            return new PersonalResourceFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_personal_resource_folder is invalid. Received: " + tag);
        }
        // Index 219 is R.layout.list_item_personal_resources. A matching tag yields
        // PersonalResourcesBindingImpl.
        case  219: {
          if("layout/list_item_personal_resources_0".equals(tag)) {
            return new PersonalResourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_personal_resources is invalid. Received: " + tag);
        }
        // Index 220 is R.layout.list_item_phone. Only its exact tag builds TextPairImplBinding.
        case  220: {
          if("layout/list_item_phone_0".equals(tag)) {
            return new TextPairImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_phone is invalid. Received: " + tag);
        }
        // Index 221 is R.layout.list_item_poll_option. A matching tag yields
        // PollOptionImplBinding.
        case  221: {
          if("layout/list_item_poll_option_0".equals(tag)) {
            return new PollOptionImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_poll_option is invalid. Received: " + tag);
        }
        // Index 222 is R.layout.list_item_post_attachment. Only its exact tag builds
        // PostAttachmentImplBinding.
        case  222: {
          if("layout/list_item_post_attachment_0".equals(tag)) {
            return new PostAttachmentImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_post_attachment is invalid. Received: " + tag);
        }
        // Index 223 is R.layout.list_item_post_result_attachments. A matching tag yields
        // PostResultAttachmentsImplBinding.
        case  223: {
          if("layout/list_item_post_result_attachments_0".equals(tag)) {
            return new PostResultAttachmentsImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_post_result_attachments is invalid. Received: " + tag);
        }
        // Index 224 is R.layout.list_item_progress. Only its exact tag builds ProgressImplBinding.
        case  224: {
          if("layout/list_item_progress_0".equals(tag)) {
            return new ProgressImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_progress is invalid. Received: " + tag);
        }
        // Index 225 is R.layout.list_item_resource. A matching tag yields
        // ResourceListItemBindingImpl.
        case  225: {
          if("layout/list_item_resource_0".equals(tag)) {
            return new ResourceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_resource is invalid. Received: " + tag);
        }
        // Index 226 is R.layout.list_item_resource_attachment. Only its exact tag builds
        // CardImageBinding.
        case  226: {
          if("layout/list_item_resource_attachment_0".equals(tag)) {
            return new CardImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_resource_attachment is invalid. Received: " + tag);
        }
        // Index 227 is R.layout.list_item_resource_category. A matching tag yields
        // ResourceCategoryBindingImpl.
        case  227: {
          if("layout/list_item_resource_category_0".equals(tag)) {
            return new ResourceCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_resource_category is invalid. Received: " + tag);
        }
        // Index 228 is R.layout.list_item_resource_folder. Only its exact tag builds
        // ResourceFolderBindingImpl.
        case  228: {
          if("layout/list_item_resource_folder_0".equals(tag)) {
            return new ResourceFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_resource_folder is invalid. Received: " + tag);
        }
        // Index 229 is R.layout.list_item_resource_root_folder. A matching tag yields
        // ResourceRootFolderBindingImpl.
        case  229: {
          if("layout/list_item_resource_root_folder_0".equals(tag)) {
            return new ResourceRootFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_resource_root_folder is invalid. Received: " + tag);
        }
        // Index 230 is R.layout.list_item_response_options. Only its exact tag builds
        // ResultChoiceBindingImpl2.
        case  230: {
          if("layout/list_item_response_options_0".equals(tag)) {
            return new ResultChoiceBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_response_options is invalid. Received: " + tag);
        }
        // Index 231 is R.layout.list_item_result_aggregation. A matching tag yields
        // ResultAggregationBindingImpl.
        case  231: {
          if("layout/list_item_result_aggregation_0".equals(tag)) {
            return new ResultAggregationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_result_aggregation is invalid. Received: " + tag);
        }
        // Index 232 is R.layout.list_item_result_multi_choice_people. Only its exact tag builds
        // MultiChoicePeopleBindingImpl.
        case  232: {
          if("layout/list_item_result_multi_choice_people_0".equals(tag)) {
            return new MultiChoicePeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_result_multi_choice_people is invalid. Received: " + tag);
        }
        // Index 233 is R.layout.list_item_result_single_choice_people. A matching tag yields
        // SingleChoicePeopleBindingImpl.
        case  233: {
          if("layout/list_item_result_single_choice_people_0".equals(tag)) {
            return new SingleChoicePeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_result_single_choice_people is invalid. Received: " + tag);
        }
        // Index 234 is R.layout.list_item_search. It builds ToolbarTitleBinding;
        // ToolbarTitleBinding2 belongs to index 248.
        case  234: {
          if("layout/list_item_search_0".equals(tag)) {
            return new ToolbarTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search is invalid. Received: " + tag);
        }
        // Index 235 is R.layout.list_item_select_contact. A matching tag yields
        // ContactItemBinding.
        case  235: {
          if("layout/list_item_select_contact_0".equals(tag)) {
            return new ContactItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_contact is invalid. Received: " + tag);
        }
        // Index 236 is R.layout.list_item_settings. Only its exact tag builds IconItemBinding.
        case  236: {
          if("layout/list_item_settings_0".equals(tag)) {
            return new IconItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings is invalid. Received: " + tag);
        }
        // Index 237 is R.layout.list_item_simple_group. A matching tag yields GroupSummaryBinding.
        case  237: {
          if("layout/list_item_simple_group_0".equals(tag)) {
            return new GroupSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_simple_group is invalid. Received: " + tag);
        }
        // Index 238 is R.layout.list_item_simple_text. Only its exact tag builds
        // SingleTextBinding2.
        case  238: {
          if("layout/list_item_simple_text_0".equals(tag)) {
            return new SingleTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_simple_text is invalid. Received: " + tag);
        }
        // Index 239 is R.layout.list_item_taluka. A matching tag yields TalukaItemRowBinding.
        case  239: {
          if("layout/list_item_taluka_0".equals(tag)) {
            return new TalukaItemRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_taluka is invalid. Received: " + tag);
        }
        // Index 240 is R.layout.list_item_task. It builds TaskItemRowBinding, which is distinct
        // from TaskItemBindingImpl for list_item_task_checklist at index 241.
        case  240: {
          if("layout/list_item_task_0".equals(tag)) {
            return new TaskItemRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_task is invalid. Received: " + tag);
        }
        // Index 241 is R.layout.list_item_task_checklist. Only its exact tag builds
        // TaskItemBindingImpl.
        case  241: {
          if("layout/list_item_task_checklist_0".equals(tag)) {
            return new TaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_task_checklist is invalid. Received: " + tag);
        }
        // Index 242 is R.layout.list_item_time_line. A matching tag yields
        // TimelineItemBindingImpl.
        case  242: {
          if("layout/list_item_time_line_0".equals(tag)) {
            return new TimelineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_time_line is invalid. Received: " + tag);
        }
        // Index 243 is R.layout.list_item_user. Only its exact tag builds UserItemBindingImpl.
        case  243: {
          if("layout/list_item_user_0".equals(tag)) {
            return new UserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user is invalid. Received: " + tag);
        }
        // Index 244 is R.layout.list_item_user_introduction. A matching tag yields
        // ChatMessageBindingImpl.
        case  244: {
          if("layout/list_item_user_introduction_0".equals(tag)) {
            return new ChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_introduction is invalid. Received: " + tag);
        }
        // Index 245 is R.layout.list_item_user_introduction_result. Only its exact tag builds
        // UserIntroductionResultBindingImpl.
        case  245: {
          if("layout/list_item_user_introduction_result_0".equals(tag)) {
            return new UserIntroductionResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_introduction_result is invalid. Received: " + tag);
        }
        // Index 246 is R.layout.list_item_user_message_status, the last list_item_ layout. A
        // matching tag yields MessageStatusItemBinding2.
        case  246: {
          if("layout/list_item_user_message_status_0".equals(tag)) {
            return new MessageStatusItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_message_status is invalid. Received: " + tag);
        }
        // Index 247 is R.layout.menu_badge. Only its exact tag builds SemiboldTextBinding.
        case  247: {
          if("layout/menu_badge_0".equals(tag)) {
            return new SemiboldTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_badge is invalid. Received: " + tag);
        }
        // Index 248 is R.layout.view_collapsing_toolbar_title, the highest value in layoutIds and
        // so the last case the switch can reach. A matching tag yields ToolbarTitleBinding2.
        case  248: {
          if("layout/view_collapsing_toolbar_title_0".equals(tag)) {
            return new ToolbarTitleBinding2(component, view);
          }
          // Example: a view tagged 'layout/view_collapsing_toolbar_title_1' throws here with the
          // message 'The tag for view_collapsing_toolbar_title is invalid. Received:
          // layout/view_collapsing_toolbar_title_1'.
          throw new IllegalArgumentException("The tag for view_collapsing_toolbar_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0. Every case from 1 to 248 either returns or throws, and
    // layoutIds holds no other values, so no positive index can fall through the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the later read of views[0] always
    // has an element.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same resource-id-to-index table as the single-view method, so the set of
    // layouts it recognises is the same 248.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For one of the 248 known layouts, an untagged first
      // view throws the same RuntimeException as the single-view method; the other array elements
      // are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to layout resource id. It returns 0 for a null tag or a tag not
   * listed. Example: "layout/activity_add_case_0" gives R.layout.activity_add_case,
   * which layoutIds maps to index 1. Matching is exact and case-sensitive.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly. That is the same answer the map lookup below gives for any
    // string that is not one of its keys.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initialises that nested class. Its 248-entry map
    // is therefore built on the first call to this method, not when DataBinderMapperImpl itself
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss yields a null Integer; mapping it to 0 here avoids the NullPointerException that
    // unboxing null would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name registered for a BR id. For example, 15 gives 'text' and 0 gives
   * '_all'. Any id outside 0 to 90 gives null, because SparseArray.get returns null for a missing
   * key. The first call is also what initialises InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two further mappers: the one in quaridor.customformfield and the data binding
   * library's baseAdapters mapper. A new list and new mapper instances are made on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the exactly two mappers added below, so the list never grows
    // inside this method.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This mapper is added first, so it sits at position 0 of the returned list, ahead of the
    // library's baseAdapters mapper at position 1.
    result.add(new quaridor.customformfield.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class: its table is built the first time convertBrIdToString touches it, not when the
   * outer class loads. It is never changed afterwards, since that method is the only reader and
   * nothing writes to it outside this static block.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 through 90 are filled, which is 91 names in all; the 92 is only the starting
     * capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(92);

    static {
      // Id 0 maps to '_all', so convertBrIdToString(0) returns that string and not null.
      sKeys.put(0, "_all");
      // Ids are put in ascending order, and SparseArray keeps its keys sorted, so each put here
      // appends at the end of the arrays and shifts no existing entries.
      sKeys.put(1, "eventMessage");
      sKeys.put(2, "caption");
      sKeys.put(3, "disableCancelPreview");
      sKeys.put(4, "isMember");
      sKeys.put(5, "type");
      sKeys.put(6, "showDate");
      sKeys.put(7, "setting");
      sKeys.put(8, "currentUserId");
      sKeys.put(9, "postMessage");
      sKeys.put(10, "seenListedCount");
      sKeys.put(11, "contact");
      sKeys.put(12, "linkUrl");
      sKeys.put(13, "aggregationMessage");
      sKeys.put(14, "attachName");
      sKeys.put(15, "text");
      sKeys.put(16, "selected");
      sKeys.put(17, "fileLength");
      sKeys.put(18, "announcement");
      sKeys.put(19, "group");
      sKeys.put(20, "messageText");
      sKeys.put(21, "gifExtension");
      sKeys.put(22, "isPlaying");
      sKeys.put(23, "visible");
      sKeys.put(24, "resource");
      sKeys.put(25, "lastResponseTime");
      sKeys.put(26, "showFavourite");
      sKeys.put(27, "parentGroupName");
      sKeys.put(28, "multiChoiceMessage");
      sKeys.put(29, "feed");
      sKeys.put(30, "groupName");
      sKeys.put(31, "currentUser");
      sKeys.put(32, "task");
      sKeys.put(33, "fileSize");
      sKeys.put(34, "groupInvite");
      sKeys.put(35, "blockLeave");
      sKeys.put(36, "background");
      sKeys.put(37, "typing");
      // Worked lookup: convertBrIdToString(38) returns 'name'. Id 39 gives 'sentTime'.
      sKeys.put(38, "name");
      sKeys.put(39, "sentTime");
      sKeys.put(40, "fieldType");
      sKeys.put(41, "groupType");
      sKeys.put(42, "userStatus");
      sKeys.put(43, "role");
      sKeys.put(44, "fieldName");
      sKeys.put(45, "userIntroductionMessage");
      sKeys.put(46, "isSameUser");
      sKeys.put(47, "icon");
      sKeys.put(48, "attachmentMessage");
      sKeys.put(49, "title");
      sKeys.put(50, "showLoading");
      sKeys.put(51, "customFormMessage");
      sKeys.put(52, "duration");
      sKeys.put(53, "file");
      sKeys.put(54, "allowOpenChat");
      sKeys.put(55, "attachment");
      sKeys.put(56, "likeDislikePoll");
      sKeys.put(57, "isOurs");
      sKeys.put(58, "imageUrl");
      sKeys.put(59, "isSelected");
      sKeys.put(60, "deliveredListedCount");
      sKeys.put(61, "allowBlockMessages");
      sKeys.put(62, "deliveredRemainingCount");
      sKeys.put(63, "imageSize");
      sKeys.put(64, "event");
      sKeys.put(65, "lastRespondent");
      sKeys.put(66, "seenTotalCount");
      sKeys.put(67, "captionEnabled");
      sKeys.put(68, "isYou");
      sKeys.put(69, "mobile");
      sKeys.put(70, "isMultiple");
      sKeys.put(71, "label");
      // Worked lookup: convertBrIdToString(72) returns 'message'. The neighbouring ids 71 and 73
      // give 'label' and 'linkMessage'.
      sKeys.put(72, "message");
      sKeys.put(73, "linkMessage");
      sKeys.put(74, "messageStatus");
      sKeys.put(75, "singleChoiceMessage");
      sKeys.put(76, "imageDeckSize");
      sKeys.put(77, "attachType");
      sKeys.put(78, "lastResponseIsOurs");
      sKeys.put(79, "deliveredTotalCount");
      sKeys.put(80, "seenRemainingCount");
      sKeys.put(81, "chat");
      sKeys.put(82, "progress");
      sKeys.put(83, "parentMessage");
      sKeys.put(84, "behaviour");
      sKeys.put(85, "time");
      sKeys.put(86, "category");
      sKeys.put(87, "user");
      sKeys.put(88, "panelType");
      sKeys.put(89, "createdByVisibility");
      // 90 is the highest key in this table, so convertBrIdToString(91) or any larger id returns
      // null.
      sKeys.put(90, "likeDislikeMessage");
    }
  }

  /**
   * A holder class for the reverse table used by getLayoutId. It is initialised only on that
   * method's first non-null call, and nothing outside this static block writes to it, so its
   * contents stay fixed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 248 is an initial capacity, not a limit. HashMap rounds it up to 256 and, at the default
     * 0.75 load factor, resizes once when the 193rd of the 248 entries is put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(248);

    static {
      // Each key is 'layout/' followed by the layout name and '_0', the same string the matching
      // case in getDataBinder compares. Each value is that layout's R.layout id, which is also the
      // key it has in layoutIds, so getLayoutId followed by layoutIds.get leads back to the same
      // case number.
      sKeys.put("layout/activity_add_case_0", R.layout.activity_add_case);
      sKeys.put("layout/activity_add_group_join_form_0", R.layout.activity_add_group_join_form);
      sKeys.put("layout/activity_add_group_name_0", R.layout.activity_add_group_name);
      sKeys.put("layout/activity_add_group_type_0", R.layout.activity_add_group_type);
      sKeys.put("layout/activity_add_idea_0", R.layout.activity_add_idea);
      sKeys.put("layout/activity_add_personal_resource_0", R.layout.activity_add_personal_resource);
      sKeys.put("layout/activity_add_resource_0", R.layout.activity_add_resource);
      sKeys.put("layout/activity_aggregation_people_response_0", R.layout.activity_aggregation_people_response);
      sKeys.put("layout/activity_announcement_0", R.layout.activity_announcement);
      sKeys.put("layout/activity_announcement_dialog_0", R.layout.activity_announcement_dialog);
      sKeys.put("layout/activity_attach_aggregation_0", R.layout.activity_attach_aggregation);
      sKeys.put("layout/activity_attach_announcement_0", R.layout.activity_attach_announcement);
      sKeys.put("layout/activity_attach_custom_form_0", R.layout.activity_attach_custom_form);
      sKeys.put("layout/activity_attach_event_0", R.layout.activity_attach_event);
      sKeys.put("layout/activity_attach_like_dislike_0", R.layout.activity_attach_like_dislike);
      sKeys.put("layout/activity_attach_post_0", R.layout.activity_attach_post);
      sKeys.put("layout/activity_attach_single_multi_choice_0", R.layout.activity_attach_single_multi_choice);
      sKeys.put("layout/activity_attach_task_0", R.layout.activity_attach_task);
      sKeys.put("layout/activity_blocked_users_0", R.layout.activity_blocked_users);
      sKeys.put("layout/activity_case_detail_0", R.layout.activity_case_detail);
      sKeys.put("layout/activity_case_list_0", R.layout.activity_case_list);
      sKeys.put("layout/activity_chat_theme_preview_0", R.layout.activity_chat_theme_preview);
      sKeys.put("layout/activity_custom_form_people_response_0", R.layout.activity_custom_form_people_response);
      sKeys.put("layout/activity_custom_form_response_0", R.layout.activity_custom_form_response);
      sKeys.put("layout/activity_custom_form_result_detail_0", R.layout.activity_custom_form_result_detail);
      sKeys.put("layout/activity_custom_notification_settings_0", R.layout.activity_custom_notification_settings);
      sKeys.put("layout/activity_discussion_0", R.layout.activity_discussion);
      sKeys.put("layout/activity_event_response_by_people_0", R.layout.activity_event_response_by_people);
      sKeys.put("layout/activity_event_response_chart_0", R.layout.activity_event_response_chart);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_fill_group_join_form_0", R.layout.activity_fill_group_join_form);
      sKeys.put("layout/activity_frame_with_title_0", R.layout.activity_frame_with_title);
      sKeys.put("layout/activity_gif_view_0", R.layout.activity_gif_view);
      sKeys.put("layout/activity_group_blocked_users_0", R.layout.activity_group_blocked_users);
      sKeys.put("layout/activity_group_custom_module_0", R.layout.activity_group_custom_module);
      sKeys.put("layout/activity_group_detail_0", R.layout.activity_group_detail);
      sKeys.put("layout/activity_group_invite_0", R.layout.activity_group_invite);
      sKeys.put("layout/activity_group_media_0", R.layout.activity_group_media);
      sKeys.put("layout/activity_group_overview_0", R.layout.activity_group_overview);
      sKeys.put("layout/activity_group_privacy_settings_0", R.layout.activity_group_privacy_settings);
      sKeys.put("layout/activity_group_settings_0", R.layout.activity_group_settings);
      sKeys.put("layout/activity_group_subscriber_0", R.layout.activity_group_subscriber);
      sKeys.put("layout/activity_hierarchical_group_bookmark_0", R.layout.activity_hierarchical_group_bookmark);
      sKeys.put("layout/activity_hirerachical_group_bookmark_details_0", R.layout.activity_hirerachical_group_bookmark_details);
      sKeys.put("layout/activity_idea_detail_0", R.layout.activity_idea_detail);
      sKeys.put("layout/activity_image_editing_0", R.layout.activity_image_editing);
      sKeys.put("layout/activity_image_view_0", R.layout.activity_image_view);
      sKeys.put("layout/activity_like_dislike_response_chart_0", R.layout.activity_like_dislike_response_chart);
      sKeys.put("layout/activity_like_dislike_response_people_0", R.layout.activity_like_dislike_response_people);
      sKeys.put("layout/activity_like_list_0", R.layout.activity_like_list);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_message_forward_0", R.layout.activity_message_forward);
      sKeys.put("layout/activity_message_info_0", R.layout.activity_message_info);
      sKeys.put("layout/activity_my_group_0", R.layout.activity_my_group);
      sKeys.put("layout/activity_personal_chat_0", R.layout.activity_personal_chat);
      sKeys.put("layout/activity_pic_contact_details_0", R.layout.activity_pic_contact_details);
      sKeys.put("layout/activity_pick_multiple_images_0", R.layout.activity_pick_multiple_images);
      sKeys.put("layout/activity_poll_response_chart_0", R.layout.activity_poll_response_chart);
      sKeys.put("layout/activity_poll_response_people_0", R.layout.activity_poll_response_people);
      sKeys.put("layout/activity_poll_view_response_0", R.layout.activity_poll_view_response);
      sKeys.put("layout/activity_preview_image_0", R.layout.activity_preview_image);
      sKeys.put("layout/activity_resource_detail_0", R.layout.activity_resource_detail);
      sKeys.put("layout/activity_resources_0", R.layout.activity_resources);
      sKeys.put("layout/activity_resources_by_category_0", R.layout.activity_resources_by_category);
      sKeys.put("layout/activity_restore_history_0", R.layout.activity_restore_history);
      sKeys.put("layout/activity_select_chat_theme_0", R.layout.activity_select_chat_theme);
      sKeys.put("layout/activity_select_folder_0", R.layout.activity_select_folder);
      sKeys.put("layout/activity_select_group_category_0", R.layout.activity_select_group_category);
      sKeys.put("layout/activity_sub_settings_0", R.layout.activity_sub_settings);
      sKeys.put("layout/activity_subgroups_0", R.layout.activity_subgroups);
      sKeys.put("layout/activity_taluka_module_0", R.layout.activity_taluka_module);
      sKeys.put("layout/activity_task_response_multi_checklist_0", R.layout.activity_task_response_multi_checklist);
      sKeys.put("layout/activity_task_response_single_checklist_0", R.layout.activity_task_response_single_checklist);
      sKeys.put("layout/activity_update_group_0", R.layout.activity_update_group);
      sKeys.put("layout/activity_update_profile_0", R.layout.activity_update_profile);
      sKeys.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
      sKeys.put("layout/activity_verification_0", R.layout.activity_verification);
      sKeys.put("layout/activity_view_contact_attachment_0", R.layout.activity_view_contact_attachment);
      sKeys.put("layout/activity_view_multi_image_0", R.layout.activity_view_multi_image);
      sKeys.put("layout/activity_web_url_0", R.layout.activity_web_url);
      // The dialog_ tags start here. For example, getLayoutId("layout/dialog_custom_host_0")
      // returns R.layout.dialog_custom_host, which layoutIds turns into index 85.
      sKeys.put("layout/dialog_add_resource_category_0", R.layout.dialog_add_resource_category);
      sKeys.put("layout/dialog_aggregation_0", R.layout.dialog_aggregation);
      sKeys.put("layout/dialog_block_user_time_selection_0", R.layout.dialog_block_user_time_selection);
      sKeys.put("layout/dialog_create_new_folder_0", R.layout.dialog_create_new_folder);
      sKeys.put("layout/dialog_custom_host_0", R.layout.dialog_custom_host);
      sKeys.put("layout/dialog_delete_messages_0", R.layout.dialog_delete_messages);
      sKeys.put("layout/dialog_destruct_messages_time_selection_0", R.layout.dialog_destruct_messages_time_selection);
      sKeys.put("layout/dialog_mute_time_selection_0", R.layout.dialog_mute_time_selection);
      sKeys.put("layout/dialog_reply_message_0", R.layout.dialog_reply_message);
      sKeys.put("layout/dialog_single_multi_opinion_poll_0", R.layout.dialog_single_multi_opinion_poll);
      sKeys.put("layout/dialog_user_profile_0", R.layout.dialog_user_profile);
      // The fragment_ tags start here. For example, getLayoutId("layout/fragment_files_0") returns
      // R.layout.fragment_files, which layoutIds maps to index 100.
      sKeys.put("layout/fragment_aggregation_chart_0", R.layout.fragment_aggregation_chart);
      sKeys.put("layout/fragment_all_invites_0", R.layout.fragment_all_invites);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_chat_contact_0", R.layout.fragment_chat_contact);
      sKeys.put("layout/fragment_chat_list_0", R.layout.fragment_chat_list);
      sKeys.put("layout/fragment_custom_form_result_0", R.layout.fragment_custom_form_result);
      sKeys.put("layout/fragment_explore_group_0", R.layout.fragment_explore_group);
      sKeys.put("layout/fragment_favourites_0", R.layout.fragment_favourites);
      sKeys.put("layout/fragment_files_0", R.layout.fragment_files);
      sKeys.put("layout/fragment_group_invites_list_0", R.layout.fragment_group_invites_list);
      sKeys.put("layout/fragment_group_join_requests_0", R.layout.fragment_group_join_requests);
      sKeys.put("layout/fragment_groups_0", R.layout.fragment_groups);
      sKeys.put("layout/fragment_link_0", R.layout.fragment_link);
      sKeys.put("layout/fragment_manage_resource_categories_0", R.layout.fragment_manage_resource_categories);
      sKeys.put("layout/fragment_media_0", R.layout.fragment_media);
      sKeys.put("layout/fragment_my_topics_0", R.layout.fragment_my_topics);
      sKeys.put("layout/fragment_personal_resources_0", R.layout.fragment_personal_resources);
      sKeys.put("layout/fragment_resource_category_list_0", R.layout.fragment_resource_category_list);
      sKeys.put("layout/fragment_resource_list_0", R.layout.fragment_resource_list);
      sKeys.put("layout/fragment_response_announcement_0", R.layout.fragment_response_announcement);
      sKeys.put("layout/fragment_result_aggregation_0", R.layout.fragment_result_aggregation);
      sKeys.put("layout/fragment_result_announcement_0", R.layout.fragment_result_announcement);
      sKeys.put("layout/fragment_result_binary_0", R.layout.fragment_result_binary);
      sKeys.put("layout/fragment_result_choice_0", R.layout.fragment_result_choice);
      sKeys.put("layout/fragment_result_event_0", R.layout.fragment_result_event);
      sKeys.put("layout/fragment_result_post_0", R.layout.fragment_result_post);
      sKeys.put("layout/fragment_select_chat_0", R.layout.fragment_select_chat);
      sKeys.put("layout/fragment_select_personal_resource_0", R.layout.fragment_select_personal_resource);
      sKeys.put("layout/fragment_taluka_module_0", R.layout.fragment_taluka_module);
      sKeys.put("layout/fragment_user_introduction_0", R.layout.fragment_user_introduction);
      // The grid_item_ tags start here. The lookup is exact, so 'layout/grid_item_add_image_0'
      // matches while 'layout/Grid_item_add_image_0' returns 0.
      sKeys.put("layout/grid_item_add_image_0", R.layout.grid_item_add_image);
      sKeys.put("layout/grid_item_add_media_0", R.layout.grid_item_add_media);
      sKeys.put("layout/grid_item_feedback_add_image_0", R.layout.grid_item_feedback_add_image);
      sKeys.put("layout/grid_item_group_category_0", R.layout.grid_item_group_category);
      sKeys.put("layout/grid_item_group_files_0", R.layout.grid_item_group_files);
      sKeys.put("layout/grid_item_group_link_0", R.layout.grid_item_group_link);
      sKeys.put("layout/grid_item_group_media_0", R.layout.grid_item_group_media);
      sKeys.put("layout/grid_item_group_theme_0", R.layout.grid_item_group_theme);
      sKeys.put("layout/grid_item_resource_0", R.layout.grid_item_resource);
      sKeys.put("layout/grid_item_resource_category_0", R.layout.grid_item_resource_category);
      // The layout_ tags start here. Because of the 'layout/' prefix, these strings read as
      // 'layout/layout_...', and the doubled word is part of the key.
      sKeys.put("layout/layout_add_image_caption_0", R.layout.layout_add_image_caption);
      sKeys.put("layout/layout_announcement_message_details_0", R.layout.layout_announcement_message_details);
      sKeys.put("layout/layout_attach_cuatom_message_dialog_title_0", R.layout.layout_attach_cuatom_message_dialog_title);
      sKeys.put("layout/layout_attachment_0", R.layout.layout_attachment);
      sKeys.put("layout/layout_chat_theme_preview_0", R.layout.layout_chat_theme_preview);
      sKeys.put("layout/layout_color_for_image_edit_0", R.layout.layout_color_for_image_edit);
      sKeys.put("layout/layout_custom_attachment_0", R.layout.layout_custom_attachment);
      sKeys.put("layout/layout_custom_message_header_0", R.layout.layout_custom_message_header);
      sKeys.put("layout/layout_dialog_message_0", R.layout.layout_dialog_message);
      sKeys.put("layout/layout_dialog_reject_invite_0", R.layout.layout_dialog_reject_invite);
      sKeys.put("layout/layout_dialog_text_for_image_0", R.layout.layout_dialog_text_for_image);
      sKeys.put("layout/layout_dialog_top_line_0", R.layout.layout_dialog_top_line);
      sKeys.put("layout/layout_event_message_details_0", R.layout.layout_event_message_details);
      sKeys.put("layout/layout_file_preview_0", R.layout.layout_file_preview);
      sKeys.put("layout/layout_group_navigation_profile_0", R.layout.layout_group_navigation_profile);
      sKeys.put("layout/layout_group_type_info_0", R.layout.layout_group_type_info);
      sKeys.put("layout/layout_hirerachical_tag_0", R.layout.layout_hirerachical_tag);
      sKeys.put("layout/layout_image_preview_0", R.layout.layout_image_preview);
      sKeys.put("layout/layout_link_preview_0", R.layout.layout_link_preview);
      sKeys.put("layout/layout_message_header_0", R.layout.layout_message_header);
      sKeys.put("layout/layout_message_info_action_title_0", R.layout.layout_message_info_action_title);
      sKeys.put("layout/layout_message_last_response_0", R.layout.layout_message_last_response);
      sKeys.put("layout/layout_message_load_more_0", R.layout.layout_message_load_more);
      sKeys.put("layout/layout_message_status_0", R.layout.layout_message_status);
      sKeys.put("layout/layout_multi_image_message_0", R.layout.layout_multi_image_message);
      sKeys.put("layout/layout_poll_and_aggregation_details_0", R.layout.layout_poll_and_aggregation_details);
      sKeys.put("layout/layout_post_attachment_message_0", R.layout.layout_post_attachment_message);
      sKeys.put("layout/layout_post_message_attachment_0", R.layout.layout_post_message_attachment);
      sKeys.put("layout/layout_recycler_view_0", R.layout.layout_recycler_view);
      sKeys.put("layout/layout_reply_preview_0", R.layout.layout_reply_preview);
      sKeys.put("layout/layout_tab_0", R.layout.layout_tab);
      sKeys.put("layout/layout_tag_0", R.layout.layout_tag);
      sKeys.put("layout/layout_user_common_groups_0", R.layout.layout_user_common_groups);
      sKeys.put("layout/layout_user_profile_0", R.layout.layout_user_profile);
      // The list_item_ tags start here, 81 of them. For example,
      // getLayoutId("layout/list_item_chat_0") returns R.layout.list_item_chat, which layoutIds
      // maps to index 171.
      sKeys.put("layout/list_item_add_value_0", R.layout.list_item_add_value);
      sKeys.put("layout/list_item_announcement_attachment_0", R.layout.list_item_announcement_attachment);
      sKeys.put("layout/list_item_announcement_result_attachment_0", R.layout.list_item_announcement_result_attachment);
      sKeys.put("layout/list_item_case_0", R.layout.list_item_case);
      sKeys.put("layout/list_item_case_attachment_0", R.layout.list_item_case_attachment);
      sKeys.put("layout/list_item_chat_0", R.layout.list_item_chat);
      sKeys.put("layout/list_item_choice_result_by_response_0", R.layout.list_item_choice_result_by_response);
      sKeys.put("layout/list_item_emoji_0", R.layout.list_item_emoji);
      sKeys.put("layout/list_item_explore_group_0", R.layout.list_item_explore_group);
      sKeys.put("layout/list_item_external_contact_invite_0", R.layout.list_item_external_contact_invite);
      sKeys.put("layout/list_item_group_blocked_user_0", R.layout.list_item_group_blocked_user);
      sKeys.put("layout/list_item_group_invite_0", R.layout.list_item_group_invite);
      sKeys.put("layout/list_item_group_member_invite_0", R.layout.list_item_group_member_invite);
      sKeys.put("layout/list_item_group_pending_invite_0", R.layout.list_item_group_pending_invite);
      sKeys.put("layout/list_item_group_share_0", R.layout.list_item_group_share);
      sKeys.put("layout/list_item_group_subscriber_0", R.layout.list_item_group_subscriber);
      sKeys.put("layout/list_item_hirerachical_resource_0", R.layout.list_item_hirerachical_resource);
      sKeys.put("layout/list_item_join_form_field_0", R.layout.list_item_join_form_field);
      sKeys.put("layout/list_item_liker_0", R.layout.list_item_liker);
      sKeys.put("layout/list_item_manage_resource_category_0", R.layout.list_item_manage_resource_category);
      sKeys.put("layout/list_item_material_0", R.layout.list_item_material);
      sKeys.put("layout/list_item_mention_user_0", R.layout.list_item_mention_user);
      sKeys.put("layout/list_item_message_0", R.layout.list_item_message);
      // This key differs from the one above only by the '1' before '_0'. The two tags resolve to
      // two different resource ids, and those ids map to cases 189 and 188.
      sKeys.put("layout/list_item_message1_0", R.layout.list_item_message1);
      sKeys.put("layout/list_item_message_aggregation_0", R.layout.list_item_message_aggregation);
      sKeys.put("layout/list_item_message_announcement_0", R.layout.list_item_message_announcement);
      sKeys.put("layout/list_item_message_attachment_audio_0", R.layout.list_item_message_attachment_audio);
      sKeys.put("layout/list_item_message_attachment_contact_0", R.layout.list_item_message_attachment_contact);
      sKeys.put("layout/list_item_message_attachment_file_0", R.layout.list_item_message_attachment_file);
      sKeys.put("layout/list_item_message_attachment_gif_0", R.layout.list_item_message_attachment_gif);
      sKeys.put("layout/list_item_message_attachment_image_0", R.layout.list_item_message_attachment_image);
      sKeys.put("layout/list_item_message_attachment_location_0", R.layout.list_item_message_attachment_location);
      sKeys.put("layout/list_item_message_attachment_multiple_image_0", R.layout.list_item_message_attachment_multiple_image);
      sKeys.put("layout/list_item_message_attachment_video_0", R.layout.list_item_message_attachment_video);
      sKeys.put("layout/list_item_message_attachment_voice_0", R.layout.list_item_message_attachment_voice);
      sKeys.put("layout/list_item_message_custom_form_0", R.layout.list_item_message_custom_form);
      sKeys.put("layout/list_item_message_date_panel_0", R.layout.list_item_message_date_panel);
      sKeys.put("layout/list_item_message_event_0", R.layout.list_item_message_event);
      sKeys.put("layout/list_item_message_forward_group_0", R.layout.list_item_message_forward_group);
      sKeys.put("layout/list_item_message_header_container_0", R.layout.list_item_message_header_container);
      sKeys.put("layout/list_item_message_like_dislike_poll_0", R.layout.list_item_message_like_dislike_poll);
      sKeys.put("layout/list_item_message_link_0", R.layout.list_item_message_link);
      sKeys.put("layout/list_item_message_multi_opinion_poll_0", R.layout.list_item_message_multi_opinion_poll);
      sKeys.put("layout/list_item_message_panel_0", R.layout.list_item_message_panel);
      sKeys.put("layout/list_item_message_post_0", R.layout.list_item_message_post);
      sKeys.put("layout/list_item_message_single_opinion_poll_0", R.layout.list_item_message_single_opinion_poll);
      sKeys.put("layout/list_item_message_task_0", R.layout.list_item_message_task);
      sKeys.put("layout/list_item_message_unsupported_0", R.layout.list_item_message_unsupported);
      sKeys.put("layout/list_item_message_version_unsupported_0", R.layout.list_item_message_version_unsupported);
      sKeys.put("layout/list_item_multi_image_view_0", R.layout.list_item_multi_image_view);
      sKeys.put("layout/list_item_my_group_0", R.layout.list_item_my_group);
      sKeys.put("layout/list_item_my_subgroup_0", R.layout.list_item_my_subgroup);
      sKeys.put("layout/list_item_personal_resource_folder_0", R.layout.list_item_personal_resource_folder);
      sKeys.put("layout/list_item_personal_resources_0", R.layout.list_item_personal_resources);
      sKeys.put("layout/list_item_phone_0", R.layout.list_item_phone);
      sKeys.put("layout/list_item_poll_option_0", R.layout.list_item_poll_option);
      sKeys.put("layout/list_item_post_attachment_0", R.layout.list_item_post_attachment);
      sKeys.put("layout/list_item_post_result_attachments_0", R.layout.list_item_post_result_attachments);
      sKeys.put("layout/list_item_progress_0", R.layout.list_item_progress);
      sKeys.put("layout/list_item_resource_0", R.layout.list_item_resource);
      sKeys.put("layout/list_item_resource_attachment_0", R.layout.list_item_resource_attachment);
      sKeys.put("layout/list_item_resource_category_0", R.layout.list_item_resource_category);
      sKeys.put("layout/list_item_resource_folder_0", R.layout.list_item_resource_folder);
      sKeys.put("layout/list_item_resource_root_folder_0", R.layout.list_item_resource_root_folder);
      sKeys.put("layout/list_item_response_options_0", R.layout.list_item_response_options);
      sKeys.put("layout/list_item_result_aggregation_0", R.layout.list_item_result_aggregation);
      sKeys.put("layout/list_item_result_multi_choice_people_0", R.layout.list_item_result_multi_choice_people);
      sKeys.put("layout/list_item_result_single_choice_people_0", R.layout.list_item_result_single_choice_people);
      sKeys.put("layout/list_item_search_0", R.layout.list_item_search);
      sKeys.put("layout/list_item_select_contact_0", R.layout.list_item_select_contact);
      sKeys.put("layout/list_item_settings_0", R.layout.list_item_settings);
      sKeys.put("layout/list_item_simple_group_0", R.layout.list_item_simple_group);
      sKeys.put("layout/list_item_simple_text_0", R.layout.list_item_simple_text);
      sKeys.put("layout/list_item_taluka_0", R.layout.list_item_taluka);
      sKeys.put("layout/list_item_task_0", R.layout.list_item_task);
      sKeys.put("layout/list_item_task_checklist_0", R.layout.list_item_task_checklist);
      sKeys.put("layout/list_item_time_line_0", R.layout.list_item_time_line);
      sKeys.put("layout/list_item_user_0", R.layout.list_item_user);
      sKeys.put("layout/list_item_user_introduction_0", R.layout.list_item_user_introduction);
      sKeys.put("layout/list_item_user_introduction_result_0", R.layout.list_item_user_introduction_result);
      sKeys.put("layout/list_item_user_message_status_0", R.layout.list_item_user_message_status);
      // The only menu_ tag. It resolves to R.layout.menu_badge, which layoutIds maps to index 247.
      sKeys.put("layout/menu_badge_0", R.layout.menu_badge);
      // This is the 248th key, which matches the count of entries in layoutIds and the number of
      // cases in getDataBinder; a new layout needs an entry in all three places.
      sKeys.put("layout/view_collapsing_toolbar_title_0", R.layout.view_collapsing_toolbar_title);
    }
  }
}
