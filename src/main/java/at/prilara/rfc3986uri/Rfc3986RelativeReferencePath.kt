package at.prilara.rfc3986uri

/**
 * Path of a [Rfc3986RelativeReference], see [RFC 3986, Section 4.2](https://www.rfc-editor.org/rfc/rfc3986#section-4.2).
 */
sealed interface Rfc3986RelativeReferencePath : Rfc3986Path {
    companion object {
        operator fun invoke(string: String, hasAuthority: Boolean): Rfc3986RelativeReferencePath =
            when {
                hasAuthority -> Rfc3986UriPathAbsoluteOrEmpty(string)
                string.isEmpty() -> Rfc3986UriPathEmpty
                string.startsWith("/") -> Rfc3986UriPathAbsolute(string)
                else -> Rfc3986RelativeReferencePathNoScheme(string)
            }
    }
}
