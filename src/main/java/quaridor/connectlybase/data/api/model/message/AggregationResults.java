/*
 * Holds aggregate figures as BigDecimal (sum, minimum, maximum, average) plus a per-user
 * ResponseData list, all exposed through getters; ResponseData orders by value and shows nickName
 * in preference to name.
 */
package quaridor.connectlybase.data.api.model.message;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class AggregationResults {

	BigDecimal sum;

    BigDecimal minimum;

	BigDecimal maximum;

	BigDecimal average;

	List<ResponseData> responseData;

	public BigDecimal getSum(){
		return sum;
	}

	public BigDecimal getAverage() {
		return average;
	}

	public BigDecimal getMinimum() {
		return minimum;
	}

	public BigDecimal getMaximum() {
		return maximum;
	}

	public List<ResponseData> getResponseData() {
		return responseData;
	}

	public static class ResponseData implements Comparable {

		public String name;
		public String nickName;
		public String mobile;
		public long time;
		public BigDecimal value;
		public String userId ;

		@Override
		public int compareTo(Object another) {
			ResponseData data = (ResponseData) another ;
			return compareByValue(data);
		}

		public String getDisplayName() {
			if(!TextUtils.isEmpty(nickName)){
				return nickName ;
			}
			return name;
		}

		/**
		 * Compares whole-number parts only: 3.9 and 3.1 both become 3 and compare equal, while 5
		 * against 2 gives 3.
		 */
		public int compareByValue(ResponseData data) {
			return value.intValue() - data.value.intValue();
		}

	}

}
