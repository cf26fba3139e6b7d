package quaridor.connectlybase.util;

import java.io.FileNotFoundException;
import java.io.IOException;

import quaridor.connectlybase.util.Logger;

import retrofit2.HttpException;

/**
 * Maps a Throwable to a message for the user: HTTP failures by status code, other exceptions by
 * type.
 */
public class ErrorMessages {

    private ErrorMessages(){

    }
    /**
     * Every HttpException returns from inside the first branch, so the type checks below only ever
     * see other throwables.
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = ((HttpException) throwable);
            Logger.log("THROWABLE ERROR CODE------->"+exception.code());
            Logger.debug("THROWABLE ERROR CODE------->"+exception.code());

            Logger.log("THROWABLE ERROR CODE INSTANT------->"+exception.code());
            Logger.debug("THROWABLE ERROR CODE INSTANT------->"+exception.code());
            // Each case below is matched against this value, and codes that are not listed fall to
            // the default.
            int errorCode = exception.code();

            switch (errorCode) {
                case 400:// Bad Request response status code indicates that the server could not understand the request due to invalid syntax;
                    return "Something went wrong, Server could not understand the request due to invalid syntax.";
                case 401://Unauthorized client error status response code indicates that the request has not been applied because it lacks valid authentication credentials for the target resource.
                    return "Something went wrong, User not set valid credentials for the target resource.";
                case 403://The HTTP 403 Forbidden response status code indicates that the server understands the request but refuses to authorize it.
                    return "Sorry, you are not authorized to make this request.";
                case 404://HTTP 404 Not Found response status code indicates that the server cannot find the requested resource.
                    return "Server can't find the requested resource.";
                case 405://HTTP 405 Method Not Allowed response status code indicates that the request method is known by the server but is not supported by the target resource.
                    return "Request method is known by the server but is not supported by the target resource.";
                case 406://This response is sent when the web server, after performing server-driven content negotiation, doesn't find any content following the criteria given by the user agent.
                    return "Requseted content not allow according to header content.";
                case 408://HTTP 408 Request Timeout response status code means that server would like to shut down this unused connection.
                    return "Request Time out.";
                case 409://This response would be sent when a request conflict with current state of the server.
                    return "Request conflict with current state of the server.";
                case 415://HTTP 415 Unsupported Media Type server error response code indicates that the server refuses to accept the request because the payload format is in an unsupported format.
                    return "Server refuses to accept the request because the requested format is in an unsupported format.";
                case 429://HTTP 429 Too Many Requests response status code indicates the user has sent too many requests in a given amount of time ("rate limiting").
                    return "Something went wrong, User has sent too many requests in a given amount of time.";
                case 444://Nginx shorthand code to indicates that server did not send any information and closed the connection.
                    return "No response.";
                case 499://A Nginx HTTP server extension, used when the connection is closed by client while HTTP server is processing its request.
                    return "Client closed request.";

                case 500://Generic error message, given when an unexpected condition was encountered and no more specific message is suitable.
                    return "Internal server error.";
                case 501://An HTTP Error 501 - Not Implemented error, in response to a request method that is not supported by the server.
                    return "Server does not support the functionality required to fulfill the request.";
                case 502://The 502 error code indicates that one server received an invalid response from another server.
                    return "Server received an invalid response or parameter.";
                case 503://Server error response code indicates that the server is not ready to handle the request.
                    return "Server is not ready to handle the request.";
                case 504://HTTP 504 server error response code indicates that the server, while working as a gateway to get a response needed to handle the request, got a timeout.
                    return "Server cannot get a response in time.";
                case 505://The HTTP version used in the request is not supported by the server.
                    return "HTTP version not supported by server.";
                case 509://Unofficial code for bandwidth limit exceeded.
                    return "Bandwidth limit exceed.";
                case 598://Network read timeout.
                    return "Network read time out.";
                case 599://Network connect timeout.
                    return "Network connect time out.";
                // Unlisted codes return the exception's own message, which may be null, instead of
                // a fixed text.
                default:
                    return throwable.getMessage();
            }

        }

        // instanceof also matches subclasses, so order matters: each check must come before any
        // check for one of its supertypes.
        if (throwable instanceof ArithmeticException) {
            return "Exceptional condition has occurred in an arithmetic operation.";
        }

        if (throwable instanceof ArrayIndexOutOfBoundsException) {
            return "Array has been accessed with an illegal index.";
        }

        if (throwable instanceof ClassNotFoundException) {
            return "Not found such type of class.";
        }
        // FileNotFoundException extends IOException, so it has to be tested first to keep its own
        // message.
        if (throwable instanceof FileNotFoundException) {
            return "File is not accessible or does not open.";
        }
        if (throwable instanceof IOException) {
            return "Input-Output operation failed or interrupted";
        }
        if (throwable instanceof InterruptedException) {
            return "Process was interrupted.";
        }
        if (throwable instanceof NoSuchFieldException) {
            return "Class does not contain the field";
        }
        if (throwable instanceof NoSuchMethodException) {
            return "class does not contain the method";
        }
        if (throwable instanceof NullPointerException) {
            return "Nothing found such like that you want.";
        }
        if (throwable instanceof NumberFormatException) {
            return "Method could not convert a string into a numeric format.";
        }
        // Catches every remaining unchecked exception not matched by an earlier check.
        if (throwable instanceof RuntimeException) {
            return "Something accur wrong at runtime.";
        }
        if (throwable instanceof StringIndexOutOfBoundsException) {
            return "String has been accessed with an illegal index.";
        }

        // Checked exceptions that are not listed, and plain Errors, fall through to the
        // throwable's own message, which may be null.
        return throwable.getMessage();
    }
}
