/*
 * Every layout the merged data-binding mapper knows inflates through DataBindingUtil into a binding with all its
 * views and included bindings set, its root tag leads back to the layout, and its first binding pass runs.
 */
package in.bizbrain.monarchcare;

import android.content.Context;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyMappedLayoutInflatesWithItsViews() throws Exception {
        // Wrapping the application in AppTheme lets layouts that read theme attributes inflate as
        // they would inside the app's screens.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // DataBindingUtil keeps its merged mapper in the private static sMapper, read here by
        // reflection; if that field is renamed, this line throws before any layout is tried.
        DataBinderMapper merged = (DataBinderMapper) field(DataBindingUtil.class, "sMapper").get(null);
        List<String> failures = new ArrayList<>();
        int count = 0, fields = 0;
        // The merged mapper's superclass holds mMappers, one mapper per module; each is searched
        // for its static SparseIntArray tables, whose keys are the layout ids it can bind.
        for (Object mapper : (List<?>) field(merged.getClass().getSuperclass(), "mMappers").get(merged)) {
            for (Field f : mapper.getClass().getDeclaredFields()) {
                if (f.getType() != SparseIntArray.class || !Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                SparseIntArray ids = (SparseIntArray) f.get(null);
                // count rises for every key, including layouts that later fail, so the final
                // message reports how many were tried.
                for (int i = 0; i < ids.size(); i++, count++) {
                    int layout = ids.keyAt(i);
                    String name = context.getResources().getResourceEntryName(layout);
                    try {
                        // The FrameLayout parent gives the root its layout params without
                        // attaching it; any exception from inflating or binding is caught below
                        // and recorded as a failure for this layout.
                        ViewDataBinding b = DataBindingUtil.inflate(inflater, layout, new FrameLayout(context), false);
                        if (b == null || b.getRoot() == null) { failures.add(name + ": no binding"); continue; }
                        // The test expects the root's tag to have the form layout/<name>_0, so
                        // looking that tag up in the merged mapper must give back the same layout
                        // id.
                        if (merged.getLayoutId("layout/" + name + "_0") != layout) failures.add(name + ": tag lookup");
                        // Walks from the concrete binding class up to, but not into,
                        // ViewDataBinding, so fields declared in both the generated base class and
                        // its implementation are checked.
                        for (Class<?> k = b.getClass(); k != ViewDataBinding.class; k = k.getSuperclass()) {
                            for (Field v : k.getDeclaredFields()) {
                                if (!Modifier.isStatic(v.getModifiers()) && (View.class.isAssignableFrom(v.getType())
                                        || ViewDataBinding.class.isAssignableFrom(v.getType()))) {
                                    v.setAccessible(true);
                                    fields++;
                                    // Only instance fields typed as views or bindings count; a
                                    // null one means a view or include the layout declares was not
                                    // bound on inflation.
                                    if (v.get(b) == null) failures.add(name + ": " + k.getSimpleName() + "." + v.getName() + " null");
                                }
                            }
                        }
                        // Runs the first binding pass with no variables set, so the layout's
                        // expressions must cope with null inputs.
                        b.executePendingBindings();
                    } catch (Throwable t) {
                        // The innermost cause is recorded rather than the outer wrapper, so the
                        // failure line names the real error.
                        Throwable c = t;
                        while (c.getCause() != null) c = c.getCause();
                        failures.add(name + ": " + c);
                    }
                }
            }
        }
        // Requiring count and fields above zero keeps the test from passing when reflection finds
        // no mappers or no view fields at all; every failure is listed in one message.
        assertTrue(count + " layouts, " + failures.size() + " failures:\n" + String.join("\n", failures),
                count > 0 && fields > 0 && failures.isEmpty());
    }

    /**
     * Looks up a field declared on the class itself, not an inherited one, and opens it for
     * reflective access.
     */
    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
