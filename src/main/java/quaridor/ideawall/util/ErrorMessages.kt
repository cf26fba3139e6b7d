/*
 * Turns a failure from a service call or elsewhere into user-facing text. HTTP errors from the
 * RxJava call adapter are logged and matched by status code; any other throwable is matched by
 * type in a fixed order, where the first matching branch wins. Where no fixed text applies, the
 * throwable's own message is returned, which may be null.
 */
package quaridor.ideawall.util

import android.util.Log
import java.io.FileNotFoundException
import java.io.IOException
import retrofit2.adapter.rxjava2.HttpException

class ErrorMessages {
    /**
     * Private vals, not const; Kotlin when branches accept any expression, so the status match
     * below still works.
     */
    private val BAD_REQUEST = 400
    private val UNAUTHORIZED = 401
    private val FORBIDDEN = 403
    private val NOT_FOUND = 404
    private val METHOD_NOT_ALLOWED = 405
    private val NOT_ACCEPTABLE = 406
    private val REQUEST_TIMEOUT = 408
    private val CONFLICT = 409
    private val UNSUPPORTED_MEDIA_TYPE = 415
    private val TOO_MANY_REQUESTS = 429
    private val NO_RESPONSE = 444
    private val CLIENT_CLOSED_REQUEST = 499
    private val INTERNAL_SERVER_ERROR = 500
    private val NOT_IMPLEMENTED = 501
    private val BAD_GATEWAY = 502
    private val SERVICE_UNAVAILABLE = 503
    private val GATEWAY_TIMEOUT = 504
    private val HTTP_VERSION_NOT_SUPPORTED = 505
    private val BANDWIDTH_LIMIT_EXCEEDED = 509
    private val NETWORK_READ_TIMEOUT = 598
    private val NETWORK_CONNECT_TIMEOUT = 599

    fun getErrorMessage(throwable: Throwable): String? {
        // as? yields null for any non-HTTP throwable, so only HTTP failures log their status code.
        val httpException = throwable as? HttpException

        if (httpException != null) {
            Log.d("THROWABLE ERROR CODE------->", httpException.code().toString())

            Log.e("THROWABLE ERROR CODE------->", httpException.code().toString())
        }

        if (throwable is HttpException) {

            Log.d("THROWABLE ERROR CODE------->", throwable.code().toString())

            Log.e("THROWABLE ERROR CODE------->", throwable.code().toString())

            // E.g. 404 returns the not-found sentence, while 418, not listed, falls to else and
            // returns the exception's message.
            when (throwable.code()) {
                // 400, 401 and 503 pass the exception's message through, like codes that are not
                // listed.
                BAD_REQUEST -> return throwable.message
                UNAUTHORIZED -> return throwable.message
                FORBIDDEN -> return "Sorry, you are not authorized to make this request."
                NOT_FOUND -> return "Server can't find the requested resource."
                METHOD_NOT_ALLOWED -> return "Request method is known by the server but is not supported by the target resource."
                NOT_ACCEPTABLE -> return "Requseted content not allow according to header content."
                REQUEST_TIMEOUT -> return "Request Time out."
                CONFLICT -> return "Request conflict with current state of the server."
                UNSUPPORTED_MEDIA_TYPE -> return "Server refuses to accept the request because the requested format is in an unsupported format."
                TOO_MANY_REQUESTS -> return "Something went wrong, User has sent too many requests in a given amount of time."
                NOT_IMPLEMENTED -> return "Server does not support the functionality required to fulfill the request."
                NO_RESPONSE -> return "No response."
                CLIENT_CLOSED_REQUEST -> return "Client closed request."
                INTERNAL_SERVER_ERROR -> return "Internal server error."
                BAD_GATEWAY -> return "Server received an invalid response or parameter."
                SERVICE_UNAVAILABLE -> return throwable.message
                GATEWAY_TIMEOUT -> return "Server cannot get a response in time."
                HTTP_VERSION_NOT_SUPPORTED -> return "HTTP version not supported by server."
                BANDWIDTH_LIMIT_EXCEEDED -> return "Bandwidth limit exceed."
                NETWORK_READ_TIMEOUT -> return "Network read time out."
                NETWORK_CONNECT_TIMEOUT -> return "Network connect time out."

                else -> return throwable.message
            }


        } else if (throwable is ArithmeticException) {
            return "Exceptional condition has occurred in an arithmetic operation."
        } else if (throwable is ArrayIndexOutOfBoundsException) {
            return "Array has been accessed with an illegal index."
        } else if (throwable is ClassNotFoundException) {
            return "Not found such type of class."
        } else if (throwable is FileNotFoundException) {
            // FileNotFoundException extends IOException, so this branch must stay above the
            // IOException one or its text would never be returned.
            return "File is not accessible or does not open."
        } else if (throwable is IOException) {
            // Network failures such as SocketTimeoutException or UnknownHostException are
            // IOExceptions and get this text.
            return "Input-Output operation failed or interrupted"
        } else if (throwable is InterruptedException) {
            return "Process was interrupted."
        } else if (throwable is NoSuchFieldException) {
            return "Class does not contain the field"
        } else if (throwable is NoSuchMethodException) {
            return "class does not contain the method"
        } else if (throwable is NullPointerException) {
            return "Nothing found such like that you want."
        } else if (throwable is NumberFormatException) {
            return "Method could not convert a string into a numeric format."
        } else if (throwable is RuntimeException) {
            // Any RuntimeException not matched above, e.g. IllegalStateException, gets this text;
            // the narrower runtime types must stay before it.
            return "Something accur wrong at runtime."
        } else if (throwable is StringIndexOutOfBoundsException) {
            return "String has been accessed with an illegal index."
        } else {
            // Other types, such as a checked TimeoutException or an Error, return their own
            // message, possibly null.
            return throwable.message
        }


    }
}
