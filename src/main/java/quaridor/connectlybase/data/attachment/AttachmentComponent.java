/*
 * Dagger component that builds on DataComponent's bindings and injects the fields of
 * AttachmentService.
 */
package quaridor.connectlybase.data.attachment;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(dependencies = DataComponent.class)
public interface AttachmentComponent extends DataComponent {
    void inject(AttachmentService service);
}
