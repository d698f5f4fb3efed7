/*
 * Wraps a percent-encoding-aware string as a URI fragment and rejects, at construction, any
 * character other than pchar-like ones, `/` and `?`.
 */
package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class Rfc3986UriFragment(val percentEncodingAwareString: Rfc3986PercentEncodingAwareString) {
    constructor(string: String): this(Rfc3986PercentEncodingAwareString(string))

    init {
        // require throws IllegalArgumentException at the first offending character, reporting it
        // and its index.
        percentEncodingAwareString.string.forEachIndexed { index, c ->
            require(Rfc3986Grammar.isPCharLikeCharacter(c) || c in "/?") {
                "Expected fragment to consist of pchar, `/` and `?`, but got `$c` at index $index in `${percentEncodingAwareString.string}`"
            }
        }
    }

    override fun toString(): String = percentEncodingAwareString.string
}
