/*
 * Chat themes are cached as JSON rows keyed by theme id. getTheme serves a stored theme directly.
 * Otherwise it calls the API and saves a successful result through saveTheme, so the next request
 * stays local. A failed response becomes an error in the returned stream. themeExists and
 * deleteTheme work on the same table.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.util.JsonUtils;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.reactivex.Observable;

/**
 * Chat themes by id: kept as JSON in the theme table, fetched from themes/{id} when missing.
 */
public class ChatThemeProvider {
    private final RuntimeExceptionDao<Theme, String> themeDao;
    private final ConnectlyApi api;
    private final Context context;

    public ChatThemeProvider(RuntimeExceptionDao<Theme, String> themeDao, ConnectlyApi api, Context context) {
        this.themeDao = themeDao;
        this.api = api;
        this.context = context;
    }

    public Observable<ChatTheme> getTheme(String themeId) {
        // The table read runs when getTheme is called, not when the returned Observable is
        // subscribed.
        Theme theme = themeDao.queryForId(themeId);
        if (theme != null) {
            return Observable.just(JsonUtils.fromJson(theme.json, ChatTheme.class));
        }
        return api.getTheme(themeId).map(response -> {
            if (!response.isSuccess() || response.getData() == null) {
                // Throwing inside map turns an unsuccessful or empty response into onError
                // carrying the server message, and nothing is saved.
                throw new RuntimeException(response.getMessage());
            }
            saveTheme(response.getData());
            return response.getData();
        });
    }

    public void saveTheme(ChatTheme chatTheme) {
        // createOrUpdate replaces any JSON already stored for the same id.
        themeDao.createOrUpdate(new Theme(chatTheme.getId(), JsonUtils.toJson(chatTheme)));
    }

    public boolean themeExists(ChatTheme chatTheme) {
        // A null id returns false without touching the table.
        return chatTheme.getId() != null && themeDao.idExists(chatTheme.getId());
    }

    public void deleteTheme(String themeId) {
        themeDao.deleteById(themeId);
    }

    /**
     * Row type with the theme id as primary key and the whole theme as JSON text; the no-argument
     * constructor is for ORMLite.
     */
    @DatabaseTable(tableName = "theme")
    public static class Theme {
        @DatabaseField(id = true)
        String id;
        @DatabaseField
        String json;

        public Theme() {
        }

        public Theme(String id, String json) {
            this.id = id;
            this.json = json;
        }
    }
}
