/*
 * Singleton empty path shared by URIs and relative references, hashed by its string form.
 */
package at.prilara.rfc3986uri

object Rfc3986UriPathEmpty : Rfc3986UriPath, Rfc3986RelativeReferencePath {
    override fun toString(): String = ""
    override fun equals(other: Any?): Boolean = equalsPath(other)
    override fun hashCode(): Int = toString().hashCode()
}
