/*
 * Holds the list of responses to a custom form message. Each response carries the responder's
 * names, mobile, time, one form value and user id, and its fields are filled directly by the
 * parceling wrappers in this package.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.customformfield.model.CustomFormValue;

import android.text.TextUtils;

import java.util.List;

public class CustomFormMessageResult {

    List<Response> responseData;

    public List<Response> getResponseData() {
        return responseData;
    }

    public static class Response {

        String nickName;

        String name;

        String mobile;

        long time;

        CustomFormValue formValue;

        String userId;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            // Prefers nickName and falls back to name when nickName is null or empty; the result
            // may still be null.
            if(!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
            return name;
        }

        public long getTime() {
            return time;
        }

        public String getMobile() {
            return mobile;
        }

        public CustomFormValue getFormValue() {
            return formValue;
        }
    }
}
