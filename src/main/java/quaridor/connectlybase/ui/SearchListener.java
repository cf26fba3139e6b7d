package quaridor.connectlybase.ui;

import android.support.v7.widget.SearchView;

/**
 * Contract between a screen holding a toolbar search view and the page (fragment) it hosts.
 */
public interface SearchListener {
    default void setSearchView(SearchView searchView) {
    }

    void setSearchActive(boolean active);

    void onSearchQuery(String query, boolean submitted, SearchView searchView);

    default void onSearchClosed(SearchView searchView) {
    }

    String getSearchHint();
}
