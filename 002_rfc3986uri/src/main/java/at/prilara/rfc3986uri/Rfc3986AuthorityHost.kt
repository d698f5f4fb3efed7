package at.prilara.rfc3986uri

/**
 * Represents the host component of a URI authority section.
 *
 * A host can be one of:
 * - IPv4 address ([Rfc3986AuthorityHostIPv4])
 * - IPv6 address ([Rfc3986AuthorityHostIPv6])
 * - IPvFuture address ([Rfc3986AuthorityHostIPvFuture])
 * - Registered name ([Rfc3986AuthorityHostRegisteredName])
 *
 * Examples:
 * - IPv4: `192.168.1.1`
 * - IPv6: `[2001:db8::1]`
 * - IPvFuture: `[v1.example]`
 * - Registered name: `example.com`
 */
sealed interface Rfc3986AuthorityHost {
    companion object {
        operator fun invoke(string: String): Rfc3986AuthorityHost = when {

            string.startsWith("[") -> {
                require(string.endsWith("]")) { "Expected IP-literal to be enclosed in brackets, but got `${string}`." }

                // Brackets are stripped; a leading `v` selects IPvFuture, anything else is parsed
                // as IPv6.
                string.drop(1).dropLast(1).let { if (it.startsWith("v")) Rfc3986AuthorityHostIPvFuture(it) else Rfc3986AuthorityHostIPv6(it) }
            }

            else -> try {
                // Any failure while building an IPv4 host falls back to a registered name.
                Rfc3986AuthorityHostIPv4(string)
            } catch (it: Throwable) {
                Rfc3986AuthorityHostRegisteredName(string)
            }
        }
    }

}
