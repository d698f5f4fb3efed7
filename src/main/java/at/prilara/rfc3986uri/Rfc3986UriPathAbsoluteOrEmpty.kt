package at.prilara.rfc3986uri

/**
 * `path-abempty`: the path after an authority, empty or starting with `/`.
 */
class Rfc3986UriPathAbsoluteOrEmpty(val string: String) : Rfc3986UriPath, Rfc3986RelativeReferencePath {
    init {
        validate()
        require(string.isEmpty() || string.startsWith("/")) { "Expected path after authority to be either empty or to start with `/`, but got `$string`." }
    }

    override fun toString(): String = string
    override fun equals(other: Any?): Boolean = equalsPath(other)
    override fun hashCode(): Int = string.hashCode()
}
