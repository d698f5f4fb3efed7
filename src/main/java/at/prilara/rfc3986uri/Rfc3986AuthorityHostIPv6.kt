package at.prilara.rfc3986uri

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * IPv6 address inside an IP-literal, without its brackets, as per the `IPv6address` rule of
 * [RFC 3986, Section 3.2.2](https://www.rfc-editor.org/rfc/rfc3986#section-3.2.2): up to eight
 * `h16` groups, at most one `::` standing for one or more zero groups, and an optional trailing
 * IPv4 address counting as two groups.
 */
@Serializable(with = Rfc3986AuthorityHostIPv6.InlineSerializer::class)
data class Rfc3986AuthorityHostIPv6(val string: String) : Rfc3986AuthorityHost {

  class InlineSerializer : KSerializer<Rfc3986AuthorityHostIPv6> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
      this::class.qualifiedName!!,
      PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: Rfc3986AuthorityHostIPv6) {
      encoder.encodeString(value.string)
    }

    override fun deserialize(decoder: Decoder): Rfc3986AuthorityHostIPv6 {
      return Rfc3986AuthorityHostIPv6(decoder.decodeString())
    }

  }

  init {
    val halves = string.split("::")
    require(halves.size <= 2) { "Expected IPv6 address to contain `::` at most once, but got `$string`." }
    val groups = halves.flatMap { half -> if (half.isEmpty()) emptyList() else half.split(":") }
    groups.forEachIndexed { index, group ->
      require(
        group.length in 1..4 && group.all { Rfc3986Grammar.isHexDigit(it) } ||
            index == groups.lastIndex && halves.last().isNotEmpty() && runCatching { Rfc3986AuthorityHostIPv4(group) }.isSuccess
      ) {
        "Expected IPv6 address groups to be 1 to 4 hexadecimal digits, or an IPv4 address at the end, but got `$group` at group $index in `$string`."
      }
    }
    // A trailing IPv4 address takes the room of two groups; `::` stands for at least one.
    val groupCount = groups.size + (if (groups.lastOrNull()?.contains('.') == true) 1 else 0)
    require(if (halves.size == 2) groupCount <= 7 else groupCount == 8) {
      "Expected IPv6 address to contain 8 groups, or at most 7 beside `::`, but got $groupCount in `$string`."
    }
  }

  override fun toString(): String {
    return "[$string]"
  }
}
