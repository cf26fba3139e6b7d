/*
 * Chooses the view class for a custom field from its type code and builds it with the activity
 * given at creation. Several types share a view: both date types use DateFieldView, whose type
 * check decides whether time is shown, and STRING and URL share one view. A type with no case
 * produces null, so callers must check the result before using it.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.model.CustomField;

import android.support.v7.app.AppCompatActivity;

public class FieldViewFactory implements CustomFieldView.Factory {

    /**
     * Kept so each created view can inflate layouts and, where needed, show dialogs on this
     * activity's fragment manager.
     */
    private AppCompatActivity activity;

    /**
     * Static entry point, the only way to get an instance because the constructor is private.
     */
    public static FieldViewFactory create(AppCompatActivity activity) {
        return new FieldViewFactory(activity);
    }

    private FieldViewFactory(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public CustomFieldView create(CustomField item) {
        switch (item.getCustomFieldType()) {
            case CustomField.Type.DATE:
            case CustomField.Type.DATE_TIME:
                return new DateFieldView(activity, item);

            case CustomField.Type.STRING:
            case CustomField.Type.URL:
                return new UrlFieldView(activity, item);

            case CustomField.Type.NUMBER:
                return new NumberFieldView(activity, item);

            case CustomField.Type.MULTIPLE_CHOICE:
                return new MultiSelectField(activity, item);
            case CustomField.Type.MONTH:
                return new SpinnerField(activity, item);

            case CustomField.Type.BOOL:
                return new BooleanFieldView(activity, item);

            case CustomField.Type.SINGLE_CHOICE:
                return new SpinnerFieldView(activity, item);

            case CustomField.Type.NOTE:
                return new MultiLineTextFieldView(activity, item);

            case CustomField.Type.HIERARCHY:
                return new MultiSelectFieldView(activity, item);
            case CustomField.Type.TIME:
                return new DateFieldView2(activity, item);
            case CustomField.Type.MONTH_YEAR:
                return new MonthYearField(activity, item);
            case CustomField.Type.YEAR:
                return new YearFieldView(activity, item);
            case CustomField.Type.IMAGES:
                return new ImageField(activity, item);
        }
        return null;
    }
}
