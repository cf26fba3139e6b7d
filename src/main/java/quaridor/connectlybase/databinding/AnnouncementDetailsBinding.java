/*
 * Gives typed access to the views of the layout_announcement_message_details layout: header,
 * footer, info and attachment icon-and-text pairs, plus description, time, status and title texts
 * inside their LinearLayout sections. A concrete subclass provides the mapped views through the
 * protected constructor, which copies each into its field in declaration order. Instances come
 * from the static inflate overloads or bind via DataBindingUtil, with the default component filled
 * in by the shorter overloads.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the layout_announcement_message_details binding: its views and variables; LayoutAnnouncementMessageDetailsBinding does the binding.
 */
public abstract class AnnouncementDetailsBinding extends ViewDataBinding {
    public final android.widget.TextView descriptionText;
    /**
     * announcementLayout, attachmentLayout and descriptionLayout are LinearLayout sections;
     * setting a section's visibility hides or shows all the views inside it.
     */
    public final android.widget.LinearLayout announcementLayout;
    public final android.widget.TextView attachmentText;
    /**
     * The ImageView fields pair with text fields of the same prefix, attachment, footer, header
     * and info, but the class itself does not link them.
     */
    public final android.widget.ImageView attachmentIcon;
    public final android.widget.LinearLayout attachmentLayout;
    public final android.widget.ImageView footerIcon;
    public final android.widget.TextView footerText;
    /**
     * Separate from footerText, so the footer's title and body are filled in independently.
     */
    public final android.widget.TextView footerTitleText;
    public final android.widget.LinearLayout descriptionLayout;
    public final android.widget.ImageView headerIcon;
    public final android.widget.TextView headerText;
    /**
     * timeText and statusText are plain TextViews; any formatting of times or statuses happens in
     * the caller.
     */
    public final android.widget.TextView timeText;
    public final android.widget.TextView infoText;
    public final android.widget.TextView statusText;
    public final android.widget.ImageView infoIcon;
    public final android.widget.TextView titleText;

    /**
     * Each argument is assigned to the field of the same name in the order given, with no checks;
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected AnnouncementDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView descriptionText
            , android.widget.LinearLayout announcementLayout
            , android.widget.TextView attachmentText
            , android.widget.ImageView attachmentIcon
            , android.widget.LinearLayout attachmentLayout
            , android.widget.ImageView footerIcon
            , android.widget.TextView footerText
            , android.widget.TextView footerTitleText
            , android.widget.LinearLayout descriptionLayout
            , android.widget.ImageView headerIcon
            , android.widget.TextView headerText
            , android.widget.TextView timeText
            , android.widget.TextView infoText
            , android.widget.TextView statusText
            , android.widget.ImageView infoIcon
            , android.widget.TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.announcementLayout = announcementLayout;
        this.attachmentText = attachmentText;
        this.attachmentIcon = attachmentIcon;
        this.attachmentLayout = attachmentLayout;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.footerTitleText = footerTitleText;
        this.descriptionLayout = descriptionLayout;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
        this.timeText = timeText;
        this.infoText = infoText;
        this.statusText = statusText;
        this.infoIcon = infoIcon;
        this.titleText = titleText;
    }

    public static AnnouncementDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AnnouncementDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the created binding to this abstract type; a layout mapped to a class outside this
        // hierarchy would throw at this point.
        return DataBindingUtil.<AnnouncementDetailsBinding>inflate(inflater, R.layout.layout_announcement_message_details, root, attachToRoot, bindingComponent);
    }

    public static AnnouncementDetailsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent view and without attaching, so the root gets no container layout
        // params.
        return DataBindingUtil.<AnnouncementDetailsBinding>inflate(inflater, R.layout.layout_announcement_message_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AnnouncementDetailsBinding bind(View view) {
        // Wraps an already inflated layout_announcement_message_details view rather than inflating
        // a fresh one.
        return DataBindingUtil.<AnnouncementDetailsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
