/*
 * Chooses a URI path variant from its text and whether the URI has an authority.
 */
package at.prilara.rfc3986uri

sealed interface Rfc3986UriPath: Rfc3986Path {
    companion object {
        operator fun invoke(string: String, hasAuthority: Boolean): Rfc3986UriPath =
            when {
                // Checked first, so with an authority even `""` becomes absolute-or-empty rather
                // than the empty object.
                hasAuthority -> Rfc3986UriPathAbsoluteOrEmpty(string)
                string.isEmpty() -> Rfc3986UriPathEmpty
                string.startsWith("/") -> Rfc3986UriPathAbsolute(string)
                else -> Rfc3986UriPathRootless(string)
            }
    }
}
