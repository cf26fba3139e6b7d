/*
 * Maps each custom field type to the view class that displays it, passing on the activity it was
 * created with so each view can inflate its layout through that activity. Instances come only from
 * of(), and create() is one switch on the field's type that builds a new view on every call.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;

public class FieldViewFactoryImpl implements FieldView.FieldViewFactory {

    private AppCompatActivity activity;

    private FieldViewFactoryImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static FieldViewFactoryImpl of(AppCompatActivity activity) {
        return new FieldViewFactoryImpl(activity);
    }

    @Override
    public FieldView create(CustomField customField, CustomFieldValue customFieldValue) {
        // Switching on CustomField.Type members requires them to be compile-time constants;
        // several types share a case, e.g. STRING, NOTE and URL all become an HtmlTextFieldView.
        switch (customField.getCustomFieldType()) {
            case CustomField.Type.STRING:
            case CustomField.Type.NOTE:
            case CustomField.Type.URL:
                return new HtmlTextFieldView(activity, customField, customFieldValue);
            case CustomField.Type.NUMBER:
                return new NumberFieldView(activity, customField, customFieldValue);
            case CustomField.Type.SINGLE_CHOICE:
                return new SingleChoiceFieldView(activity, customField, customFieldValue);
            case CustomField.Type.BOOL:
                return new BooleanFieldView(activity, customField, customFieldValue);
            case CustomField.Type.MULTIPLE_CHOICE:
                return new MultiChoiceFieldView(activity, customField, customFieldValue);
            case CustomField.Type.DATE:
            // DATE and DATE_TIME share DateTimeFieldView, which reads the type again to pick its
            // format, while TIME goes to DateFieldView.
            case CustomField.Type.DATE_TIME:
                return new DateTimeFieldView(activity, customField, customFieldValue);
            case CustomField.Type.TIME:
                return new DateFieldView(activity, customField, customFieldValue);
            case CustomField.Type.MONTH:
                return new MonthFieldView(activity, customField, customFieldValue);
            case CustomField.Type.MONTH_YEAR:
                return new MonthYearFieldView(activity, customField, customFieldValue);
            case CustomField.Type.YEAR:
                return new YearFieldView(activity, customField, customFieldValue);
            case CustomField.Type.IMAGES:
                return new ImagesFieldView(activity, customField, customFieldValue);
            case CustomField.Type.HIERARCHY:
                return new NestedChoiceFieldView(activity, customField, customFieldValue);
        }
        // Any type not listed falls out of the switch and yields null, so callers must check the
        // result before calling getView().
        return null;
    }
}
