package at.prilara.rfc3986uri

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNotEquals
import kotlin.test.assertNull

class Rfc3986AuthorityTest {

    @Test
    fun `parses and renders an authority with or without the sensitive user info`() {
        val authority = Rfc3986Authority("user:secret@[::1]:08080")
        assertEquals("user:secret", authority.userInfo?.toString(true))
        assertEquals(Rfc3986AuthorityHostIPv6("::1"), authority.host)
        assertEquals(8080uL, authority.port)
        assertEquals("08080", authority.rawPort)
        assertEquals("user:secret@[::1]:08080", authority.toString(true))
        assertEquals("user@[::1]:08080", authority.toString(false))
    }

    @Test
    fun `tells the port separator and keeps ports beyond the ULong range raw`() {
        assertNull(Rfc3986Authority("user:pw@host").rawPort)
        assertNull(Rfc3986Authority("host:").rawPort)
        val large = Rfc3986Authority("host:18446744073709551616")
        assertNull(large.port)
        assertEquals("18446744073709551616", large.rawPort)
        assertEquals(443uL, Rfc3986Authority(null, Rfc3986AuthorityHost("host"), 443uL).port)
        assertFailsWith<IllegalArgumentException> { Rfc3986Authority("host:80a") }
        assertFailsWith<IllegalArgumentException> { Rfc3986Authority("us er@host") }
        assertFailsWith<IllegalArgumentException> { Rfc3986Authority("[::1") }
    }

    @Test
    fun `tells the kind of a host`() {
        assertIs<Rfc3986AuthorityHostIPv4>(Rfc3986AuthorityHost("192.168.0.1"))
        assertIs<Rfc3986AuthorityHostIPv6>(Rfc3986AuthorityHost("[2001:db8::1]"))
        assertIs<Rfc3986AuthorityHostIPvFuture>(Rfc3986AuthorityHost("[v1.x]"))
        assertEquals("[v1.x]", Rfc3986AuthorityHost("[v1.x]").toString())
        // not a valid IPv4 address, so a registered name
        assertIs<Rfc3986AuthorityHostRegisteredName>(Rfc3986AuthorityHost("256.1.1.1"))
        assertIs<Rfc3986AuthorityHostRegisteredName>(Rfc3986AuthorityHost("01.1.1.1"))
        assertIs<Rfc3986AuthorityHostRegisteredName>(Rfc3986AuthorityHost("1.2.3"))
        assertIs<Rfc3986AuthorityHostRegisteredName>(Rfc3986AuthorityHost(""))
    }

    @Test
    fun `validates IPv6 addresses`() {
        for (valid in listOf("1:2:3:4:5:6:7:8", "::", "::1", "1::", "1:2:3:4:5:6:7::", "::ffff:192.0.2.1", "1:2:3:4:5:6:1.2.3.4", "FfFf::a")) {
            Rfc3986AuthorityHostIPv6(valid)
        }
        for (invalid in listOf("", "1:2:3:4:5:6:7", "1:2:3:4:5:6:7:8:9", "1::2::3", ":1::", "1:::2", "12345::", "g::",
            "1:2:3:4:5:6:7:8::", "::1.2.3.4:1", "1.2.3.4::", "::256.1.1.1", "1:2:3:4:5:6:7:1.2.3.4")) {
            assertFailsWith<IllegalArgumentException>(invalid) { Rfc3986AuthorityHostIPv6(invalid) }
        }
    }

    @Test
    fun `validates IPvFuture and registered names and compares them without regard to case`() {
        assertEquals(Rfc3986AuthorityHostIPvFuture("v00A.x"), Rfc3986AuthorityHostIPvFuture("va.X"))
        assertNotEquals(Rfc3986AuthorityHostIPvFuture("v1.x"), Rfc3986AuthorityHostIPvFuture("v2.x"))
        for (invalid in listOf("1.x", "v.x", "vg.x", "v1", "v1.", "v1.x/y", "v11111111111111111.x")) {
            assertFailsWith<IllegalArgumentException>(invalid) { Rfc3986AuthorityHostIPvFuture(invalid) }
        }
        assertEquals(Rfc3986AuthorityHostRegisteredName("Example.COM"), Rfc3986AuthorityHostRegisteredName("example.com"))
        assertEquals("Example.COM", Rfc3986AuthorityHostRegisteredName("Example.COM").toString())
        assertEquals(Rfc3986AuthorityHostRegisteredName("%C3%A4.at"), Rfc3986AuthorityHost("%C3%A4.at"))
        assertFailsWith<IllegalArgumentException> { Rfc3986AuthorityHostRegisteredName("a%2") }
        assertFailsWith<IllegalArgumentException> { Rfc3986AuthorityHostRegisteredName("a/b") }
    }
}
