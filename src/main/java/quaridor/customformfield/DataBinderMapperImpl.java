/*
 * Data binding lookup for this module. getDataBinder resolves a layout id to a binding by mapping
 * it to a local id and then checking the view's layout tag. getLayoutId maps tags back to ids, and
 * collectDependencies chains in the base adapters mapper for layouts this one does not know.
 */
package quaridor.customformfield;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the customformfield layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to local ids. SparseIntArray.get returns 0 for unknown ids, which
     * is why callers test localId > 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(quaridor.customformfield.R.layout.grid_item_image, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localId = layoutIds.get(layoutId);
        // Unknown layouts fall through to null so other mappers can answer.
        if (localId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localId) {
                case 1: {
                    // The tag written at inflation must match; a layout variant with any other tag
                    // is rejected.
                    if ("layout/grid_item_image_0".equals(tag)) {
                        return new quaridor.customformfield.binding.GridItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for grid_item_image is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For multi-root layouts the tag is checked, but no binding is built for this layout, so
        // null comes back.
        if (views == null || views.length == 0) {
            return null;
        }
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags map to 0.
        final Integer tmpVal = LayoutIdHolder.layoutPathToId.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Null for ids this module does not name.
        String tmpVal = BrIdHolder.brIdToName.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class, so the map is built only on the first getLayoutId call.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutPathToId = new HashMap<String, Integer>(1);

        static {
            layoutPathToId.put("layout/grid_item_image_0", quaridor.customformfield.R.layout.grid_item_image);
        }
    }

    private static class BrIdHolder {
        static final SparseArray<String> brIdToName = new SparseArray<String>(2);

        static {
            brIdToName.put(0, "_all");
        }
    }
}
