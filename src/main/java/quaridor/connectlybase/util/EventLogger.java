/*
 * Maps individual user actions to named analytics events, each with a small string map, and passes
 * them to EventTracker.logEvent, which forwards them to every registered listener. The external
 * share, share group and attachment methods send nothing when their key argument is null.
 */
package quaridor.connectlybase.util;

import java.util.HashMap;

public class EventLogger {

    public static void logClick(final String mobile) {
        EventTracker.logEvent("click", new HashMap<String, String>() {{
            put("mobile", mobile);
            put("view", "btn_login");
        }});
    }

    public static void logLogin(final String mobile) {
        EventTracker.logEvent("login", new HashMap<String, String>() {{
            put("mobile", mobile);
        }});
    }

    public static void logVerifyMobile(final String mobile, final String verificationCode) {
        EventTracker.logEvent("verify_mobile", new HashMap<String, String>() {{
            put("mobile", mobile);
        }});
    }

    public static void logLogout() {
        // Null data is allowed here; the tracker's listener may still build a map holding the
        // stored mobile.
        EventTracker.logEvent("logout", null);
    }

    public static void logExternalShare(final String id) {
        if (id == null) {
            return;
        }
        EventTracker.logEvent("external_share", new HashMap<String, String>() {{
            put("id", id);
        }});
    }

    public static void logShareGroup(final String groupId) {
        if (groupId == null) {
            return;
        }
        EventTracker.logEvent("share_group", new HashMap<String, String>() {{
            put("group_id", groupId);
        }});
    }

    public static void logPickAttachment(final String id, final String attachmentType) {
        // Only the type is checked, so an event can still carry a null id.
        if (attachmentType == null) {
            return;
        }
        EventTracker.logEvent("pick_attachment", new HashMap<String, String>() {{
            put("id", id);
            put("type", attachmentType);
        }});
    }
}
