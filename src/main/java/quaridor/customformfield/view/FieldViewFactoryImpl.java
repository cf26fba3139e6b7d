package quaridor.customformfield.view;

import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;

/**
 * Chooses the read-only view class from the field's type code.
 */
public class FieldViewFactoryImpl implements FieldView.FieldViewFactory {

    private AppCompatActivity activity;

    private FieldViewFactoryImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is kept for inflating layouts and reading resources in every view it creates.
     */
    public static FieldViewFactoryImpl of(AppCompatActivity activity) {
        return new FieldViewFactoryImpl(activity);
    }

    @Override
    public FieldView create(CustomField customField, CustomFieldValue customFieldValue) {
        // Several codes share a class: 0, 20 and 24 all use the HTML text view, and 2 and 14 the
        // date-time view.
        switch (customField.getCustomFieldType()) {
            case 0:
            case 20:
            case 24:
                return new HtmlTextFieldView(activity, customField, customFieldValue);
            case 1:
                return new NumberFieldView(activity, customField, customFieldValue);
            case 3:
                return new SingleChoiceFieldView(activity, customField, customFieldValue);
            case 4:
                return new BooleanFieldView(activity, customField, customFieldValue);
            case 5:
                return new MultiChoiceFieldView(activity, customField, customFieldValue);
            case 2:
            case 14:
                return new DateTimeFieldView(activity, customField, customFieldValue);
            case 15:
                return new DateFieldView(activity, customField, customFieldValue);
            case 17:
                return new MonthFieldView(activity, customField, customFieldValue);
            case 16:
                return new MonthYearFieldView(activity, customField, customFieldValue);
            case 40:
                return new YearFieldView(activity, customField, customFieldValue);
            case 41:
                return new ImagesFieldView(activity, customField, customFieldValue);
            case 42:
                return new NestedChoiceFieldView(activity, customField, customFieldValue);
        }
        // Any type code not listed returns null, so callers must check before calling getView.
        return null;
    }
}
