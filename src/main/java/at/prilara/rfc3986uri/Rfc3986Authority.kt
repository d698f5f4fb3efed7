package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable

/**
 * [authority](https://www.rfc-editor.org/rfc/rfc3986#section-3.2) component of a hierarchical URI.
 *
 * Represents the authority section of a URI, as specified in RFC 3986.
 *
 * The authority component consists of:
 * - Optional user information (username and password)
 * - Host (IPv4, IPv6, IPvFuture, or registered name)
 * - Optional port number
 *
 * Format: `[userInfo@]host[:port]`
 *
 * Examples:
 * - `example.com`
 * - `user:pass@example.com`
 * - `192.168.1.1:8080`
 * - `[2001:db8::1]:443`
 * - `user@host:port`
 *
 */
@Serializable
data class Rfc3986Authority internal constructor(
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
     * Optional port subcomponent, the digits as written.
     * See [RFC 3986](https://www.rfc-editor.org/rfc/rfc3986#section-3.2.3).
     */
    val rawPort: String?,
) {

    init {
        require(rawPort == null || (rawPort.isNotEmpty() && rawPort.all { it in '0'..'9' })) { "port must contain decimal digits"}
    }

    internal constructor(
        userInfo: Rfc3986UriAuthorityUserInformation?,
        host: Rfc3986AuthorityHost,
        port: ULong,
    ) : this(userInfo, host, port.toString())

    /**
     * Although the syntax allows any number of digits, it is represented as [ULong],
     * and practically, ports are up to 16 bits long anyway.
     *
     * Null when the digits exceed the ULong range, while rawPort still keeps them.
     */
    val port: ULong? = rawPort?.toULongOrNull()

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

            val userInfo = userInfoSeparatorIndex
                ?.let { Rfc3986UriAuthorityUserInformation(string.substring(0, it)) }

            val host = Rfc3986AuthorityHost(string.substring(userInfoSeparatorIndex?.plus(1) ?: 0, portSeparatorIndex ?: string.length))

            val rawPort = portSeparatorIndex?.let {
                // A trailing colon with no digits, as in `host:`, gives a null port rather than an
                // empty one, which init would reject.
                string.substring(it + 1).ifEmpty { null }
            }

            return Rfc3986Authority(userInfo, host, rawPort)
        }
    }

    /**
     * Converts to string representation.
     * Specify [includeSensitiveInformation] to get the full user-info part.
     */
    fun toString(includeSensitiveInformation: Boolean): String =
        listOfNotNull(
            userInfo?.toString(includeSensitiveInformation)?.plus("@"),
            host,
            rawPort?.let { ":${rawPort}" })
            .joinToString("")

    /**
     * The plain toString passes false, so sensitive user-info is left out.
     */
    @Deprecated("Usage of toString in authority is discouraged as a decision should be made on whether to include sensitive information within userInfo or not, if it exists.", ReplaceWith("toString(includeSensitiveInformation)"))
    override fun toString(): String {
        return toString(false)
    }
}
