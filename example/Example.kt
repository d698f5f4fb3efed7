package at.prilara.rfc3986uri.example

import at.prilara.rfc3986uri.Rfc3986UniformResourceIdentifier
import at.prilara.rfc3986uri.Rfc3986UriReference
import kotlinx.serialization.json.Json

/**
 * Parses each argument as a URI reference and prints its components.
 */
fun main(args: Array<String>) {
    for (arg in args) {
        println(arg)
        val reference = try {
            Rfc3986UriReference(arg)
        } catch (e: IllegalArgumentException) {
            println("  invalid: ${e.message}")
            continue
        }
        val authority = reference.authority
        println("  kind: ${if (reference is Rfc3986UniformResourceIdentifier) "URI" else "relative reference"}")
        println("  scheme: ${reference.schemeName}")
        println("  user info: ${authority?.userInfo?.toString(false)} (with the sensitive part: ${authority?.userInfo?.toString(true)})")
        println("  host: ${authority?.host} (${authority?.host?.let { it::class.simpleName }})")
        println("  port: ${authority?.port} (raw: ${authority?.rawPort})")
        println("  path: ${reference.path}")
        println("  query: ${reference.query} (decoded: ${reference.query?.decode()})")
        println("  fragment: ${reference.fragment}")
        println("  rendered: $reference")
        if (reference is Rfc3986UniformResourceIdentifier) {
            println("  JSON: ${Json.encodeToString(Rfc3986UniformResourceIdentifier.serializer(), reference)}")
        }
    }
}
