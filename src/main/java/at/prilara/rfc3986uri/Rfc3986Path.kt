/*
 * Checks and compares paths by their toString text: validate allows only pchar-like characters and
 * '/', and equalsPath matches any two paths whose text is identical.
 */
package at.prilara.rfc3986uri

sealed interface Rfc3986Path {

  fun validate() {
    val path = toString()
    for (i in path.indices) {
      val c = path[i]
      require(Rfc3986Grammar.isPCharLikeCharacter(c) || c == '/') {
        "Expected path to consist of pchar and `/`, but got `${c}` at index ${i} in `${path}`."
      }
    }
  }

  fun equalsPath(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (other !is Rfc3986Path) return false
    if (this.toString() != other.toString()) return false

    return true
  }
}
