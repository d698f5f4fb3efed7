/*
 * Wraps a string so that equality ignores case, while toString and serialization keep the original
 * spelling. The nested serializer writes and reads the wrapped text as a plain string primitive.
 */
package at.prilara.rfc3986uri

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * String that ignores case for equality checks and uses a case-normalized form for its hash code.
 */
@Serializable(with = CaseInsensitiveString.InlineSerializer::class)
data class CaseInsensitiveString(val string: String) {
    /**
     * A non-matching type makes the safe cast yield null, and the nullable equals then returns
     * false.
     */
    override fun equals(other: Any?) = this === other || (other as? CaseInsensitiveString)?.string.equals(string, ignoreCase = true)
    /**
     * Upper-then-lower folding gives case variants like "ABC" and "abc" the same hash, so hashing
     * agrees with equals.
     */
    override fun hashCode() = string.uppercase().lowercase().hashCode()
    override fun toString() = string

    class InlineSerializer: KSerializer<CaseInsensitiveString> {
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor(InlineSerializer::class.qualifiedName!!, PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: CaseInsensitiveString) {
            encoder.encodeString(value.string)
        }

        override fun deserialize(decoder: Decoder): CaseInsensitiveString {
            return CaseInsensitiveString(decoder.decodeString())
        }
    }
}
