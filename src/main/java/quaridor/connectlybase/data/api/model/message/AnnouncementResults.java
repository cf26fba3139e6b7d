/*
 * Holds a list of responses. Each response uses nickName as its display name when nickName is
 * non-empty, and name otherwise.
 */
package quaridor.connectlybase.data.api.model.message;

import android.text.TextUtils;

import java.util.List;

public class AnnouncementResults {
	
	List<Response> responseData;

	public static class Response {

		public String name;

		public String nickName;

		public long time;

		public int status;

		public String getDisplayName() {
			return !TextUtils.isEmpty(nickName) ? nickName : name;
		}
	}

	public List<Response> getResponseData() {
		return responseData;
	}
}
