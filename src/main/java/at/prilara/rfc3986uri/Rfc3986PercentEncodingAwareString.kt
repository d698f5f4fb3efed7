package at.prilara.rfc3986uri

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * String in which every `%` starts a `pct-encoded` triplet (`%` HEXDIG HEXDIG), as per
 * [RFC 3986, Section 2.1](https://www.rfc-editor.org/rfc/rfc3986#section-2.1).
 */
@Serializable(with = Rfc3986PercentEncodingAwareString.InlineSerializer::class)
data class Rfc3986PercentEncodingAwareString(val string: String) {

    /**
     * Each `%` must start a triplet, so `%4` and `%zz` make the constructor throw
     * IllegalArgumentException.
     */
    init {
        string.forEachIndexed { index, c ->
            require(c != '%' || index + 2 < string.length && Rfc3986Grammar.isHexDigit(string[index + 1]) && Rfc3986Grammar.isHexDigit(string[index + 2])) {
                "Expected `%` to be followed by two hexadecimal digits, but got `${string.substring(index).take(3)}` at index $index in `$string`."
            }
        }
    }

    /**
     * Replaces each run of percent-encoded octets by the text those octets encode in UTF-8.
     */
    fun decode(): String =
        string.replace(Regex("(%[0-9a-fA-F]{2})+")) { octets ->
            octets.value.split('%').drop(1).map { it.toInt(16).toByte() }.toByteArray().decodeToString()
        }

    override fun toString() = string

    /**
     * Encodes as a bare string; decoding goes through the constructor and its check.
     */
    class InlineSerializer : KSerializer<Rfc3986PercentEncodingAwareString> {
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor(InlineSerializer::class.qualifiedName!!, PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: Rfc3986PercentEncodingAwareString) {
            encoder.encodeString(value.string)
        }

        override fun deserialize(decoder: Decoder): Rfc3986PercentEncodingAwareString {
            return Rfc3986PercentEncodingAwareString(decoder.decodeString())
        }
    }
}
