package at.prilara.rfc3986uri

/**
 * [RFC 2234 ABNF](https://www.rfc-editor.org/rfc/rfc2234) implementation as per [RFC 3986 URI](https://www.rfc-editor.org/rfc/rfc3986).
 */
interface Rfc2234Grammar {

    /**
     * Evaluates `ALPHA` production rule. See [RFC 2234, Appendix A](https://www.rfc-editor.org/rfc/rfc2234#appendix-A).
     */
    fun isAlpha(char: Char): Boolean = 'a' <= char && char <= 'z' || 'A' <= char && char <= 'Z'

    /**
     * Evaluates `DIGIT` production rule. See [RFC 2234, Appendix A](https://www.rfc-editor.org/rfc/rfc2234#appendix-A).
     */
    fun isDigit(char: Char): Boolean = '0' <= char && char <= '9'

    /**
     * Evaluates `HEXDIG` production rule. See [RFC 2234, Appendix A](https://www.rfc-editor.org/rfc/rfc2234#appendix-A).
     */
    fun isHexDigit(char: Char): Boolean = isDigit(char) || ('a' <= char && char <= 'f') || ('A' <= char && char <= 'F')

    /**
     * The companion implements the interface, so the default rules can be called without an
     * instance, e.g. Rfc2234Grammar.isDigit(c).
     */
    companion object: Rfc2234Grammar
}
