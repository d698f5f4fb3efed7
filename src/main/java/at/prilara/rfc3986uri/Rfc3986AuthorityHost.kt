package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable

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
@Serializable
sealed interface Rfc3986AuthorityHost {
    companion object {
        operator fun invoke(string: String): Rfc3986AuthorityHost {
            // Bracketed hosts are IP-literals, and require throws IllegalArgumentException if the
            // closing bracket is missing.
            return if (string.startsWith("[")) {
                require(string.endsWith("]")) { "Expected IP-literal to be enclosed in brackets, but got `$string`." }
                // Brackets are stripped; a leading `v` or `V` selects IPvFuture, anything else is parsed
                // as IPv6.
                string.drop(1).dropLast(1).let { contents ->
                    if (contents.startsWith("v", ignoreCase = true)) {
                        //IPvFuture
                        Rfc3986AuthorityHostIPvFuture(contents)
                    } else {
                        //IPv6
                        Rfc3986AuthorityHostIPv6(contents)
                    }
                }
            } else {
                // IPv4 is tried first, and any failure makes the string a registered name.
                runCatching { Rfc3986AuthorityHostIPv4(string) }.getOrElse { Rfc3986AuthorityHostRegisteredName(string) }
            }
        }
    }

}
