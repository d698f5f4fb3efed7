package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable

/**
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
    val userInfo: Rfc3986UriAuthorityUserInformation?,
    val host: Rfc3986AuthorityHost,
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
     * Null when the digits exceed the ULong range, while rawPort still keeps them.
     */
    val port: ULong? = rawPort?.toULongOrNull()

    fun toString(includeSensitiveInformation: Boolean): String =
        listOfNotNull(
            userInfo?.toString(includeSensitiveInformation)?.plus("@"),
            host,
            rawPort?.let { ":${rawPort}" })
            .joinToString("")

    override fun toString(): String = toString(false)

    companion object {
        operator fun invoke(string: String): Rfc3986Authority {
            val userInfoSeparatorIndex = string.indexOf('@').takeIf { it != -1 }
            val ipLiteralEndSeparatorIndex = string.lastIndexOf(']').takeIf { it != -1 }
            // A colon counts as the port separator only after the last ']' and after the '@', so
            // colons in an IPv6 literal or in `user:pass` never split off a port;
            // `[2001:db8::1]:443` yields port `443`.
            val portSeparatorIndex = string.lastIndexOf(':').takeIf { it != -1 && (ipLiteralEndSeparatorIndex == null || it > ipLiteralEndSeparatorIndex) && (userInfoSeparatorIndex == null || it > userInfoSeparatorIndex) }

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
}
