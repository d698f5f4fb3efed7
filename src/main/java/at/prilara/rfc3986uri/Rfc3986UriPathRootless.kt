package at.prilara.rfc3986uri

/**
 * `path-rootless`: a URI path without authority that starts with a non-empty segment.
 */
class Rfc3986UriPathRootless(val string: String) : Rfc3986UriPath {
    init {
        validate()
        require(string.isNotEmpty() && !string.startsWith("/")) { "Expected rootless path to start with a non-empty segment, but got `$string`." }
    }

    override fun toString(): String = string
    override fun equals(other: Any?): Boolean = equalsPath(other)
    override fun hashCode(): Int = string.hashCode()
}
