/*
 * Model for a message that collects numeric responses and shows one aggregate. It keeps the prompt
 * text, label, image url, due date and an aggregation type code, plus a Result holding the
 * response count, the aggregated value and the latest Response, and a separate currentResponse.
 * The full constructor starts with an empty Result, while the no-argument constructor leaves
 * result and every other field unset. Static helpers map a type code to a localized name from the
 * aggregation_type string array and clamp unknown codes to SUM.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.AppUtils;

import android.content.Context;

public class AggregationMessage {
	public static final String FIELD_TEXT = "text";
	/**
	 * Type codes double as indexes 0 to 3 into the aggregation_type string array read by
	 * getAggregationTypeName.
	 */
	public static final int AGGREGATION_TYPE_SUM = 0;
	public static final int AGGREGATION_TYPE_AVG = 1;
	public static final int AGGREGATION_TYPE_MIN = 2;
	public static final int AGGREGATION_TYPE_MAX = 3;

	public Result getResult() {
		return result;
	}
	/**
	 * Message text.
	 */
	String text;

	/**
	 * Aggregation type, one of the AGGREGATION_TYPE_ constants.
	 */
	int type;

	/**
	 * Text label.
	 */
	String label;

	/**
	 * Image url.
	 */
	String imageUrl;

	/**
	 * Timestamp of aggregation due date.
	 */
	long dueDate;

	/**
	 * Aggregated result.
	 */
	Result result;

	/**
	 * Aggregate state for the whole message, with public fields filled from outside; the full
	 * AggregationMessage constructor creates one with zero counts and a null lastResponse.
	 */
	public static class Result {
		public String id;

		/**
		 * Total count of responses.
		 */
		public int responseCount;

		/**
		 * Aggregated numeric value, depending on aggregation type.
		 */
		public double aggregatedResult;

		/**
		 * Latest response.
		 */
		public Response lastResponse;

		/**
		 * @return {@link Response} object.
		 */
		public Response getLastResponse() {
			return lastResponse;
		}

		/**
		 * @return count of all responses sent by users.
		 */
		public int getResponseCount() {
			return responseCount;
		}

		/**
		 * Formatting rules live in AppUtils.formatNumber; this only hands it aggregatedResult.
		 */
		public String getAggregatedResultText() {
			return AppUtils.formatNumber(aggregatedResult);
		}

	}

	public static class Response {
		public String id;
		public String userId;
		/**
		 * Time of response.
		 */
		public long time;
		/**
		 * Aggregation value of response for one user.
		 */
		public double value;

		public Response(String id, String userId, long time, double value) {
			this.id = id;
			this.userId = userId;
			this.time = time;
			this.value = value;
		}

		public String getUserId() {
			return userId;
		}

		public long getTime() {
			return time;
		}

		/**
		 * Whole values pass through a long cast and widen back to double, so 4.0 yields 4.0, while
		 * a fractional value such as 2.5 is returned as is.
		 */
		public double getValue() {
			if (value % 1 == 0) {
				return (long) value;
			}
			return value;
		}

		public String getResponseText() {
			// Formats the result of getValue rather than the raw field.
			return AppUtils.formatNumber(getValue());
		}

		@Override
		public String toString() {
			return JsonUtils.toJson(this);
		}
	}

	/**
	 * Response held apart from result.lastResponse; only setCurrentResponse changes it.
	 */
	Response currentResponse;

	public AggregationMessage(String text, String label, int type, String imageUrl, long dueDate) {
		this.text = text;
		this.type = type;
		this.label = label;
		this.imageUrl = imageUrl;
		this.dueDate = dueDate;
		this.result = new Result();
	}

	public AggregationMessage() {
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public Response getCurrentResponse() {
		return currentResponse;
	}

	public void setCurrentResponse(Response currentResponse) {
		this.currentResponse = currentResponse;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getDueDate() {
		return dueDate;
	}

	public void setDueDate(long dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * Looks up the localized name by index: SUM 0, AVG 1, MIN 2, MAX 3, and any other code falls
	 * back to index 0. Any exception, such as an array with fewer than four entries, is printed
	 * and the method returns an empty string.
	 */
	public static String getAggregationTypeName(Context context, int aggregationType) {
		try {
			String str;
			String[] aggregationTypes = context.getResources().getStringArray(R.array.aggregation_type);
			switch (aggregationType) {
				case AGGREGATION_TYPE_SUM:
					str = aggregationTypes[0];
					break;
				case AGGREGATION_TYPE_AVG:
					str = aggregationTypes[1];
					break;
				case AGGREGATION_TYPE_MIN:
					str = aggregationTypes[2];
					break;
				case AGGREGATION_TYPE_MAX:
					str = aggregationTypes[3];
					break;
				default:
					str = aggregationTypes[0];
					break;
			}
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the code unchanged when it is one of the four constants and SUM otherwise; for
	 * example 7 becomes 0 and 2 stays 2.
	 */
	public static int normalizeAggregationType(int aggregationType) {
		switch (aggregationType) {
			case AGGREGATION_TYPE_SUM:
				return AGGREGATION_TYPE_SUM;
			case AGGREGATION_TYPE_AVG:
				return AGGREGATION_TYPE_AVG;
			case AGGREGATION_TYPE_MIN:
				return AGGREGATION_TYPE_MIN;
			case AGGREGATION_TYPE_MAX:
				return AGGREGATION_TYPE_MAX;
			default:
				return AGGREGATION_TYPE_SUM;
		}
	}
}
