package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.api.model.Resource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Resources of the feed grouped by the day they were shared, for the timeline: keys holds the
 * day labels in list order, byKey the resources of each day.
 */
public final class ResourceGroups {
    public static final List<String> keys = new ArrayList<>();
    public static final Map<String, List<Resource>> byKey = new HashMap<>();

    private ResourceGroups() {
    }

    public static void setResources(List<Resource> resources) {
        keys.clear();
        byKey.clear();
        if (resources == null) return;
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        for (Resource resource : resources) {
            String key = format.format(new Date(resource.getCreatedOn()));
            List<Resource> group = byKey.get(key);
            if (group == null) {
                group = new ArrayList<>();
                byKey.put(key, group);
                keys.add(key);
            }
            group.add(resource);
        }
    }
}
