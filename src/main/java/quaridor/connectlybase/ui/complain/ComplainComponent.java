/*
 * Dagger component that injects CaseListFragment and AddCaseActivity, using bindings supplied by
 * DataComponent.
 */
package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(dependencies = DataComponent.class)
public interface ComplainComponent {
    void inject(CaseListFragment fragment);

    void inject(AddCaseActivity activity);

}
