package at.prilara.rfc3986uri

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class Rfc3986ComponentTest {

    @Test
    fun `validates scheme names`() {
        assertEquals(Rfc3986UriSchemeName.Common.MAILTO, Rfc3986UriSchemeName("MailTo"))
        assertEquals("MailTo", Rfc3986UriSchemeName("MailTo").toString())
        Rfc3986UriSchemeName("coap+tcp-1.0")
        assertFailsWith<IllegalArgumentException> { Rfc3986UriSchemeName("1http") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriSchemeName("ht_tp") }
        assertFailsWith<NoSuchElementException> { Rfc3986UriSchemeName("") }
    }

    @Test
    fun `validates and decodes user info, query and fragment`() {
        assertEquals("user:p@ss", Rfc3986UriAuthorityUserInformation("user:p%40ss").decode())
        assertEquals("user", Rfc3986UriAuthorityUserInformation("user").toString(false))
        assertFailsWith<IllegalArgumentException> { Rfc3986UriAuthorityUserInformation("a@b") }
        assertEquals("a=ä&b=😀 /?", Rfc3986UriQuery("a=%C3%a4&b=%F0%9F%98%80%20/?").decode())
        assertFailsWith<IllegalArgumentException> { Rfc3986UriQuery("a b") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriQuery("a#b") }
        assertEquals("x y", Rfc3986UriFragment("x%20y").percentEncodingAwareString.decode())
        assertFailsWith<IllegalArgumentException> { Rfc3986UriFragment("x[1]") }
    }

    @Test
    fun `rejects a percent sign without two hexadecimal digits`() {
        for (invalid in listOf("%", "%4", "a%4", "%zz", "%4g")) {
            assertFailsWith<IllegalArgumentException>(invalid) { Rfc3986PercentEncodingAwareString(invalid) }
        }
    }

    @Test
    fun `validates each kind of path`() {
        assertFailsWith<IllegalArgumentException> { Rfc3986UriPathAbsoluteOrEmpty("a") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriPathAbsolute("//a") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriPathRootless("/a") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriPathRootless("") }
        assertFailsWith<IllegalArgumentException> { Rfc3986RelativeReferencePathNoScheme("a:b/c") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriPathAbsolute("/a b") }
        Rfc3986RelativeReferencePathNoScheme("a/b:c")
        assertEquals<Rfc3986Path>(Rfc3986UriPathAbsolute("/a"), Rfc3986UriPathAbsoluteOrEmpty("/a"))
        assertEquals<Rfc3986Path>(Rfc3986UriPathEmpty, Rfc3986UriPathAbsoluteOrEmpty(""))
    }

    @Test
    fun `calls the grammar rules without an instance`() {
        assertTrue(Rfc2234Grammar.isDigit('7'))
        assertFalse(Rfc2234Grammar.isHexDigit('g'))
        assertTrue("aZ9-._~".all { Rfc3986Grammar.isUnreserved(it) })
        assertFalse(Rfc3986Grammar.isUnreserved('!'))
        assertTrue("!$&'()*+,;=".all { Rfc3986Grammar.isSubcomponentDelimiter(it) })
        assertTrue(":@%".all { Rfc3986Grammar.isPCharLikeCharacter(it) })
        assertFalse("/?#[] ".any { Rfc3986Grammar.isPCharLikeCharacter(it) })
    }
}
