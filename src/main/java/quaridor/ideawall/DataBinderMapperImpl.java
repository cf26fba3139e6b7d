/*
 * Turns layout resource ids and view tags into data-binding objects for eight ideawall layouts.
 * getDataBinder maps a resource id to a local id from 1 to 8 and checks that the root view's tag
 * is the expected "layout/<name>_0" string. It then constructs the matching binding class and
 * returns null for layouts not listed here. getLayoutId does the reverse lookup from tag to
 * resource id, and convertBrIdToString maps binding ids to names. collectDependencies returns the
 * base-adapters mapper as this mapper's one dependency.
 */
package quaridor.ideawall;

import quaridor.ideawall.binding.MyAnswerFragmentBindingImpl;
import quaridor.ideawall.binding.MyQuestionFragmentBindingImpl;
import quaridor.ideawall.binding.AnswerItemBindingImpl;
import quaridor.ideawall.binding.QuestionItemBinding2;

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
 * Maps the ideawall layouts to their binding classes. Each layout appears in three places that
 * must agree: layoutIds, the switch in getDataBinder, and LayoutIdHolder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 means "not one
     * of these layouts".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(8);

    static {
        layoutIds.put(quaridor.ideawall.R.layout.activity_ask_question_answer, 1);
        layoutIds.put(quaridor.ideawall.R.layout.activity_idea_wall, 2);
        layoutIds.put(quaridor.ideawall.R.layout.activity_question_details, 3);
        layoutIds.put(quaridor.ideawall.R.layout.fragment_feed, 4);
        layoutIds.put(quaridor.ideawall.R.layout.fragment_my_answer, 5);
        layoutIds.put(quaridor.ideawall.R.layout.fragment_my_question, 6);
        layoutIds.put(quaridor.ideawall.R.layout.list_item_all_answer, 7);
        layoutIds.put(R.layout.list_item_question, 8);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id absent from layoutIds yields 0, skips the whole block and falls through to
        // return null.
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            final Object tag = view.getTag();
            // A view from a known layout that has no tag throws, rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own "_0" tag; for example, case 4 given the tag
            // "layout/fragment_feed_1" throws an IllegalArgumentException that names
            // fragment_feed.
            switch (localId) {
                case 1: {
                    if ("layout/activity_ask_question_answer_0".equals(tag)) {
                        return new quaridor.ideawall.binding.AskQuestionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ask_question_answer is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_idea_wall_0".equals(tag)) {
                        return new quaridor.ideawall.binding.MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_idea_wall is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_question_details_0".equals(tag)) {
                        return new quaridor.ideawall.binding.QuestionDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_question_details is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_feed_0".equals(tag)) {
                        return new quaridor.ideawall.binding.FeedFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_my_answer_0".equals(tag)) {
                        return new MyAnswerFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_answer is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_my_question_0".equals(tag)) {
                        return new MyQuestionFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_question is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/list_item_all_answer_0".equals(tag)) {
                        return new AnswerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_all_answer is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/list_item_question_0".equals(tag)) {
                        return new QuestionItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_question is invalid. Received: " + tag);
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
        final Integer tmpVal = LayoutIdHolder.layoutPathToId.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, as "_all"; SparseArray.get returns null for any other id.
        String tmpVal = BrIdHolder.brIdToName.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Returns a new base-adapters mapper on every call, in a list of exactly one.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The map sits in a nested class, so it is filled only when the class is first used, on the
     * first getLayoutId call.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutPathToId = new HashMap<String, Integer>(8);

        static {
            layoutPathToId.put("layout/activity_ask_question_answer_0", quaridor.ideawall.R.layout.activity_ask_question_answer);
            layoutPathToId.put("layout/activity_idea_wall_0", quaridor.ideawall.R.layout.activity_idea_wall);
            layoutPathToId.put("layout/activity_question_details_0", quaridor.ideawall.R.layout.activity_question_details);
            layoutPathToId.put("layout/fragment_feed_0", quaridor.ideawall.R.layout.fragment_feed);
            layoutPathToId.put("layout/fragment_my_answer_0", quaridor.ideawall.R.layout.fragment_my_answer);
            layoutPathToId.put("layout/fragment_my_question_0", quaridor.ideawall.R.layout.fragment_my_question);
            layoutPathToId.put("layout/list_item_all_answer_0", R.layout.list_item_all_answer);
            layoutPathToId.put("layout/list_item_question_0", R.layout.list_item_question);
        }
    }

    private static class BrIdHolder {
        /**
         * Same deferred filling as LayoutIdHolder, triggered by the first convertBrIdToString
         * call.
         */
        static final SparseArray<String> brIdToName = new SparseArray<String>(2);

        static {
            brIdToName.put(0, "_all");
        }
    }
}
