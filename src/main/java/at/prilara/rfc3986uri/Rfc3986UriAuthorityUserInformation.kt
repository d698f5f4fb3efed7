/*
 * Holds the user information of a URI authority as a percent-encoding aware string, rejects at
 * construction any character outside the userinfo grammar, and renders it whole or with everything
 * from the first colon removed.
 */
package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable

/**
 * The **user information** within an URI authority as defined by RFC 3986 Section 3.2.1.
 *
 * Eligible characters follow the *userinfo* grammar:
 * `*( unreserved / pct-encoded / sub-delims / ":" )`.
 */
@Serializable
@JvmInline
public value class Rfc3986UriAuthorityUserInformation internal constructor(
    private val percentEncodingAwareString: Rfc3986PercentEncodingAwareString,
) {

    public constructor(string: String) : this(Rfc3986PercentEncodingAwareString(string))

    init {
        // Checks every character, so the first invalid one throws IllegalArgumentException naming
        // it and its index.
        string.forEachIndexed { index, c ->
            require(isUserInformationLikeCharacter(c)) {
                "Expected user information to satisfy grammar *( unreserved / pct-encoded / sub-delims / \":\" ), but got " +
                        "`$c` at index $index in `$string`"
            }
        }
    }

    private val string: String
        get() = percentEncodingAwareString.string

    public fun decode(): String = percentEncodingAwareString.decode()

    public fun toString(includeSensitiveInformation: Boolean): String {
        return if (includeSensitiveInformation) {
            string
        } else {
            // For example, "user:pw" becomes "user"; a string without a colon is returned whole.
            string.substringBefore(":")
        }
    }

    private fun isUserInformationLikeCharacter(c: Char): Boolean {
        return Rfc3986Grammar.isUnreserved(c)
                || Rfc3986Grammar.isPercentEncodedLikeCharacter(c)
                || Rfc3986Grammar.isSubcomponentDelimiter(c)
                || c == ':'
    }

}
