package at.prilara.rfc3986uri

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An URI (**Uniform Resource Identifier**) as defined by RFC 3986 Section 3.
 *
 * If an authority exists, the path component must be either absolute or empty.
 */
@Serializable(with = Rfc3986UniformResourceIdentifier.InlineSerializer::class)
public data class Rfc3986UniformResourceIdentifier(
    /**
     * The scheme name, which is case insensitive.
     */
    public override val schemeName: Rfc3986UriSchemeName,

    public override val authority: Rfc3986Authority? = null,

    /** If [authority] exists, then [path] must be either absolute or empty. */
    public override val path: Rfc3986UriPath,

    public override val query: Rfc3986UriQuery? = null,

    public override val fragment: Rfc3986UriFragment? = null,
) : Rfc3986UriReference {

    init {
        if (authority != null) {
            // A relative path would run into the authority when rendered: authority `example.com`
            // with path `a` would give `//example.coma`, so only an empty path or one starting
            // with "/" is accepted.
            require(path.toString().isEmpty() || path.toString().startsWith("/")) {
                "Expected path after authority to be either absolute or empty, but got `$path`."
            }
        }
    }

    /**
     * The URI as string.
     *
     * If given at instantiation, also includes [fragment].
     */
    public val string: String by lazy {
        listOfNotNull(
            "$schemeName:",
            "//${authority?.toString(true)}".takeIf { authority != null },
            path.toString(),
            "?$query".takeIf { this.query != null },
            "#$fragment".takeIf { this.fragment != null }
        ).joinToString(separator = "")
    }

    override fun toString(): String {
        return string
    }

    public companion object {

        /**
         * Tries to parse a [Rfc3986UniformResourceIdentifier] (aka URI) from the given [string].
         *
         * In case [string] does not contain a URI but instead only a [Rfc3986RelativeReference],
         * an exception is thrown.
         *
         * @throws IllegalArgumentException in case [string] is not valid.
         */
        @JvmName("invoke")
        public operator fun invoke(string: String): Rfc3986UniformResourceIdentifier {
            // A reference without a scheme parses as a relative reference and is rejected here, so
            // deserialization rejects it too.
            return when (val uriReference = Rfc3986UriReference(string)) {
                is Rfc3986UniformResourceIdentifier -> uriReference
                is Rfc3986RelativeReference -> {
                    throw IllegalArgumentException(
                        "Expected URI to contain a scheme, but none was found in `$string`."
                    )
                }
            }
        }

    }

    public class InlineSerializer : KSerializer<Rfc3986UniformResourceIdentifier> {

        /**
         * Describing the URI as a string primitive makes formats encode it as a plain string.
         */
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor(InlineSerializer::class.qualifiedName!!, PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: Rfc3986UniformResourceIdentifier) {
            encoder.encodeString(value.string)
        }

        override fun deserialize(decoder: Decoder): Rfc3986UniformResourceIdentifier {
            return Rfc3986UniformResourceIdentifier(decoder.decodeString())
        }

    }

}
