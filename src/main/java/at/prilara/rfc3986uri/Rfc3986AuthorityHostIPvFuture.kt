/*
 * Holds a future-version IP literal of the form v, hex version, '.', data, stored without
 * brackets, and checks it as soon as the object is built. Equality and hashing use the parsed
 * version number and data rather than the raw text. InlineSerializer writes the object as a single
 * string, and reading one back goes through the constructor, so the same checks apply to decoded
 * input.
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

@Serializable(with = Rfc3986AuthorityHostIPvFuture.InlineSerializer::class)
data class Rfc3986AuthorityHostIPvFuture(val string: String) : Rfc3986AuthorityHost {

  class InlineSerializer : KSerializer<Rfc3986AuthorityHostIPvFuture> {

    /**
     * The descriptor is named after the serializer's own qualified class name and declared as a
     * plain string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
      this::class.qualifiedName!!,
      PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: Rfc3986AuthorityHostIPvFuture) {
      encoder.encodeString(value.string)
    }

    override fun deserialize(decoder: Decoder): Rfc3986AuthorityHostIPvFuture {
      // Building through the constructor runs validate, so a decoded string that breaks the
      // grammar throws instead of producing an instance.
      return Rfc3986AuthorityHostIPvFuture(decoder.decodeString())
    }

  }

  // parsed version number and data, used for equality
  @Transient
  private val summary: Pair<ULong, CaseInsensitiveString> = this.validate()

  /**
   * Runs while the summary field is initialised and throws IllegalArgumentException on the first
   * failed check; for example, "v1F.abc" gives version 31 and data "abc".
   */
  private fun validate(): Pair<ULong, CaseInsensitiveString> {
    require(
      string.firstOrNull()?.let { it in "vV" } == true
    ) {
      "Expected future ip version literals to start with a version indicator, but got `${string}`"
    }

    // The first '.' ends the version, so in "v1.a.b" the version is "1" and the data is "a.b".
    val dataSeparatorIndex = string.indexOf('.').takeIf { it != -1 }
    require(
        dataSeparatorIndex != null
    ) {
      "Expected future ip version literals separate version from data using `.`, but did not find `.` in `${string}`."
    }

    // Index 0 is the checked 'v', so "v.x" leaves an empty version here and fails the next check.
    val version = string.substring(1, dataSeparatorIndex)
    require(version.isNotEmpty()) {
      "Expected future ip version literals to contain a non-empty version number, but got `${string}`."
    }
    for (i in version.indices) {
      val c = version[i]
      require(Rfc3986Grammar.isHexDigit(c)) {
        "Expected future ip version literals to denote their version number in hexadecimal digits, but got `${c}` at index ${i} in `${string}`."
      }
    }
    val data = string.substring(dataSeparatorIndex + 1)
    require(data.isNotEmpty()) { "Expected future ip version literals to carry a non-empty data sequence, but got `$string`." }
    with(Rfc3986Grammar) {
      for (i in data.indices) {
        val c = data[i]
        require(isUnreserved(c) || isSubcomponentDelimiter(c) || c == ':') {
          "Expected future ip version literals to denote their data squence using characters that are either unreserved, sub-delims or \":\", but got `${c}` at index ${i} in `${string}`."
        }
      }
    }
    // Leading zeros vanish in the number, so "v01.x" and "v1.x" give the same version, 1.
    return version.toULong(16) to CaseInsensitiveString(data)
  }

  override fun toString(): String {
    return "[$string]"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Rfc3986AuthorityHostIPvFuture

    // Two instances are equal whenever their summaries match, even if their raw strings differ.
    if (summary != other.summary) return false

    return true
  }

  override fun hashCode(): Int {
    // Hashes the same summary that equals compares, so equal objects share a hash code.
    return summary.hashCode()
  }

  companion object
}
