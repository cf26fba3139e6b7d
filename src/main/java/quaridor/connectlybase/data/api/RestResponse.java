/*
 * Holds the standard reply envelope that Gson fills, with helpers that read the flag and compare
 * the code against two fixed values.
 */
package quaridor.connectlybase.data.api;

/**
 * The envelope of every API reply: {flag, code, message, data}. Gson fills the fields.
 */
public class RestResponse<T> {
    private static final String CODE_TOKEN_EXPIRED = "1024";
    private static final String CODE_APP_UPDATE = "433";

    private String code;
    private T data;
    private boolean flag;
    private String message;

    public RestResponse() {
    }

    public RestResponse(boolean flag, T data, String message, String code) {
        this.flag = flag;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * isSuccess and isSuccessful both return flag, and getMessage and getErrorMessage both return
     * message, so either name gives the same value.
     */
    public boolean isSuccess() {
        return flag;
    }

    public boolean isSuccessful() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    /**
     * Calling equals on the constant makes a null code give false instead of throwing.
     */
    public boolean isTokenExpired() {
        return CODE_TOKEN_EXPIRED.equals(code);
    }

    public boolean isAppUpdateRequired() {
        return CODE_APP_UPDATE.equals(code);
    }

    @Override
    public String toString() {
        return "RestResponse{flag=" + flag + ", code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
