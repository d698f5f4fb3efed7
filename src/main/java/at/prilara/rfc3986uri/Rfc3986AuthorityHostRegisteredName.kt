/*
 * Wraps a host's registered name in a case-insensitive string, checking on construction that each
 * character is unreserved, a sub-delimiter or percent-encoding-like, and that the whole builds as
 * a percent-encoding-aware string; toString gives the raw text.
 */
package at.prilara.rfc3986uri

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * Serialized as its wrapped case-insensitive string.
 */
@Serializable
@JvmInline
value class Rfc3986AuthorityHostRegisteredName(val caseInsensitiveString: CaseInsensitiveString) : Rfc3986AuthorityHost {
  constructor(string: String) : this(CaseInsensitiveString(string))

  val string: String
    get() = caseInsensitiveString.string

  /**
   * Applies to both constructors; an empty name passes the loop.
   */
  init {
    for (i in string.indices) {
      val c = string[i]
      with(Rfc3986Grammar) {
        require(
          isUnreserved(c) ||
              isSubcomponentDelimiter(c) ||
              isPercentEncodedLikeCharacter(c)
        ) {
          "Expected characters of registered names to be unreserved, subcomponent delimiters or percent encoded, but got `${c}` at index ${i} in `${string}`."
        }
      }
    }
    // The result is discarded; only its construction runs here.
    Rfc3986PercentEncodingAwareString(string)
  }

  /**
   * Unlike the IPvFuture host, no brackets are added.
   */
  override fun toString(): String {
    return string
  }
}
