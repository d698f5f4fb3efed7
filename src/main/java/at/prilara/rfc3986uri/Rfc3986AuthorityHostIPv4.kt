/*
 * Validates an IPv4 host string and holds it as an authority host, serialized as a plain string.
 * Construction splits the text into unsigned byte parts, and invalid input throws during
 * construction, so each instance holds a checked four-part address.
 */
package at.prilara.rfc3986uri

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// IPv4 host in dotted-decimal notation with exactly 4 parts and no leading zeroes
@Serializable(Rfc3986AuthorityHostIPv4.InlineSerializer::class)
data class Rfc3986AuthorityHostIPv4 internal constructor(
    val string: String
) : Rfc3986AuthorityHost {

    class InlineSerializer : KSerializer<Rfc3986AuthorityHostIPv4> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(InlineSerializer::class.qualifiedName!!, PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: Rfc3986AuthorityHostIPv4) =
            encoder.encodeString(value.toString())

        /**
         * Goes through the constructor, so decoded text is validated just like directly
         * constructed text.
         */
        override fun deserialize(decoder: Decoder): Rfc3986AuthorityHostIPv4 =
            Rfc3986AuthorityHostIPv4(decoder.decodeString())
    }

    /**
     * Initializers run in declaration order, so parts is computed before the init block reads its
     * size.
     */
    @Transient
    val parts = splitToParts()

    override fun toString(): String {
        return string
    }

    init {
        require(parts.size == 4) { "Expected an IPv4 address to contain exactly 4 parts, but got ${parts.size} in `${string}`." }
    }

    private fun splitToParts(): List<UByte> {
        val splitResult = string.split(".")
        splitResult.forEachIndexed { partIndex, part ->
            part.forEachIndexed { octetDigitIndex, char ->
                require(char in '0'..'9') {
                    "Expected IPv4 address parts to consist of parts written in decimals (0-9), but got `$char` at index $octetDigitIndex in `$string`."
                }
            }
            // A lone "0" passes, while "01" is rejected.
            require(part.length == 1 || !part.startsWith('0')) {
                "Expected IPv4 address parts to not have leading zeroes, but got $part at part $partIndex in `$string`."
            }
        }
        // An empty part, as in "1..2.3", or a value above 255 makes toUByte throw
        // NumberFormatException.
        return splitResult.map { it.toUByte() }
    }

}
