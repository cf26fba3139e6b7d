package quaridor.connectlybase.data.api.model;

import java.util.List;

/**
 * The outcome of a DBQuery: success flag, the rows (first row holds the column names) or the
 * error text.
 */
public class DBQueryResult {
    String id;
    boolean success;
    String error;
    List<List<String>> rows;

    public DBQueryResult(String id, boolean success) {
        this.id = id;
        this.success = success;
    }

    public DBQueryResult(String id, boolean success, String error) {
        this(id, success);
        this.error = error;
    }

    public DBQueryResult(String id, boolean success, List<List<String>> rows) {
        this(id, success);
        this.rows = rows;
    }

    public String getId() { return id; }
    public boolean isSuccess() { return success; }
    public String getError() { return error; }
    public List<List<String>> getRows() { return rows; }
}
