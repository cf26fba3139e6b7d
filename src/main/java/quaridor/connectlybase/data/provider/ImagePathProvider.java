/*
 * Keeps a table of ImagePath rows, each pairing an integer position with a path string, and
 * savePath leaves at most one row per position. A write first removes any row at the same position
 * and then inserts the new one. Lookups and deletes by position or path load the whole table and
 * filter in memory instead of querying by column. deleteAll empties the table.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.ImagePath;
import quaridor.connectlybase.util.JsonUtils;
import timber.log.Timber;

import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class ImagePathProvider {

    private final RuntimeExceptionDao<ImagePath, String> imagePathDao;

    @Inject
    public ImagePathProvider(RuntimeExceptionDao<ImagePath, String> imagePathDao) {
        this.imagePathDao = imagePathDao;
    }

    /**
     * Replaces whatever is stored at the position. For example, savePath(2, "a.jpg") followed by
     * savePath(2, "b.jpg") leaves one row at position 2 holding "b.jpg", because deleteByPosition
     * runs before the insert.
     */
    public void savePath(int position, String original) {
        Timber.d("Position---->" + position + " originalPath------>" + original);
        deleteByPosition(position);
        ImagePath imagePath = new ImagePath();
        imagePath.setPosition(position);
        imagePath.setOriginalPath(original);
        Timber.d("Object----->" + JsonUtils.toJson(imagePath));
        imagePathDao.createOrUpdate(imagePath);
    }

    /**
     * Loads every row and deletes each one whose position matches, so duplicates at that position
     * are all removed; a position with no rows is a no-op.
     */
    public void deleteByPosition(int position) {
        Timber.d("Delete----->" + position);
        List<ImagePath> imagePathList = imagePathDao.queryForAll();
        for (int i = 0; i < imagePathList.size(); i++) {
            if (imagePathList.get(i).getPosition() == position) {
                imagePathDao.delete(imagePathList.get(i));
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so passing null removes the rows whose original
     * path is null.
     */
    public void deleteByPath(String pathUsingName) {
        Timber.d("pathUsingName----->" + pathUsingName);
        List<ImagePath> imagePathList = imagePathDao.queryForAll();
        for (int i = 0; i < imagePathList.size(); i++) {
            if (TextUtils.equals(imagePathList.get(i).getOriginalPath(), pathUsingName)) {
                imagePathDao.delete(imagePathList.get(i));
            }
        }
    }

    /**
     * The result equals name whenever it is non-null, because a row is returned only when its path
     * matches; when no row matches, the result is null.
     */
    public String findOriginalImage(String name) {
        Timber.d("getOriginalImage----->" + name);
        List<ImagePath> imagePathList = imagePathDao.queryForAll();
        Timber.d("images----->" + imagePathList.size());
        for (int i = 0; i < imagePathList.size(); i++) {
            if (TextUtils.equals(imagePathList.get(i).getOriginalPath(), name)) {
                Timber.d("ready---->" + imagePathList.get(i).getOriginalPath());
                return imagePathList.get(i).getOriginalPath();
            }
        }
        return null;
    }

    public void deleteAll() {
        try {
            // A DeleteBuilder with no where clause removes every row. An SQLException is printed
            // and swallowed, so callers see no error.
            DeleteBuilder<ImagePath, String> deleteBuilder = imagePathDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
