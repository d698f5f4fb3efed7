package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable

/**
 * Holds the scheme name of a URI (part of the scheme component).
 * The scheme name is a case-insensitive string consisting of a letter followed by any number of letters, digits, `+`, `-` or `.`
 */
@Serializable
@JvmInline
value class Rfc3986UriSchemeName(val caseInsensitiveString: CaseInsensitiveString) {
    /**
     * @param string URI scheme name, validated on construction
     */
    constructor(string: String) : this(CaseInsensitiveString(string))

    val string: String
        get() = caseInsensitiveString.string

    init {
        // An empty name fails here with NoSuchElementException from first(), not with a require
        // failure.
        string.first().let { c -> require(Rfc3986Grammar.isAlpha(c)) { "Expected scheme name to start with a letter (a-z, A-Z), but got `$c` in `$string`" } }
        // The per-character check reports the offending character and its index, which the regex
        // check cannot.
        string.forEachIndexed { index, c ->
            require(
                Rfc3986Grammar.isAlpha(c) ||
                        Rfc3986Grammar.isDigit(c) ||
                        c in "+-."
            ) {
                "Expected scheme name to consist of letters (a-z, A-Z), digits (0-9), `+`, `-` or `.`, but got `$c` at index $index in `$string`"
            }

        }
        require(REGEX.toRegex().matches(string)) { "Expected scheme name to satisfy regex ^$REGEX$, but got `$string`." }
    }

    override fun toString(): String = string

    object Common {
        val MAILTO = Rfc3986UriSchemeName("mailto")
        val HTTP = Rfc3986UriSchemeName("http")
        val HTTPS = Rfc3986UriSchemeName("https")
    }

    companion object {
        /**
         * Stored without anchors; the init check uses matches, so the whole name must match.
         */
        const val REGEX = "([a-zA-Z][a-zA-Z0-9+-.]*)"
    }
}
