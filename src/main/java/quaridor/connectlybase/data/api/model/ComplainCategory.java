package quaridor.connectlybase.data.api.model;

import java.util.List;

/**
 * A complaint or idea category with its subcategory names.
 */
public class ComplainCategory {
    String id;
    String name;
    List<String> subCategories;

    public String getId() { return id; }
    public String getName() { return name; }
    public List<String> getSubCategories() { return subCategories; }
}
