package android.databinding;

/**
 * The mapper DataBindingUtil loads: merges the mappers of the app and its modules. Each module
 * mapper brings its own dependencies through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quaridor.premiumapp.DataBinderMapperImpl());
        addMapper(new quaridor.connectlybase.DataBinderMapperImpl());
        addMapper(new quaridor.customformfield.DataBinderMapperImpl());
        addMapper(new quaridor.ideawall.DataBinderMapperImpl());
    }
}
