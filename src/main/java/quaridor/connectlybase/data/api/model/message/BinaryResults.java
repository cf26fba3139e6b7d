/*
 * Holds a list of charts and a list of responses, which the parceling wrappers in this package
 * fill directly. Callers get a map of charts keyed by their type, and each response yields a
 * display name that prefers its nickname.
 */
package quaridor.connectlybase.data.api.model.message;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class BinaryResults {

	public static final int RESPONSE_YES= 20;

	public static final int RESPONSE_NO= 10;
	
	List<Response> responseData;
    List<Chart> chartData;

    public List<Response> getResponseData() {
		return responseData;
	}

	/**
	 * Builds a new ArrayMap on each call. When two charts share a type, the later one in list
	 * order replaces the earlier.
	 */
	public Map<Integer, Chart> getChartsByType() {
        Map<Integer, Chart> charts= new ArrayMap<Integer, Chart>();
        for(Chart chart: chartData) {
            charts.put(chart.type, chart);
        }
        return charts;
    }


    public static class Chart {
        public String label;

        public int type;

        public int value;
    }

    public static class Response {

        public String nickName;

        public String name;

        public String mobile;

        public long time;

        public int value;

        public String userId;

        public String getDisplayName() {
            // Falls back to name when nickName is null or empty; name itself may still be null.
            if(!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
            return name;
        }
    }
}
