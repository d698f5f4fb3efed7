package at.prilara.rfc3986uri

sealed interface Rfc3986AuthorityHost {
    companion object {
        operator fun invoke(string: String): Rfc3986AuthorityHost {
            // Bracketed hosts are IP-literals, and require throws IllegalArgumentException if the
            // closing bracket is missing.
            return if (string.startsWith("[")) {
                require(string.endsWith("]")) { "Expected IP-literal to be enclosed in brackets, but got `$string`." }
                string.drop(1).dropLast(1).let { contents ->
                    if (contents.startsWith("v")) {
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
