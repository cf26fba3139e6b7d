package quaridor.connectlybase.data.api.model;

/**
 * A database_query system event: the SQL text and the id its result is reported under.
 */
public class DBQuery {
    String id;
    String query;

    public String getId() { return id; }
    public String getQuery() { return query; }
}
