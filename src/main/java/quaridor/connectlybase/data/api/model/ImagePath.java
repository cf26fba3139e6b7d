/*
 * ORMLite-mapped row storing an image's original path keyed by its position. Because position
 * carries id = true, it is the table's primary key, so each stored row has a distinct position.
 */
package quaridor.connectlybase.data.api.model;

import com.j256.ormlite.field.DatabaseField;

public class ImagePath {

    @DatabaseField(id = true)
    int position;
    @DatabaseField
    String originalPath;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
