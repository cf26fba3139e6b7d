package quaridor.connectlybase.data.api.model;

/**
 * Body of POST chats/messages/count.
 */
public class FilteredMessageHistoryCountRequest {
}
