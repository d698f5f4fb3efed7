package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable

/**
 * Holds the query component of a URI.
 * The query is a [Rfc3986PercentEncodingAwareString] consisting of pchar, `/` and `?`.
 */
@Serializable
@JvmInline
value class Rfc3986UriQuery(val percentEncodingAwareString: Rfc3986PercentEncodingAwareString) {
    /**
     * @param string URI query, validated on construction
     */
    constructor(string: String) : this(Rfc3986PercentEncodingAwareString(string))

    val string: String
        get() = percentEncodingAwareString.string

    /**
     * Each character must be pchar-like, `/` or `?`; an empty query has no characters to reject
     * and is accepted.
     */
    init {
        string.forEachIndexed { index, c ->
            require(
                Rfc3986Grammar.isPCharLikeCharacter(c) || c in "/?"
            ) {
                "Expected query to consist of pchar, `/` and `?`, but got `$c` at index $index in `$string`"
            }
        }
    }

    /**
     * Percent-decoding is delegated; string and toString keep the still-encoded form.
     */
    fun decode(): String {
        return percentEncodingAwareString.decode()
    }

    override fun toString(): String = string
}
