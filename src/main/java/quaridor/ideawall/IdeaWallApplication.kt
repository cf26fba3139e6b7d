package quaridor.ideawall

/**
 * What the host application hands the idea wall: its server's base URL (set at start) and one
 * shared component.
 */
class IdeaWallApplication private constructor() {

    var baseUrl = "http://127.0.0.1:8080/ideawall/v1/"

    val appComponent: AppComponent by lazy { DaggerIdeaWallComponent.builder().build() }

    companion object {
        private val instance = IdeaWallApplication()

        @JvmStatic
        fun getInstance() = instance
    }
}
