/*
 * Declares one Retrofit GET returning TalukaAndClubType entries inside the shared RestResponse
 * envelope.
 */
package quaridor.connectlybase.data.api;

import quaridor.connectlybase.data.api.model.TalukaAndClubType;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface TalukaApi {
  @GET("getAllTalukaWithClubType")
  Observable<RestResponse<List<TalukaAndClubType>>> getTalukaWithClubTypes();
}
