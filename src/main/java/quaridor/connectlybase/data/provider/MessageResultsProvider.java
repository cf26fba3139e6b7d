/*
 * Each method hands a message id to one API chart-data call and returns that call's Observable
 * unchanged, with no caching, mapping or error handling. Every method returns a different result
 * model, so the caller picks the one that fits the message kind, subscribes, and checks
 * RestResponse success itself.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.message.AggregationResults;
import quaridor.connectlybase.data.api.model.message.AnnouncementResults;
import quaridor.connectlybase.data.api.model.message.BinaryResults;
import quaridor.connectlybase.data.api.model.message.ChoiceResults;
import quaridor.connectlybase.data.api.model.message.CustomFormMessageResult;
import quaridor.connectlybase.data.api.model.message.EventResults;
import quaridor.connectlybase.data.api.model.message.UserIntroductionResult;

import io.reactivex.Observable;

/**
 * Reads the results of custom messages (polls, events, forms...) from messages/chart/data.
 */
public class MessageResultsProvider {
    private final ConnectlyApi api;

    public MessageResultsProvider(ConnectlyApi api) {
        this.api = api;
    }

    /**
     * Like the other getters, this only forwards; no request logic lives in this class.
     */
    public Observable<RestResponse<BinaryResults>> getBinaryResults(String messageId) {
        return api.getBinaryChartData(messageId);
    }

    public Observable<RestResponse<ChoiceResults>> getChoiceResults(String messageId) {
        return api.getChoiceChartData(messageId);
    }

    public Observable<RestResponse<AggregationResults>> getAggregationResults(String messageId) {
        return api.getAggregationChartData(messageId);
    }

    public Observable<RestResponse<AnnouncementResults>> getAnnouncementResults(String messageId) {
        return api.getAnnouncementChartData(messageId);
    }

    public Observable<RestResponse<CustomFormMessageResult>> getCustomFormResults(String messageId) {
        return api.getCustomFormChartData(messageId);
    }

    public Observable<RestResponse<EventResults>> getEventResults(String messageId) {
        return api.getEventChartData(messageId);
    }

    public Observable<RestResponse<UserIntroductionResult>> getUserIntroductionResults(String messageId) {
        return api.getUserIntroductionChartData(messageId);
    }
}
