/*
 * Declares one Retrofit call that posts a link request to /scrape at the host root and returns the
 * LinkMessage preview directly, with no RestResponse envelope.
 */
package quaridor.connectlybase.data.api;

import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessageRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LinkPreviewApi {

  @POST("/scrape")
  Observable<LinkMessage> scrapeLink(@Body LinkMessageRequest linkMessageRequest);
}
