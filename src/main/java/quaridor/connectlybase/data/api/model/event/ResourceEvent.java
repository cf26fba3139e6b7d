/*
 * Immutable event wrapping one Resource, available both as the public final field and through
 * getResource.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.Resource;

public class ResourceEvent {

    public final Resource resource;

    public ResourceEvent(Resource resource) {
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }

}
