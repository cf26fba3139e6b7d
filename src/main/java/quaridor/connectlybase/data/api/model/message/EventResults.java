/*
 * Holds an event's response list and chart list, with a lookup of charts by type and a display
 * name for each response. The lists are package-private and are filled directly by the Parcelable
 * wrappers in this package.
 */
package quaridor.connectlybase.data.api.model.message;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class EventResults {
    public static final int RESPONSE_NO= 10;
    public static final int RESPONSE_YES = 20;
    public static final int RESPONSE_MAYBE = 30;
    List<Response> responseData;
    List<Chart> chartData;
    public List<Response> getResponseData() {
        return responseData;
    }

    public Map<Integer, Chart> getChartsByType() {
        Map<Integer, Chart> map = new ArrayMap<>();
        // Builds a new map on every call; a later chart with a repeated type replaces the earlier
        // one.
        for (Chart chart : chartData) {
            map.put(chart.type, chart);
        }
        return map;
    }
    public List<Chart> getChartData() {
        return chartData;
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


        public String getDisplayName(){
            // Falls back to name when nickName is null or empty.
            if(!TextUtils.isEmpty(nickName)){
                return nickName;
            }
            return name;
        }
    }
}
