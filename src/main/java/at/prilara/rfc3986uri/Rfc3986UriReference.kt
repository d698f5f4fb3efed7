package at.prilara.rfc3986uri

/**
 * A URI-reference as defined by [RFC 3986, Section 4.1](https://www.rfc-editor.org/rfc/rfc3986#section-4.1):
 * either a [Rfc3986UniformResourceIdentifier] or a [Rfc3986RelativeReference].
 */
sealed interface Rfc3986UriReference {
    /** Null for a relative reference. */
    val schemeName: Rfc3986UriSchemeName?
    val authority: Rfc3986Authority?
    val path: Rfc3986Path
    val query: Rfc3986UriQuery?
    val fragment: Rfc3986UriFragment?

    companion object {
        private val REGEX = Regex("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?")

        /**
         * Splits [string] as [RFC 3986, Appendix B](https://www.rfc-editor.org/rfc/rfc3986#appendix-B)
         * does, and validates each component through its own class.
         *
         * @throws IllegalArgumentException in case a component is not valid.
         */
        operator fun invoke(string: String): Rfc3986UriReference {
            // The expression matches any string; groups 2, 4, 5, 7 and 9 are scheme, authority,
            // path, query and fragment.
            val groups = REGEX.matchEntire(string)!!.groups
            val authority = groups[4]?.value?.let { Rfc3986Authority(it) }
            val path = groups[5]!!.value
            val query = groups[7]?.value?.let { Rfc3986UriQuery(it) }
            val fragment = groups[9]?.value?.let { Rfc3986UriFragment(it) }
            return when (val schemeName = groups[2]?.value) {
                null -> Rfc3986RelativeReference(authority, Rfc3986RelativeReferencePath(path, authority != null), query, fragment)
                else -> Rfc3986UniformResourceIdentifier(Rfc3986UriSchemeName(schemeName), authority, Rfc3986UriPath(path, authority != null), query, fragment)
            }
        }
    }
}
