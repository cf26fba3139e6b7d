/*
 * Resolves the layout resource ids and layout tag strings of nine app layouts to their binding
 * classes, and names the module mappers that cover the other layouts. getLayoutId turns a root
 * view's tag into a resource id. getDataBinder then maps that id through layoutIds to a local case
 * number and checks the tag again before it builds the binding. Lookups for layouts outside the
 * nine return null or 0. Both lookup tables are static and are filled once, when the class or its
 * holder is first used.
 */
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
    /**
     * Maps each R.layout id to a local number from 1 to 9, which the switch in getDataBinder uses.
     * SparseIntArray.get returns 0 for an absent key and 0 is never stored, so 0 means the layout
     * is not one of these nine.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        // These numbers must match the case labels below. Renumbering only one side would build
        // the wrong binding class or fall through to the null return.
        layoutIds.put(in.bizbrain.monarchcare.R.layout.menu_item_home_header, 1);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.menu_item_home, 2);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.activity_main, 3);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.activity_feed, 4);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.activity_premium_group_load, 5);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.layout_sub_menu_popup, 6);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.layout_home_title, 7);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.layout_app_version, 8);
        layoutIds.put(in.bizbrain.monarchcare.R.layout.list_item_setting, 9);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId yields 0 and skips straight to the null return at the end.
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            final Object tag = view.getTag();
            // When the layout is known but the view has no tag, the method throws instead of
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localId) {
                case 1: {
                    // Example: menu_item_home_header maps to 1. Its root tag must equal
                    // "layout/menu_item_home_header_0" exactly, and a TextFrameBinding is then
                    // built from the view. Any other tag throws. The same pattern holds for each
                    // case below.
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
                case 3: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.ModuleListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_feed_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.ChatToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feed is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_premium_group_load_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.RequestJoinBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_premium_group_load is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/layout_sub_menu_popup_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.FlowTagsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_sub_menu_popup is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/layout_home_title_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.HomeTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_title is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/layout_app_version_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.AppVersionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_app_version is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/list_item_setting_0".equals(tag)) {
                        return new com.quaridor.premiumapp.databinding.SettingItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_setting is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not one of the nine layouts.
        return null;
    }

    /**
     * Multi-root variant. It returns null for a null or empty array and checks only the first
     * view's tag when the layout is known. It returns null on every path, so none of these layouts
     * is built from several roots.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            // Only views[0] is inspected. A missing tag throws, as in the single-view case.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unmatched tags both give 0, the same value layoutIds uses to mean absent.
        if (tag == null) {
            return 0;
        }
        // This is the first access to LayoutIdHolder, which loads that class. Its map is therefore
        // built on the first tag lookup, not when this mapper is created.
        final Integer tmpVal = LayoutIdHolder.layoutPathToId.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, as "_all". Any other id returns null from SparseArray.get.
        String tmpVal = BrIdHolder.brIdToName.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list and new mapper instances are built on every call. The order is connectlybase,
        // ideawall, customformfield.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new quaridor.connectlybase.DataBinderMapperImpl());
        result.add(new quaridor.ideawall.DataBinderMapperImpl());
        result.add(new quaridor.customformfield.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: the JVM initializes it on first access, and class initialization is
     * thread-safe, so the map is built exactly once without explicit locking.
     */
    private static class LayoutIdHolder {
        /**
         * The keys are the same tag strings that getDataBinder compares against. A tag renamed in
         * one place must be renamed in both, or getLayoutId and getDataBinder will disagree.
         */
        static final HashMap<String, Integer> layoutPathToId = new HashMap<String, Integer>(9);

        static {
            layoutPathToId.put("layout/menu_item_home_header_0", in.bizbrain.monarchcare.R.layout.menu_item_home_header);
            layoutPathToId.put("layout/menu_item_home_0", in.bizbrain.monarchcare.R.layout.menu_item_home);
            layoutPathToId.put("layout/activity_main_0", in.bizbrain.monarchcare.R.layout.activity_main);
            layoutPathToId.put("layout/activity_feed_0", in.bizbrain.monarchcare.R.layout.activity_feed);
            layoutPathToId.put("layout/activity_premium_group_load_0", in.bizbrain.monarchcare.R.layout.activity_premium_group_load);
            layoutPathToId.put("layout/layout_sub_menu_popup_0", in.bizbrain.monarchcare.R.layout.layout_sub_menu_popup);
            layoutPathToId.put("layout/layout_home_title_0", in.bizbrain.monarchcare.R.layout.layout_home_title);
            layoutPathToId.put("layout/layout_app_version_0", in.bizbrain.monarchcare.R.layout.layout_app_version);
            layoutPathToId.put("layout/list_item_setting_0", in.bizbrain.monarchcare.R.layout.list_item_setting);
        }
    }

    /**
     * Loaded lazily, like LayoutIdHolder. The capacity of 2 only pre-sizes the storage; the table
     * holds one entry.
     */
    private static class BrIdHolder {
        static final SparseArray<String> brIdToName = new SparseArray<String>(2);

        static {
            brIdToName.put(0, "_all");
        }
    }
}
