package at.prilara.rfc3986uri

/**
 * A relative reference as defined by [RFC 3986, Section 4.2](https://www.rfc-editor.org/rfc/rfc3986#section-4.2):
 * a URI reference without a scheme.
 */
data class Rfc3986RelativeReference(
    override val authority: Rfc3986Authority? = null,

    /** If [authority] exists, then [path] must be either absolute or empty. */
    override val path: Rfc3986RelativeReferencePath,

    override val query: Rfc3986UriQuery? = null,

    override val fragment: Rfc3986UriFragment? = null,
) : Rfc3986UriReference {

    override val schemeName: Rfc3986UriSchemeName? get() = null

    init {
        require(authority == null || path.toString().isEmpty() || path.toString().startsWith("/")) {
            "Expected path after authority to be either absolute or empty, but got `$path`."
        }
    }

    /**
     * Renders as the URI does, without the scheme.
     */
    override fun toString(): String =
        listOfNotNull(
            "//${authority?.toString(true)}".takeIf { authority != null },
            path.toString(),
            "?$query".takeIf { query != null },
            "#$fragment".takeIf { fragment != null }
        ).joinToString(separator = "")
}
