/*
 * Declares the app's REST calls to its backend as a Retrofit service interface. Retrofit generates
 * the implementation and turns each annotated method into one HTTP request whose path segments,
 * query string, form fields, multipart parts, headers and JSON body come from the parameter
 * annotations. Every method returns an RxJava Observable of a RestResponse envelope, so the
 * request is made when the caller subscribes and its result or error arrives through that stream.
 * The methods share no state and need no call order, apart from any order the server itself
 * imposes. Replies the client does not model are typed as a raw Gson JsonElement for callers to
 * read.
 */
package quaridor.connectlybase.data.api;

import quaridor.connectlybase.data.api.model.AckPushNotificationRequest;
import quaridor.connectlybase.data.api.model.AddCategoryRequest;
import quaridor.connectlybase.data.api.model.AppSettingPermission;
import quaridor.connectlybase.data.api.model.AttachmentResponse;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.BlockUserMessagesRequest;
import quaridor.connectlybase.data.api.model.Case;
import quaridor.connectlybase.data.api.model.ChatHistoryObject;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.ComplainCategory;
import quaridor.connectlybase.data.api.model.CustomFormV2;
import quaridor.connectlybase.data.api.model.CustomMessageTypePermission;
import quaridor.connectlybase.data.api.model.DeleteResourcesRequest;
import quaridor.connectlybase.data.api.model.Feedback;
import quaridor.connectlybase.data.api.model.FilteredMessageHistoryCountRequest;
import quaridor.connectlybase.data.api.model.FilteredMessageHistoryRequest;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.GroupInvite;
import quaridor.connectlybase.data.api.model.GroupInviteRequest;
import quaridor.connectlybase.data.api.model.GroupInviteResponseRequest;
import quaridor.connectlybase.data.api.model.InvitedUserRequest;
import quaridor.connectlybase.data.api.model.JoinGroupRequest;
import quaridor.connectlybase.data.api.model.LoginResponse;
import quaridor.connectlybase.data.api.model.MessageExpirySettingRequest;
import quaridor.connectlybase.data.api.model.MessageHistoryObject;
import quaridor.connectlybase.data.api.model.MessageInfoRequest;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.MessageStatusHistory;
import quaridor.connectlybase.data.api.model.NotificationEvent;
import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;
import quaridor.connectlybase.data.api.model.Privacy;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.data.api.model.ResourceFolder;
import quaridor.connectlybase.data.api.model.SendEventResultRequest;
import quaridor.connectlybase.data.api.model.TalukaAndClubType;
import quaridor.connectlybase.data.api.model.UpdateGroupThemeRequest;
import quaridor.connectlybase.data.api.model.UpdateJoinGroupDataRequest;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.UserStatus;
import quaridor.connectlybase.data.api.model.VerificationResponse;
import quaridor.connectlybase.data.api.model.message.AggregationResults;
import quaridor.connectlybase.data.api.model.message.AnnouncementResults;
import quaridor.connectlybase.data.api.model.message.BinaryResults;
import quaridor.connectlybase.data.api.model.message.ChoiceResults;
import quaridor.connectlybase.data.api.model.message.CustomFormMessageResult;
import quaridor.connectlybase.data.api.model.message.EventResults;
import quaridor.connectlybase.data.api.model.message.UserIntroductionResult;
import quaridor.connectlybase.data.socket.PendingSocketEvent;
import quaridor.customformfield.model.CustomForm;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the path of the configured base URL, while a path
 * with a leading slash resolves against the host root instead.
 */
public interface ConnectlyApi {

  /**
   * Sent as a form-encoded body; Retrofit drops a null deviceToken from the form rather than
   * sending it empty, while the int deviceType is always sent.
   */
  @POST("users/registerPushNotification")
  @FormUrlEncoded
  Observable<RestResponse<JsonElement>> registerPushNotification(@Field("deviceToken") String deviceToken,
      @Field("deviceType") int deviceType);

  /**
   * userId fills the path segment, and Retrofit throws before any request is sent if a path value
   * is null.
   */
  @POST("users/{userId}/updateVersion")
  @FormUrlEncoded
  Observable<RestResponse<JsonElement>> updateAppVersion(@Path("userId") String userId, @Field("deviceType") int deviceType,
      @Field("version") int version);

  /**
   * The reply is a Boolean inside the envelope; a null responseMessage is left out of the form,
   * while the int response is always sent.
   */
  @POST("invitations/group/response")
  @FormUrlEncoded
  Observable<RestResponse<Boolean>> respondToInvite(@Field("inviteId") String id,
      @Field("response") int response, @Field("responseMessage") String responseMessage);

  /**
   * The request object is turned into the JSON body by the converter; no form or query parameters
   * are added.
   */
  @POST("pushNotification/acknowledge")
  Observable<RestResponse<JsonElement>> acknowledgePushNotification(@Body AckPushNotificationRequest acknowledgePushNotificationRequest);

  @POST("pushNotification/result")
  Observable<RestResponse<JsonElement>> sendEventResult(@Body SendEventResultRequest sendEventResultRequest);

  /**
   * The history read and the count variant below both use POST with a request object in the body
   * instead of query parameters.
   */
  @POST("chats/messages")
  Observable<RestResponse<List<MessageHistoryObject>>> getFilteredMessageHistory(@Body FilteredMessageHistoryRequest
      filteredMessageHistoryRequest);

  @POST("chats/messages/count")
  Observable<RestResponse<Integer>> getFilteredMessageHistoryCount(@Body FilteredMessageHistoryCountRequest
      filteredMessageHistoryCountRequest);

  /**
   * The receiver id goes only in the path; a DELETE built this way carries no body.
   */
  @DELETE("messages/byReceiver/{receiverId}")
  Observable<RestResponse<JsonElement>> deleteMessagesByReceiver(@Path("receiverId") String receiverId);

  /**
   * time is a long, so it is always appended to the query string, for example time=60000 gives
   * messages/{messageId}/expire?time=60000.
   */
  @GET("messages/{messageId}/expire")
  Observable<RestResponse<JsonElement>> expireMessage(@Path("messageId") String messageId, @Query("time") long time);

  /**
   * skip, limit and timeOffset are primitive longs, so all three are always sent; for example
   * timeSkip 0, limit 20 and timeOffset 0 give
   * groups/{groupId}/messages?skip=0&limit=20&timeOffset=0.
   */
  @GET("groups/{groupId}/messages")
  Observable<RestResponse<List<MessageHistoryObject>>> getGroupMessages(@Path("groupId") String groupId,
      @Query("skip") long timeSkip, @Query("limit") long limit, @Query("timeOffset") long timeOffset);

  /**
   * addGroup and updateGroup both send a whole Group as JSON and get a Group back inside the
   * envelope.
   */
  @POST("groups/add")
  Observable<RestResponse<Group>> addGroup(@Body Group group);

  @GET("groups/{id}")
  Observable<RestResponse<Group>> getGroup(@Path("id") String groupId);

  @POST("groups/update")
  Observable<RestResponse<Group>> updateGroup(@Body Group group);

  /**
   * The settings map is serialised as the JSON body, one entry per setting.
   */
  @POST("groups/{groupId}/settings")
  Observable<RestResponse<JsonElement>> updateGroupSettings(@Path("groupId") String groupId,
      @Body HashMap<Integer, Integer> settings);

  /**
   * A null find or parentId is dropped from the query string; limit, being an int, is always sent.
   */
  @GET("groups/search")
  Observable<RestResponse<List<BasicGroup>>> searchGroups(@Query("find") String find,
      @Query("limit") int limit, @Query("parentId") String parentId);

  @POST("groups/join")
  Observable<RestResponse<Boolean>> joinGroup(@Body JoinGroupRequest joinGroupRequest);

  @POST("groups/invite")
  Observable<RestResponse<Boolean>> inviteToGroup(@Body GroupInviteRequest groupInviteRequest);

  /**
   * groupId travels as a query parameter here rather than as a path segment; skip and limit page
   * through the subscribers.
   */
  @GET("groups/subscribers/basic")
  Observable<RestResponse<List<User>>> getSubscribersBasic(@Query("groupId") String groupId,
      @Query("skip") int skip, @Query("limit") int limit);

  /**
   * Takes the same three paging parameters as getGroupMessages, with a userId path segment in
   * place of the group.
   */
  @GET("users/{userId}/messages")
  Observable<RestResponse<List<MessageHistoryObject>>> getUserMessages(@Path("userId") String userId,
      @Query("skip") long timeSkip, @Query("limit") long limit, @Query("timeOffset") long timeOffset);

  /**
   * groupId is a form field here, whereas the role, leave and block calls below put it in the
   * path.
   */
  @POST("groups/dissolve")
  @FormUrlEncoded
  Observable<RestResponse<Boolean>> dissolveGroup(@Field("groupId") String groupId);

  /**
   * The roles map becomes a JSON object body keyed by the string keys.
   */
  @POST("groups/{groupId}/roles/change")
  Observable<RestResponse<JsonElement>> changeGroupRoles(@Path("groupId") String groupId,
      @Body Map<String, Integer> roles);

  /**
   * There is no body parameter, so Retrofit sends an empty request body, because OkHttp requires a
   * body for POST.
   */
  @POST("groups/{groupId}/leave")
  Observable<RestResponse<Boolean>> leaveGroup(@Path("groupId") String groupId);

  /**
   * The ids list is sent as a bare JSON array; an empty list still sends an empty array.
   */
  @POST("groups/{groupId}/users/block")
  Observable<RestResponse<JsonElement>> blockGroupUsers(@Path("groupId") String groupId, @Body List<String> ids);

  @POST("groups/{groupId}/users/unblock")
  Observable<RestResponse<JsonElement>> unblockGroupUsers(@Path("groupId") String groupId, @Body List<String> ids);

  /**
   * Blocking and unblocking by time share the BlockUserMessagesRequest body type and differ only
   * in the path.
   */
  @POST("groups/{groupId}/users/blockByTime")
  Observable<RestResponse<JsonElement>> blockUserMessagesByTime(@Path("groupId") String groupId,
      @Body BlockUserMessagesRequest blockUserMessagesRequest);

  @POST("groups/{groupId}/users/unblockByTime")
  Observable<RestResponse<JsonElement>> unblockUserMessagesByTime(@Path("groupId") String groupId,
      @Body BlockUserMessagesRequest blockUserMessagesRequest);

  @GET("users/{id}")
  Observable<RestResponse<User>> getUser(@Path("id") String id);

  @POST("users/privacy")
  Observable<RestResponse<JsonElement>> updatePrivacy(@Body Privacy privacy);

  /**
   * This call and the user block, basics and unblock calls below each send a bare JSON array of
   * strings as the body.
   */
  @POST("users/syncContacts")
  Observable<RestResponse<List<BasicUser>>> syncContacts(@Body List<String> mobileNumbers);

  @POST("users/block")
  Observable<RestResponse<JsonElement>> blockUsers(@Body List<String> ids);

  @POST("users/basics")
  Observable<RestResponse<List<BasicUser>>> getBasicUsers(@Body List<String> ids);

  @GET("users/blocked")
  Observable<RestResponse<List<BasicUser>>> getBlockedUsers();

  @POST("users/unblock")
  Observable<RestResponse<JsonElement>> unblockUsers(@Body List<String> ids);

  /**
   * Posts only the nested User.UserDetails type, while updateUser posts the full User; both reply
   * with a LoginResponse.
   */
  @POST("userDetails")
  Observable<RestResponse<LoginResponse>> saveUserDetails(@Body User.UserDetails details);

  /**
   * Overloaded at the end of the interface by a variant that also sends an explicit token header;
   * both hit users/updateV2 with a User body.
   */
  @POST("users/updateV2")
  Observable<RestResponse<LoginResponse>> updateUser(@Body User user);

  /**
   * Each map key becomes the name of one multipart part and its RequestBody becomes that part's
   * content; the reply is a plain String.
   */
  @Multipart
  @POST("uploadAttachment")
  Observable<RestResponse<String>> uploadAttachment(@PartMap Map<String, RequestBody> attachment);

  /**
   * The leading slash makes this resolve to /v2/uploadAttachment at the host root, dropping any
   * path on the base URL, and the reply is parsed as an AttachmentResponse instead of a String.
   */
  @Multipart
  @POST("/v2/uploadAttachment")
  Observable<RestResponse<AttachmentResponse>> uploadAttachmentV2(@PartMap Map<String, RequestBody> attachment);

  @Multipart
  @POST("uploadAttachment")
  Observable<RestResponse<String>> uploadAttachmentPart(@Part MultipartBody.Part attachment);

  /**
   * The token value is sent as a header named token, and Retrofit omits the header when the value
   * is null; other calls below take the same header.
   */
  @Multipart
  @POST("users/avatar/upload")
  Observable<RestResponse<String>> uploadUserAvatar(@Header("token") String token,
      @PartMap Map<String, RequestBody> data);

  @GET("zones")
  Observable<RestResponse<List<String>>> getZones();

  @GET("categories")
  Observable<RestResponse<List<ComplainCategory>>> getComplainCategories();

  @GET("complaints")
  Observable<RestResponse<List<Case>>> getComplaints();

  /**
   * Complaints and feedback are both posted as JSON model objects, and the reply is left as an
   * unmodelled JsonElement.
   */
  @POST("complaints")
  Observable<RestResponse<JsonElement>> submitComplaint(@Body Case complaint);

  @POST("feedbacks")
  Observable<RestResponse<JsonElement>> submitFeedback(@Body Feedback complaint);

  @GET("themes")
  Observable<RestResponse<List<ChatTheme>>> getThemes();

  /**
   * A null category is left out of the query string.
   */
  @GET("themes/get")
  Observable<RestResponse<List<ChatTheme>>> getThemesByCategory(@Query("category") String category);

  @GET("themes/{themeId}")
  Observable<RestResponse<ChatTheme>> getTheme(@Path("themeId") String themeId);

  /**
   * sendRawSocketEvent hits the same endpoint with an RequestBody body in place of a PendingSocketEvent.
   */
  @POST("sendSocketEvent")
  Observable<RestResponse<JsonElement>> sendSocketEvent(@Body PendingSocketEvent event);

  /**
   * A RequestBody parameter bypasses the converter and is sent as is, so the caller sets its
   * content type and bytes.
   */
  @POST("sendSocketEvent")
  Observable<RestResponse<JsonElement>>
  sendRawSocketEvent(@Body RequestBody event);

  @GET("invitations")
  Observable<RestResponse<List<GroupInvite>>> getGroupInvites();

  @GET("invitations/user")
  Observable<RestResponse<List<GroupInvite>>> getUserInvites();

  @GET("invitations/group/{id}")
  Observable<RestResponse<List<GroupInvite>>> getGroupInvitesById(@Path("id") String id);

  /**
   * timeOffset is a long, so it is always in the query string.
   */
  @GET("notifications")
  Observable<RestResponse<List<NotificationEvent>>> getNotifications(
      @Query("timeOffset") long timeOffset);

  /**
   * Retrofit expands the list into one subscribers[] form field per id, so ids a and b give
   * subscribers%5B%5D=a&subscribers%5B%5D=b; an empty list adds no such field, and null elements
   * are skipped.
   */
  @POST("groups/{groupId}/subscribers/remove")
  @FormUrlEncoded
  Observable<RestResponse<Boolean>> removeSubscribers(@Path("groupId") String groupId,
      @Field("subscribers[]") List<String> subscriberIds);

  /**
   * Posts a JSON body to invitations/user/response, unlike respondToInvite, which posts form
   * fields to invitations/group/response.
   */
  @POST("invitations/user/response")
  Observable<RestResponse<Boolean>> respondToGroupInvite(
      @Body GroupInviteResponseRequest groupInviteResponseRequest);

  /**
   * Each chart-data method posts the same messageId form field to one endpoint and differs only in
   * its reply type; the body is parsed into the declared type, so the caller must choose the
   * method that matches the message's kind of results.
   */
  @POST("messages/chart/data")
  @FormUrlEncoded
  Observable<RestResponse<BinaryResults>> getBinaryChartData(@Field("messageId") String id);

  @POST("messages/chart/data")
  @FormUrlEncoded
  Observable<RestResponse<ChoiceResults>> getChoiceChartData(@Field("messageId") String id);

  @POST("messages/chart/data")
  @FormUrlEncoded
  Observable<RestResponse<AggregationResults>> getAggregationChartData(@Field("messageId") String id);

  @POST("messages/chart/data")
  @FormUrlEncoded
  Observable<RestResponse<AnnouncementResults>> getAnnouncementChartData(@Field("messageId") String id);

  /**
   * The reply is left raw, unlike addResourceCategory below, which returns the created
   * ResourceCategory.
   */
  @POST("resources")
  Observable<RestResponse<JsonElement>> addResource(@Body Resource resource);

  @GET("resources/byGroup/{groupId}")
  Observable<RestResponse<List<Resource>>> getResourcesByGroup(@Path("groupId") String groupId);

  @POST("resourceCategories")
  Observable<RestResponse<ResourceCategory>> addResourceCategory(
      @Body AddCategoryRequest addCategoryRequest);

  @GET("resourceCategories/byGroup/{groupId}")
  Observable<RestResponse<List<ResourceCategory>>> getResourceCategoriesByGroup(
      @Path("groupId") String groupId);

  /**
   * A read sent as POST with a MessageInfoRequest JSON body.
   */
  @POST("messages/status")
  Observable<RestResponse<MessageStatusHistory>> getMessageStatus(@Body MessageInfoRequest
      messageInfoRequest);

  @GET("messages/{messageId}/responseReminder")
  Observable<RestResponse<JsonElement>> getResponseReminder(@Path("messageId") String messageId);

  @GET("bookMarkcollectionFolders/getFolders")
  Observable<RestResponse<List<ResourceFolder>>> getBookmarkFolders();

  /**
   * Uses PUT with the resourceId in the path and the full Resource as the JSON body.
   */
  @PUT("resources/{resourceId}")
  Observable<RestResponse<JsonElement>> updateResource(@Path("resourceId") String resourceId,
      @Body Resource resource);

  @GET("resources/{id}")
  Observable<RestResponse<Resource>> getResource(@Path("id") String resourceId);

  @GET("resources/byCategory/{categoryId}")
  Observable<RestResponse<List<Resource>>> getResourcesByCategory(@Path("categoryId") String categoryId);

  /**
   * Reuses the AddCategoryRequest body of the add call, with the category id in the path.
   */
  @PUT("resourceCategories/{resourceCategoryId}")
  Observable<RestResponse<ResourceCategory>> updateResourceCategory(
      @Path("resourceCategoryId") String resourceCategoryId,
      @Body AddCategoryRequest addCategoryRequest);

  @DELETE("resourceCategories/{resourceCategoryId}")
  Observable<RestResponse<JsonElement>> deleteResourceCategory(
      @Path("resourceCategoryId") String resourceCategoryId);

  // DELETE request that carries a body
  @HTTP(method = "DELETE", path = "resources/bulkDelete", hasBody = true)
  Observable<RestResponse<JsonElement>> bulkDeleteResources(
      @Body DeleteResourcesRequest deleteResourcesRequest);

  @DELETE("resources/{resourceId}")
  Observable<RestResponse<JsonElement>> deleteResource(@Path("resourceId") String resourceId);

  /**
   * Same chart endpoint, with the reply parsed as a CustomFormMessageResult.
   */
  @POST("messages/chart/data")
  @FormUrlEncoded
  Observable<RestResponse<CustomFormMessageResult>> getCustomFormChartData(@Field("messageId") String id);

  /**
   * Same chart endpoint, with the reply parsed as EventResults.
   */
  @POST("messages/chart/data")
  @FormUrlEncoded
  Observable<RestResponse<EventResults>> getEventChartData(@Field("messageId") String id);

  /**
   * Same chart endpoint, with the reply parsed as a UserIntroductionResult.
   */
  @POST("messages/chart/data")
  @FormUrlEncoded
  Observable<RestResponse<UserIntroductionResult>> getUserIntroductionChartData(@Field("messageId") String id);

  @GET("chats/mobile")
  Observable<RestResponse<List<ChatHistoryObject>>> getMobileChats();

  /**
   * A read sent as POST with a JSON array of strings as the body; the reply has UserStatus
   * entries.
   */
  @POST("users/status")
  Observable<RestResponse<List<UserStatus>>> getUserStatuses(@Body List<String> request);

  @GET("groups/avatars/default")
  Observable<RestResponse<String>> getDefaultGroupAvatar();

  /**
   * Liking and unliking send no body parameter, so an empty POST body goes out, and each reply is
   * a MessageLikeEvent.
   */
  @POST("messages/{messageId}/like")
  Observable<RestResponse<MessageLikeEvent>> likeMessage(@Path("messageId") String messageId);

  @POST("messages/{messageId}/unlike")
  Observable<RestResponse<MessageLikeEvent>> unlikeMessage(@Path("messageId") String messageId);

  /**
   * groupId is a query parameter, as in getSubscribersBasic.
   */
  @GET("groups/subscribers/count")
  Observable<RestResponse<Integer>> getSubscribersCount(@Query("groupId") String groupId);

  @GET("getSettings")
  Observable<RestResponse<AppSettingPermission>> getAppSettings();

  @GET("groups/{groupId}/users/blocked")
  Observable<RestResponse<List<BasicUser>>> getBlockedGroupUsers(@Path("groupId") String groupId);

  /**
   * A read sent as POST with no body parameter, so the request body is empty.
   */
  @POST("messages/{messageId}/like/usersList")
  Observable<RestResponse<List<User>>> getMessageLikeUsers(@Path("messageId") String messageId);

  /**
   * Favourites use one path per target, with POST to add and DELETE to remove, for groups here and
   * for users below.
   */
  @POST("groups/{groupId}/favourites")
  Observable<RestResponse<JsonElement>> addGroupFavourite(@Path("groupId") String groupId);

  @DELETE("groups/{groupId}/favourites")
  Observable<RestResponse<JsonElement>> removeGroupFavourite(@Path("groupId") String groupId);

  @POST("users/{userId}/favourites")
  Observable<RestResponse<JsonElement>> addUserFavourite(@Path("userId") String userId);

  @DELETE("users/{userId}/favourites")
  Observable<RestResponse<JsonElement>> removeUserFavourite(@Path("userId") String userId);

  @POST("users/getInvitedUser")
  Observable<RestResponse<List<BasicUser>>> getInvitedUsers(@Body InvitedUserRequest invitedUserRequest);

  @GET("groups/{groupId}/retrieveCustomMessageMenuPermissions")
  Observable<RestResponse<CustomMessageTypePermission>> getCustomMessageTypePermissions(@Path("groupId") String
      groupId);

  /**
   * The group id is in the path and the expiry setting is the JSON body.
   */
  @POST("groups/{groupId}/messageExpirySetting")
  Observable<RestResponse<JsonElement>> updateMessageExpirySetting(@Path("groupId") String groupId, @Body
      MessageExpirySettingRequest messageExpirySettingRequest);

  /**
   * The reply is the CustomForm type from the customformfield package, unlike the CustomFormV2
   * returned by getJoinGroupDataV2.
   */
  @GET("groups/{groupId}/joinform")
  Observable<RestResponse<CustomForm>> getGroupJoinForm(@Path("groupId") String groupId);

  @GET("groups/myGroups")
  Observable<RestResponse<List<BasicGroup>>> getMyGroups();

  /**
   * Unlike getMyGroups, this call and the next send the token header explicitly.
   */
  @GET("getELCUserGroups")
  Observable<RestResponse<List<BasicGroup>>> getElcUserGroups(@Header("token") String token);

  /**
   * Sends the token header together with the nested TalukaAndClubType.TalukaGroupDisplay as the
   * JSON body.
   */
  @POST("getELCGroupByTalukaAndClubType")
  Observable<RestResponse<List<BasicGroup>>> getGroupsByTalukaAndClubType(@Header("token") String token, @Body TalukaAndClubType.TalukaGroupDisplay talukaGroupDisplay);

  /**
   * A null groupId is left out.
   */
  @GET("groups/explore")
  Observable<RestResponse<List<BasicGroup>>> exploreGroups(@Query("skip") int skip,
      @Query("limit") int limit, @Query("type") int type, @Query("groupId") String groupId);

  /**
   * Collection folders use GET to list, POST to add, and PUT or DELETE with the folderId in the
   * path; each reply carries PersonalResourceFolder data.
   */
  @GET("collectionFolders")
  Observable<RestResponse<List<PersonalResourceFolder>>> getPersonalResourceFolders();

  @POST("collectionFolders")
  Observable<RestResponse<PersonalResourceFolder>> addPersonalResourceFolder(@Body PersonalResourceFolder personalResourceFolder);

  @PUT("collectionFolders/{folderId}")
  Observable<RestResponse<PersonalResourceFolder>> updatePersonalResourceFolder(@Path("folderId") String folderId, @Body
      PersonalResourceFolder personalResourceFolder);

  @DELETE("collectionFolders/{folderId}")
  Observable<RestResponse<PersonalResourceFolder>> deletePersonalResourceFolder(@Path("folderId") String folderId);

  /**
   * Personal resources follow the same pattern as folders, and each single-item call replies with
   * a PersonalResource.
   */
  @GET("personalResources")
  Observable<RestResponse<List<PersonalResource>>> getPersonalResources();

  @POST("personalResources")
  Observable<RestResponse<PersonalResource>> addPersonalResource(@Body PersonalResource personalResource);

  @DELETE("personalResources/{personalResourceId}")
  Observable<RestResponse<PersonalResource>> deletePersonalResource(@Path("personalResourceId") String personalResourceId);

  /**
   * Both ids are path segments, so both must be non-null or Retrofit throws before sending.
   */
  @DELETE("personalResources/remove/{personalResourceId}/{userId}")
  Observable<RestResponse<PersonalResource>> removePersonalResourceUser(@Path("personalResourceId") String personalResourceId,
      @Path("userId") String userId);

  /**
   * The group id is in the path and an UpdateGroupThemeRequest is the JSON body.
   */
  @POST("groups/{groupId}/theme")
  Observable<RestResponse<JsonElement>> updateGroupTheme(@Path("groupId") String groupId,
      @Body UpdateGroupThemeRequest updateGroupThemeRequest);

  /**
   * Combines the token header, a groupId path segment and an UpdateJoinGroupDataRequest JSON body.
   */
  @PUT("groups/{groupId}/joindata")
  Observable<RestResponse<JsonElement>> updateJoinGroupData(@Header("token") String token, @Path("groupId") String groupId, @Body
      UpdateJoinGroupDataRequest updateJoinGroupDataRequest);

  /**
   * Both groupId and userId are path segments, and the reply is parsed as CustomFormV2.
   */
  @GET("groups/{groupId}/subscribers/{userId}/joindataV2")
  Observable<RestResponse<CustomFormV2>> getJoinGroupDataV2(@Header("token") String token, @Path("groupId") String groupId,
      @Path("userId") String userId);

  /**
   * Posts form fields; null strings are left out, while the int deviceType and version are always
   * sent.
   */
  @POST("verifyMobileV2")
  @FormUrlEncoded
  Observable<RestResponse<VerificationResponse>> verifyMobile(@Field("mobile") String mobile, @Field("countryCode") String
      countryCode, @Field("appId") String appId, @Field("deviceType") int deviceType, @Field("version") int version);

  /**
   * Posts seven form fields and replies with a LoginResponse; any null string field is dropped
   * from the form.
   */
  @POST("loginV2")
  @FormUrlEncoded
  Observable<RestResponse<LoginResponse>> loginV2(@Field("mobileToken") String mobileToken, @Field("verificationCode") String
      verificationCode, @Field("deviceId") String deviceId, @Field("deviceType") int deviceType, @Field("version")
      int version, @Field("appId") String appId, @Field("deviceInfo") String deviceInfo);

  /**
   * Java tells this overload apart by its extra token parameter, which is sent as a header; the
   * path, User body and LoginResponse reply are the same as the other updateUser.
   */
  @POST("users/updateV2")
  Observable<RestResponse<LoginResponse>> updateUser(@Header("token") String token, @Body User user);
}
