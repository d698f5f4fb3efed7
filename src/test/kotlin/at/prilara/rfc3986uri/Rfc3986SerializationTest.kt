package at.prilara.rfc3986uri

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class Rfc3986SerializationTest {

    private fun <T> assertRoundTrip(serializer: KSerializer<T>, value: T, json: String, format: Json = Json) {
        assertEquals(json, format.encodeToString(serializer, value))
        assertEquals(value, format.decodeFromString(serializer, json))
    }

    @Test
    fun `serializes a URI as its string and rejects an invalid one`() {
        assertRoundTrip(Rfc3986UniformResourceIdentifier.serializer(), Rfc3986UniformResourceIdentifier("http://a@b:1/c?d#e"), "\"http://a@b:1/c?d#e\"")
        assertFailsWith<IllegalArgumentException> { Json.decodeFromString(Rfc3986UniformResourceIdentifier.serializer(), "\"../relative\"") }
    }

    @Test
    fun `serializes hosts and components as strings`() {
        assertRoundTrip(Rfc3986AuthorityHostIPv4.serializer(), Rfc3986AuthorityHostIPv4("10.0.0.1"), "\"10.0.0.1\"")
        assertRoundTrip(Rfc3986AuthorityHostIPv6.serializer(), Rfc3986AuthorityHostIPv6("::1"), "\"::1\"")
        assertRoundTrip(Rfc3986AuthorityHostIPvFuture.serializer(), Rfc3986AuthorityHostIPvFuture("v1.x"), "\"v1.x\"")
        assertRoundTrip(Rfc3986AuthorityHostRegisteredName.serializer(), Rfc3986AuthorityHostRegisteredName("Example.com"), "\"Example.com\"")
        assertRoundTrip(Rfc3986UriSchemeName.serializer(), Rfc3986UriSchemeName("HTTPS"), "\"HTTPS\"")
        assertRoundTrip(Rfc3986UriQuery.serializer(), Rfc3986UriQuery("a=%41"), "\"a=%41\"")
        assertRoundTrip(Rfc3986UriFragment.serializer(), Rfc3986UriFragment("f"), "\"f\"")
        assertRoundTrip(Rfc3986UriAuthorityUserInformation.serializer(), Rfc3986UriAuthorityUserInformation("u:p"), "\"u:p\"")
        assertFailsWith<IllegalArgumentException> { Json.decodeFromString(Rfc3986UriQuery.serializer(), "\"a b\"") }
        assertFailsWith<IllegalArgumentException> { Json.decodeFromString(Rfc3986AuthorityHostIPvFuture.serializer(), "\"[v1.x]\"") }
    }

    @Test
    fun `serializes an authority as an object`() {
        val format = Json { useArrayPolymorphism = true }
        val authority = Rfc3986Authority("u:p@[v1.x]:99999999999999999999")
        val json = format.encodeToString(Rfc3986Authority.serializer(), authority)
        assertEquals(authority, format.decodeFromString(Rfc3986Authority.serializer(), json))
        assertEquals("u:p@[v1.x]:99999999999999999999", format.decodeFromString(Rfc3986Authority.serializer(), json).toString(true))
        assertRoundTrip(Rfc3986Authority.serializer(), Rfc3986Authority("host"),
            """{"userInfo":null,"host":["at.prilara.rfc3986uri.Rfc3986AuthorityHostRegisteredName","host"],"rawPort":null}""", format)
    }
}
