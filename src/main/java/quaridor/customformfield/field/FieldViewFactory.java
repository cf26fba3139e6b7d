package quaridor.customformfield.field;

import quaridor.customformfield.model.CustomField;

import android.support.v7.app.AppCompatActivity;

public class FieldViewFactory implements CustomFieldView.Factory {

    /**
     * Kept so that field views can show picker dialogs through its support fragment manager.
     */
    private AppCompatActivity activity;

    public static FieldViewFactory create(AppCompatActivity activity) {
        return new FieldViewFactory(activity);
    }

    private FieldViewFactory(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public CustomFieldView create(CustomField item) {
        switch (item.getCustomFieldType()) {
            case 2:
            case 14:
                return new DateFieldView(activity, item);

            case 0:
            case 24:
                return new UrlFieldView(activity, item);

            case 1:
                return new NumberFieldView(activity, item);

            case 5:
                return new MultiSelectField(activity, item);
            case 17:
                return new SpinnerField(activity, item);

            case 4:
                return new BooleanFieldView(activity, item);

            case 3:
                return new SpinnerFieldView(activity, item);

            case 20:
                return new MultiLineTextFieldView(activity, item);

            case 42:
                return new MultiSelectFieldView(activity, item);
            case 15:
                return new DateFieldView2(activity, item);
            case 16:
                return new MonthYearField(activity, item);
            case 40:
                return new YearFieldView(activity, item);
            case 41:
                return new ImageField(activity, item);
        }
        return null;
    }
}
