package at.prilara.rfc3986uri

/**
 * `path-absolute`: starts with `/` but not with `//`, which would begin an authority.
 */
class Rfc3986UriPathAbsolute(val string: String) : Rfc3986UriPath, Rfc3986RelativeReferencePath {
    init {
        validate()
        require(string.startsWith("/") && !string.startsWith("//")) { "Expected absolute path to start with `/` but not with `//`, but got `$string`." }
    }

    override fun toString(): String = string
    override fun equals(other: Any?): Boolean = equalsPath(other)
    override fun hashCode(): Int = string.hashCode()
}
