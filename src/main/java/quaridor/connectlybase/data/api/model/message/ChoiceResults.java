/*
 * Holds the results of a choice question as two parts: chart data for plotting and response data
 * grouped by person and by answer. ListValues is the answer option that both parts refer to. It
 * appears in chart x-values, in each person's selections and in each per-answer entry. Several
 * fields are package-private, and the parcel classes in this package fill them directly.
 */
package quaridor.connectlybase.data.api.model.message;

import android.text.TextUtils;

import java.util.List;

public class ChoiceResults {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;

    /**
     * Chart series: the x-values carry the answer options and the y-values carry one Integer per
     * point.
     */
    public static class ChartData {
        XValue xValues;
        YValue yValues;

        public XValue getXValues() {
            return xValues;
        }

        public YValue getYValues() {
            return yValues;
        }

        public static class XValue {
            public List<ResponseData.ListValues> data;
            public String name;
        }

        public static class YValue {
            public String name;
            /**
             * Elements may be null; the parcel format keeps a per-element null marker for them.
             */
            public List<Integer> data;
        }
    }

    public static class ResponseData {
        /**
         * Read back as an int only; the shown code never checks it against the TYPE constants.
         */
        public int selectionType;
        public int total;
        public List<ByResponse> byResponse;
        public List<ByPerson> byPerson;

        public static class ListValues {
            public String values;
            public String imageUrl;

            public String getValues() {
                return values;
            }
        }

        public static class ByPerson {
            List<ListValues> selectedValues;
            public String nickName;
            public String mobile;
            public String userId;
            long time;
            String name;

            public String getName() {
                return name;
            }

            /**
             * Falls back to name when nickName is null or empty: nickName "" and name "Ann" gives
             * "Ann", while nickName "A" gives "A".
             */
            public String getDisplayName() {
                return !TextUtils.isEmpty(nickName) ? nickName : name;
            }

            public List<ListValues> getSelectedValues() {
                return selectedValues;
            }

            public long getTime() {
                return time;
            }
        }


        public static class ByResponse {
            public ListValues listValue;
            public int total;
            public List<Person> persons;

            public ListValues getListValue() {
                return listValue;
            }

            public int getTotal() {
                return total;
            }


            public static class Person {
                public String mobile;
                public String name;
                public String nickName;
                public String userId;
                public long time;
            }
        }
    }

    public ChartData getChartData() {
        return chartData;
    }

    /**
     * Package-private so the parcel classes in the same package can assign it while rebuilding.
     */
    ChartData chartData;

    public ResponseData getRespondData() {
        return respondData;
    }

    ResponseData respondData;
}
