package quaridor.connectlybase.data.api.model;

/**
 * Body of POST chats/messages.
 */
public class FilteredMessageHistoryRequest {
}
