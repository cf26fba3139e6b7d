/*
 * Wraps each service reply; its setters are private, so only Gson's reflection fills flag,
 * message, code and the typed data.
 */
package quaridor.ideawall

class RestResponse<T> {
    private val CODE_TOKEN_EXPIRED = "1024"
    private val CODE_APP_UPDATE = "433"


    private var code: String? = null
    var data: T? = null
        private set
    var flag: Boolean = false
        private set
    var message: String? = null
        private set
}
