/*
 * Wraps a CustomFormV2 of join-form data, set once by the constructor.
 */
package quaridor.connectlybase.data.api.model;

public class UpdateJoinGroupDataRequest {

    CustomFormV2 joinFormData;

    public UpdateJoinGroupDataRequest(CustomFormV2 joinFormData) {
        this.joinFormData = joinFormData;
    }
}
