package at.prilara.rfc3986uri

/**
 * `path-noscheme`: a relative reference's path without authority that starts with a non-empty
 * segment free of `:`, so the segment cannot be taken for a scheme.
 */
class Rfc3986RelativeReferencePathNoScheme(val string: String) : Rfc3986RelativeReferencePath {
    init {
        validate()
        require(string.isNotEmpty() && !string.startsWith("/") && ':' !in string.substringBefore('/')) {
            "Expected relative path to start with a non-empty segment without `:`, but got `$string`."
        }
    }

    override fun toString(): String = string
    override fun equals(other: Any?): Boolean = equalsPath(other)
    override fun hashCode(): Int = string.hashCode()
}
