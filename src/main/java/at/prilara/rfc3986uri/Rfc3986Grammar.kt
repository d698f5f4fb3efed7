package at.prilara.rfc3986uri

/**
 * [RFC 3986 URI](https://www.rfc-editor.org/rfc/rfc3986) production rules, evaluated per character.
 */
interface Rfc3986Grammar : Rfc2234Grammar {

    /**
     * Evaluates `unreserved` production rule. See [RFC 3986, Section 2.3](https://www.rfc-editor.org/rfc/rfc3986#section-2.3).
     */
    fun isUnreserved(char: Char): Boolean = isAlpha(char) || isDigit(char) || char in "-._~"

    /**
     * Evaluates `sub-delims` production rule. See [RFC 3986, Section 2.2](https://www.rfc-editor.org/rfc/rfc3986#section-2.2).
     */
    fun isSubcomponentDelimiter(char: Char): Boolean = char in "!\$&'()*+,;="

    /**
     * Tells whether [char] may stand in `pct-encoded` (`%` or a hex digit). See [RFC 3986, Section 2.1](https://www.rfc-editor.org/rfc/rfc3986#section-2.1).
     * That each `%` is followed by two hex digits is checked by [Rfc3986PercentEncodingAwareString].
     */
    fun isPercentEncodedLikeCharacter(char: Char): Boolean = char == '%' || isHexDigit(char)

    /**
     * Tells whether [char] may stand in `pchar`. See [RFC 3986, Section 3.3](https://www.rfc-editor.org/rfc/rfc3986#section-3.3).
     */
    fun isPCharLikeCharacter(char: Char): Boolean =
        isUnreserved(char) || isPercentEncodedLikeCharacter(char) || isSubcomponentDelimiter(char) || char in ":@"

    /**
     * The companion implements the interface, so the rules can be called without an instance,
     * e.g. Rfc3986Grammar.isUnreserved(c).
     */
    companion object : Rfc3986Grammar
}
