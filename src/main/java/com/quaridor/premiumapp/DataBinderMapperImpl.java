package com.quaridor.premiumapp;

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
 * Maps the app shell's layouts to their binding classes; the module mappers come in as dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds_1 = new SparseIntArray(2);

    static {
        layoutIds_1.put(in.bizbrain.monarchcare.R.layout.menu_item_home_header, 1);
        layoutIds_1.put(in.bizbrain.monarchcare.R.layout.menu_item_home, 2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localId = layoutIds_1.get(layoutId);
        if (localId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localId) {
                case 1: {
                    if ("layout/menu_item_home_header_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.TextFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_item_home_header is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/menu_item_home_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.IconTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_item_home is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localId = layoutIds_1.get(layoutId);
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
        final Integer tmpVal = LayoutIdHolder.layoutPathToId.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = BrIdHolder.brIdToName.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new quaridor.connectlybase.DataBinderMapperImpl());
        result.add(new quaridor.ideawall.DataBinderMapperImpl());
        result.add(new quaridor.customformfield.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutPathToId = new HashMap<String, Integer>(2);

        static {
            layoutPathToId.put("layout/menu_item_home_header_0", in.bizbrain.monarchcare.R.layout.menu_item_home_header);
            layoutPathToId.put("layout/menu_item_home_0", in.bizbrain.monarchcare.R.layout.menu_item_home);
        }
    }

    private static class BrIdHolder {
        static final SparseArray<String> brIdToName = new SparseArray<String>(2);

        static {
            brIdToName.put(0, "_all");
        }
    }
}
