/*
 * Retrofit turns this interface into the app's REST client; each method becomes an HTTP request
 * relative to the base URL set in AppModule. Each one returns an RxJava Observable that sends the
 * request only when subscribed, on the subscribing thread, and emits one RestResponse envelope or
 * errors with an HttpException on a non-2xx status. Every call sends the caller's token in a
 * "token" header, and Gson maps the JSON of request bodies and replies.
 */
package quaridor.ideawall

import quaridor.ideawall.data.Answer
import quaridor.ideawall.data.AskQuestion
import quaridor.ideawall.data.GiveAnswer
import quaridor.ideawall.data.Question
import quaridor.ideawall.data.UpdateAnswer
import quaridor.ideawall.data.UpdateQuestion
import com.google.gson.JsonElement
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.ArrayList

interface IdeaWallService {
    /**
     * skip and count fill the path to page the list, e.g. skip 20 and count 10 request
     * question/list/20/10.
     */
    @GET("question/list/{skip}/{count}")
    fun getQuestionList(@Path("skip") skip: Int, @Path("count") count: Int, @Header("token") token: String): Observable<RestResponse<ArrayList<Question>>>

    @GET("question/asked/list")
    fun getAskedQuestions(@Header("token") token: String): Observable<RestResponse<List<Question>>>

    @GET("question/answered/list")
    fun getAnsweredQuestions(@Header("token") token: String): Observable<RestResponse<List<Question>>>

    @POST("question/add")
    fun askQuestion(@Header("token") token: String, @Body question: AskQuestion): Observable<RestResponse<Question>>

    @POST("question/update")
    fun updateQuestion(@Header("token") token: String, @Body question: UpdateQuestion): Observable<RestResponse<Question>>

    @DELETE("question/remove/{questionId}")
    fun removeQuestion(@Header("token") token: String, @Path("questionId") questionId: String): Observable<RestResponse<JsonElement>>

    /**
     * Pages the answers of one question the same way, with the question id as the first path
     * value.
     */
    @GET("answer/byQuestionId/{questionId}/{skip}/{count}")
    fun getAnswers(@Path("questionId") questionId: String, @Path("skip") skip: Int, @Path("count") count: Int, @Header("token") token: String): Observable<RestResponse<List<Answer>>>

    /**
     * likeItem and unlikeItem share one path, POST adding the like and DELETE removing it; the
     * reply payload stays an untyped JsonElement.
     */
    @POST("like/{type}/{likeOnId}")
    fun likeItem(@Header("token") token: String, @Path("type") type: Int, @Path("likeOnId") likeOnId: String): Observable<RestResponse<JsonElement>>

    @DELETE("like/{type}/{likeOnId}")
    fun unlikeItem(@Header("token") token: String, @Path("type") type: Int, @Path("likeOnId") likeOnId: String): Observable<RestResponse<JsonElement>>

    @POST("answer/add")
    fun giveAnswer(@Header("token") token: String, @Body answer: GiveAnswer): Observable<RestResponse<Answer>>

    @POST("answer/update")
    fun updateAnswer(@Header("token") token: String, @Body answer: UpdateAnswer): Observable<RestResponse<Answer>>

    @DELETE("answer/remove/{answerId}")
    fun removeAnswer(@Header("token") token: String, @Path("answerId") answerId: String): Observable<RestResponse<JsonElement>>
}
