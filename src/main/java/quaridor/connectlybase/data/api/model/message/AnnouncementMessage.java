/*
 * Models an announcement message: its text, a JSON description, an image URL and optional
 * attachments, plus a result holding a seen count and the last response, which is attached later
 * through setResult. Each Attachment keeps its version and minimum version in step with its type
 * through Setting, recomputing both whenever setType runs. It also reports whether it has an
 * online URL or a local file to load from.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementMessage {

	String text;

	Result result;
	
	JsonObject description;

	String imageUrl;
	
	List<Attachment> attachmentList;

	public AnnouncementMessage(String text, JsonObject description,
		String imageUrl,
			List<Attachment> attachmentList) {
		super();
		this.text = text;
		this.description = description;
		this.imageUrl = imageUrl;
		this.attachmentList = attachmentList;
	}

	public String getText() {
		return text;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public JsonObject getDescription() {
		return description;
	}
	
	public static final String FIELD_TEXT = "text"; 

	public List<Attachment> getAttachmentList() {
		// A null list yields a new empty list that is not stored, so items added to the returned
		// list are lost.
		return attachmentList != null ? attachmentList : new ArrayList<Attachment>();
	}

	public static class Attachment {

		String name;

		String url;

		long length;

		String resourceId;

		int star;

		String offlinePath;

		int progress;

		int type;
		
		public static final int TYPE_IMAGE = 1;
		public static final int TYPE_FILE = 3;
		public static final int TYPE_AUDIO = 4;
		
		/**
		 * Each construction draws a new id, including instances created by the parcel reader,
		 * which then overwrites id with the parcelled value.
		 */
		String id = AppUtils.generateUniqueId();

		// Evaluated at construction from the default type, and again in setType
		int version = Setting.getVersion(type);

		/**
		 * With type still 0 here, this initializer and the one above fall to the switch defaults,
		 * so both start at 0.
		 */
		int minVersion = Setting.getMinVersion(type);

		public String getId() {
			return id;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOfflinePath() {
			return offlinePath;
		}

		public void setOfflinePath(String offlinePath) {
			this.offlinePath = offlinePath;
		}

		public int getProgress() {
			return progress;
		}

		public long getLength() {
			return length;
		}

		public void setLength(long length) {
			this.length = length;
		}

		public int getType() {
			return type;
		}

		/**
		 * Refreshes version and minVersion from Setting. For example, setType(TYPE_FILE) gives
		 * version 1 and minVersion 0, while an unlisted type such as 2 gives 0 and 0.
		 */
		public void setType(int type) {
			this.type = type;
			this.version = Setting.getVersion(type);
			this.minVersion = Setting.getMinVersion(type);
		}
		
		public boolean hasUrl() {
			return !TextUtils.isEmpty(url);
		}

		public boolean hasOfflinePath() {
			return !TextUtils.isEmpty(offlinePath);
		}

		/**
		 * Chooses which source to check by mode: with online false, an attachment that has a URL
		 * but an empty offlinePath still reports false.
		 */
		public boolean hasSource(boolean online) {
			return online ? hasUrl() : hasOfflinePath();
		}

		public boolean isOfflineFileExisting() {
			// hasOfflinePath runs first, so a null or empty path never reaches the File
			// constructor.
			return hasOfflinePath() && new File(offlinePath).exists();
		}


		public static class Setting {

			public static class Version {

				public static final int VERSION_IMAGE = 1;

				public static final int VERSION_FILE = 1;

				public static final int VERSION_AUDIO = 1;

			}

			public static class MinVersion {

				public static final int MIN_VERSION_IMAGE = 0;

				public static final int MIN_VERSION_FILE = 0;

				public static final int MIN_VERSION_AUDIO = 0;

			}

			public static int getVersion(int type) {
				switch (type) {
				case Attachment.TYPE_IMAGE:
					return Version.VERSION_IMAGE;

				case Attachment.TYPE_FILE:
					return Version.VERSION_FILE;

				case Attachment.TYPE_AUDIO:
					return Version.VERSION_AUDIO;
				default:
					return 0;
				}
			}

			public static int getMinVersion(int type) {
				switch (type) {
				case Attachment.TYPE_IMAGE:
					return MinVersion.MIN_VERSION_IMAGE;

				case Attachment.TYPE_FILE:
					return MinVersion.MIN_VERSION_FILE;

				case Attachment.TYPE_AUDIO:
					return MinVersion.MIN_VERSION_AUDIO;
				default:
					return 0;
				}
			}
		}

		/**
		 * Maps the type to a drawable. Unknown types return 0, which Android treats as no
		 * resource, so callers should handle 0 as no icon.
		 */
		public int getIconResId() {
			switch (type) {
			case TYPE_IMAGE:
				return R.drawable.ic_photo_grey_600_24dp;
			case TYPE_FILE:
				return R.drawable.ic_insert_drive_file_grey_24dp;
			case TYPE_AUDIO:
				return R.drawable.ic_audiotrack_grey_24dp;
			default:
				return 0;
			}
		}

		
	}

	public static class Response {

		public String id;

		public String userId;

		public long time;

		@Override
		public String toString() {
			// Renders the response through JsonUtils.toJson instead of the default Object form.
			return JsonUtils.toJson(this);
		}

	}

	public static class Result {
		
		public String id;

		public Response lastResponse;

		public int seenCount;

		public int getSeenCount() {
			return seenCount;
		}
		
		

	}

}
