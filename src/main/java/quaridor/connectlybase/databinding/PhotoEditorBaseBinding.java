/*
 * Holds the views of a photo editor layout as public final fields that subclasses and callers can
 * read. Its only behavior is the constructor, which passes the component, root and observed-field
 * count to ViewDataBinding and then stores each view it receives.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class PhotoEditorBaseBinding extends android.databinding.ViewDataBinding {

    /**
     * These fields are public, so screens can reach the tool layouts, editor view and toolbar
     * directly through the binding.
     */
    public final android.widget.LinearLayout brushLayout;
    public final android.widget.LinearLayout emojiLayout;
    public final android.widget.LinearLayout eraserLayout;
    public final ja.burhanrashid52.photoeditor.PhotoEditorView photoEditorView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout textLayout;
    public final android.widget.LinearLayout titleContainer;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    protected PhotoEditorBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.LinearLayout brushLayout
        , android.widget.LinearLayout emojiLayout
        , android.widget.LinearLayout eraserLayout
        , ja.burhanrashid52.photoeditor.PhotoEditorView photoEditorView
        , android.widget.LinearLayout rootLayout
        , android.widget.LinearLayout textLayout
        , android.widget.LinearLayout titleContainer
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        // The subclass supplies views that are already mapped, and each one is stored exactly as
        // given.
        super(bindingComponent, root_, localFieldCount);
        this.brushLayout = brushLayout;
        this.emojiLayout = emojiLayout;
        this.eraserLayout = eraserLayout;
        this.photoEditorView = photoEditorView;
        this.rootLayout = rootLayout;
        this.textLayout = textLayout;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
