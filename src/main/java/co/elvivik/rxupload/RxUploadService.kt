package co.elvivik.rxupload

/**
 * Settings of the upload client: the server that relative upload paths resolve against and the
 * headers every upload carries (e.g. the session's Authorization). The SDK sets them when it is
 * set up and when its session token changes.
 */
object RxUploadService {

    @Volatile
    var baseUrl: String = ""

    @Volatile
    var defaultHeaders: Map<String, Any> = emptyMap()

    fun setup(baseUrl: String, defaultHeaders: Map<String, Any> = emptyMap()) {
        this.baseUrl = baseUrl
        this.defaultHeaders = defaultHeaders
    }

    /** [path] as is when it is a full address, else joined to [baseUrl] with one slash. */
    fun resolve(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        require(baseUrl.isNotEmpty()) { "RxUploadService.baseUrl is not set; cannot upload to $path" }
        return baseUrl.trimEnd('/') + "/" + path.trimStart('/')
    }
}
