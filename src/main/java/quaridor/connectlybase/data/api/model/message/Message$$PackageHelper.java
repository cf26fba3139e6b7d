/*
 * Static getter and setter pairs, each reading or writing one package-private field of a given
 * Message, covering the same fields that Message$$Parcelable copies to and from a Parcel. Nothing
 * is checked: a null target throws NullPointerException and every value is stored exactly as
 * given. Where Message's own setters convert an object to JSON, that step is skipped here, so the
 * caller must pass text already in that form.
 */
package quaridor.connectlybase.data.api.model.message;

public class Message$$PackageHelper {
  public static long getUnreadCountOf(Message target) {
    return target.unreadCount;
  }

  public static String getReceiverOf(Message target) {
    return target.receiver;
  }

  public static boolean isFollowingOf(Message target) {
    return target.following;
  }

  /**
   * Returns the version stamped at construction from Setting.getVersionFor. Message.isSupported
   * never reads this field; it compares the current Setting value for the type with minVersion
   * instead.
   */
  public static int getVersionOf(Message target) {
    return target.version;
  }

  public static int getStarOf(Message target) {
    return target.star;
  }

  public static long getExpiryDateOf(Message target) {
    return target.expiryDate;
  }

  public static long getSentTimeOf(Message target) {
    return target.sentTime;
  }

  public static boolean isLikedOf(Message target) {
    return target.isLiked;
  }

  public static long getMessageCountOf(Message target) {
    return target.messageCount;
  }

  public static String getAppIdOf(Message target) {
    return target.appId;
  }

  public static int getMyStatusOf(Message target) {
    return target.myStatus;
  }

  public static int getMessageTypeOf(Message target) {
    return target.messageType;
  }

  public static int getPersonalResourceCountOf(Message target) {
    return target.personalResourceCount;
  }

  public static int getStatusOf(Message target) {
    return target.status;
  }

  /**
   * Returns the raw stored string unparsed; nothing here splits it into separate ids.
   */
  public static String getMentionedIdsOf(Message target) {
    return target.mentionedIds;
  }

  public static String getMessageOf(Message target) {
    return target.message;
  }

  public static long getLikesCountOf(Message target) {
    return target.likesCount;
  }

  public static int getChatTypeOf(Message target) {
    return target.chatType;
  }

  public static String getResourceIdOf(Message target) {
    return target.resourceId;
  }

  /**
   * Returns the JSON text that Message.setLastMessage produced from another Message, without
   * parsing it.
   */
  public static String getLastMessageOf(Message target) {
    return target.lastMessage;
  }

  /**
   * Returns the raw JSON; Message.getOptions is the path that parses it into an Options object.
   */
  public static String getMessageOptionsOf(Message target) {
    return target.messageOptions;
  }

  public static int getMinVersionOf(Message target) {
    return target.minVersion;
  }

  public static String getIdOf(Message target) {
    return target.id;
  }

  public static String getSenderOf(Message target) {
    return target.sender;
  }

  public static boolean isFirstMessageOf(Message target) {
    return target.isFirstMessage;
  }

  public static long getServerTimeOf(Message target) {
    return target.serverTime;
  }

  public static boolean isInvalidatedOf(Message target) {
    return target.invalidated;
  }

  public static Message getReplyOnMessageOf(Message target) {
    return target.replyOnMessage;
  }

  public static void setUnreadCountOf(Message target, long value) {
    target.unreadCount = value;
  }

  public static void setReceiverOf(Message target, String value) {
    target.receiver = value;
  }

  public static void setFollowingOf(Message target, boolean value) {
    target.following = value;
  }

  public static void setVersionOf(Message target, int value) {
    target.version = value;
  }

  public static void setStarOf(Message target, int value) {
    target.star = value;
  }

  public static void setExpiryDateOf(Message target, long value) {
    target.expiryDate = value;
  }

  public static void setSentTimeOf(Message target, long value) {
    target.sentTime = value;
  }

  public static void setLikedOf(Message target, boolean value) {
    target.isLiked = value;
  }

  public static void setMessageCountOf(Message target, long value) {
    target.messageCount = value;
  }

  public static void setAppIdOf(Message target, String value) {
    target.appId = value;
  }

  public static void setMyStatusOf(Message target, int value) {
    target.myStatus = value;
  }

  /**
   * Only the type changes; version and minVersion, which the constructor derived from the type,
   * keep their old values.
   */
  public static void setMessageTypeOf(Message target, int value) {
    target.messageType = value;
  }

  public static void setPersonalResourceCountOf(Message target, int value) {
    target.personalResourceCount = value;
  }

  /**
   * Meant for the Message.Status constants, but any int is accepted with no range check.
   */
  public static void setStatusOf(Message target, int value) {
    target.status = value;
  }

  public static void setMentionedIdsOf(Message target, String value) {
    target.mentionedIds = value;
  }

  public static void setMessageOf(Message target, String value) {
    target.message = value;
  }

  public static void setLikesCountOf(Message target, long value) {
    target.likesCount = value;
  }

  public static void setChatTypeOf(Message target, int value) {
    target.chatType = value;
  }

  public static void setResourceIdOf(Message target, String value) {
    target.resourceId = value;
  }

  /**
   * Stores the string as given, whereas Message.setLastMessage serializes a Message to JSON first,
   * so a value set here should already be that JSON to stay in the same form.
   */
  public static void setLastMessageOf(Message target, String value) {
    target.lastMessage = value;
  }

  public static void setMessageOptionsOf(Message target, String value) {
    target.messageOptions = value;
  }

  public static void setMinVersionOf(Message target, int value) {
    target.minVersion = value;
  }

  /**
   * equals and hashCode use only the id. Changing it on an instance already held in a hash set or
   * map leaves that entry under the old hash, and a null id makes both methods throw.
   */
  public static void setIdOf(Message target, String value) {
    target.id = value;
  }

  public static void setSenderOf(Message target, String value) {
    target.sender = value;
  }

  public static void setFirstMessageOf(Message target, boolean value) {
    target.isFirstMessage = value;
  }

  public static void setServerTimeOf(Message target, long value) {
    target.serverTime = value;
  }

  public static void setInvalidatedOf(Message target, boolean value) {
    target.invalidated = value;
  }

  /**
   * Stores the reference itself; original and reply stay shared. Message$$Parcelable later writes
   * the whole reply chain recursively.
   */
  public static void setReplyOnMessageOf(Message target, Message value) {
    target.replyOnMessage = value;
  }
}
