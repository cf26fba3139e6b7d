/*
 * Pairs a member id with a block time, both set once through the constructor, with no accessors.
 */
package quaridor.connectlybase.data.api.model;

public class BlockUserMessagesRequest {
    private String memberId;
    private long blockTime;

    public BlockUserMessagesRequest(String memberId, long blockTime) {
        this.memberId = memberId;
        this.blockTime = blockTime;
    }
}
