package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable

/**
 * [authority](https://www.rfc-editor.org/rfc/rfc3986#section-3.2) component of a hierarchical URI.
 */
@Serializable
data class Rfc3986Authority private constructor (
    /**
     * Deprecated subcomponent that may include user name or other authentication details.
     * See [RFC 3986](https://www.rfc-editor.org/rfc/rfc3986#section-3.2.1).
     */
    val userInfo: Rfc3986UriAuthorityUserInformation?,

    /**
     * Subcomponent containing host name.
     */
    val host: Rfc3986AuthorityHost,

    /**
     * Optional port subcomponent.
     * See [RFC 3986](https://www.rfc-editor.org/rfc/rfc3986#section-3.2.3).
     *
     * Although the syntax allows any number of digits, it is represented as [ULong],
     * as values larger than a u64 will be considered invalid in most implementations,
     * and practically, ports are up to 16 bits long anyway.
     */
    val port: ULong?
) {
    companion object {
        operator fun invoke(string: String): Rfc3986Authority {
            // userInfo: The first `@` (U+0040) if exists.
            val userInfoSeparatorIndex = string.indexOf('@').takeUnless { it == -1 }
            // host: Everything up to the port separator `:` (U+003A) or EOL.
            // port (optional): Option of `:` and any number of digit literals `0-9` until EOL.
            val ipLiteralEndSeparatorIndex = string.lastIndexOf(']').takeUnless { it == -1 } // Colons inside an IP-literal are not port separators.
            val lastColonIndex = string.lastIndexOf(':')
            // The last colon is the port separator only if it comes after any `]` and after the
            // `@`. For "[::1]:8080", `]` is at 4 and the colon at 5, giving port 8080. For
            // "user:pw@host", the colon at 4 precedes `@` at 7, so there is no port.
            val portSeparatorIndex =
                lastColonIndex.takeUnless { index -> index == -1 || (ipLiteralEndSeparatorIndex != null && index <= ipLiteralEndSeparatorIndex) || (userInfoSeparatorIndex != null && index <= userInfoSeparatorIndex) }

            // A trailing colon with nothing after it, such as "host:", gives a null port. toULong
            // throws on non-digits or values above the u64 range.
            return Rfc3986Authority(
                userInfo = userInfoSeparatorIndex?.let { Rfc3986UriAuthorityUserInformation(string.substring(0, it)) },
                host = Rfc3986AuthorityHost(string.substring(userInfoSeparatorIndex?.plus(1) ?: 0, portSeparatorIndex ?: string.length)),
                port = portSeparatorIndex?.let { string.substring(it + 1).takeUnless { it.isEmpty() }?.toULong() }
            )
        }
    }

    /**
     * Converts to string representation.
     * Specify [incldueSensitiveInformation] to get the full user-info part.
     */
    fun toString(incldueSensitiveInformation: Boolean) =
        listOfNotNull(userInfo?.toString(incldueSensitiveInformation)?.plus("@"), host, port?.toString()?.let { ":$it" }).joinToString(separator = "")

    /**
     * The plain toString passes false, so sensitive user-info is left out.
     */
    @Deprecated("Usage of toString in authority is discouraged as a decision should be made on whether to include sensitive information within userInfo or not, if it exists.", ReplaceWith("toString(includeSensitiveInformation)"))
    override fun toString(): String {
        return toString(false)
    }
}
