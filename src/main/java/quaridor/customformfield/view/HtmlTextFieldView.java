/*
 * Renders a text field's string value as HTML under the field's title; the factory uses it for
 * STRING, NOTE and URL fields. bind() runs once from the constructor, and isEmpty() decides
 * between parsed HTML and the default empty text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class HtmlTextFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public HtmlTextFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
        this.activity = activity;
        this.field = field;
        this.value = value;
        view = activity.getLayoutInflater().inflate(R.layout.layout_custom_field_view_text, null);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.textValue);
        bind();
    }

    private void bind() {
        titleView.setText(field.getCustomFieldName());
        if (!isEmpty()) {
            // Android N added the flags overload and deprecated the one-argument form; both
            // branches parse the same converted string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Newlines become <br /> first because HTML parsing treats them as plain
                // whitespace, so "a\nb" would show as "a b" but now shows on two lines.
                valueView.setText(Html.fromHtml(value.getStringValue().replaceAll("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY));
            } else {
                valueView.setText(Html.fromHtml(value.getStringValue().replaceAll("\n", "<br />")));
            }
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    /**
     * Empty means no value object, or a null or zero-length string as judged by TextUtils.isEmpty.
     */
    public boolean isEmpty() {
        return ((value == null) || (TextUtils.isEmpty(value.getStringValue())));
    }

    @Override
    public View getView() {
        return view;
    }
}
