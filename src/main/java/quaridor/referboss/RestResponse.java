/*
 * Holds a reply's success flag and its typed payload, which getData hands back unchanged.
 */
package quaridor.referboss;

class RestResponse<T> {

    boolean success;
    T data;

    RestResponse(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
