package at.prilara.rfc3986uri

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull

class Rfc3986UriReferenceTest {

    @Test
    fun `parses a URI reference into its components and renders it back`() {
        val uri = assertIs<Rfc3986UniformResourceIdentifier>(Rfc3986UriReference("https://user:secret@Example.com:8080/a/b?x=%41#frag"))
        assertEquals(Rfc3986UriSchemeName.Common.HTTPS, uri.schemeName)
        assertEquals("user:secret", uri.authority?.userInfo?.toString(true))
        assertEquals(Rfc3986AuthorityHostRegisteredName("example.com"), uri.authority?.host)
        assertEquals(8080uL, uri.authority?.port)
        assertIs<Rfc3986UriPathAbsoluteOrEmpty>(uri.path)
        assertEquals("/a/b", uri.path.toString())
        assertEquals("x=A", uri.query?.decode())
        assertEquals("frag", uri.fragment.toString())
        assertEquals("https://user:secret@Example.com:8080/a/b?x=%41#frag", uri.toString())

        val relative = assertIs<Rfc3986RelativeReference>(Rfc3986UriReference("//[2001:db8::1]:443/p?q#"))
        assertNull(relative.schemeName)
        assertIs<Rfc3986AuthorityHostIPv6>(relative.authority?.host)
        assertEquals("", relative.fragment.toString())
        assertEquals("//[2001:db8::1]:443/p?q#", relative.toString())
    }

    @Test
    fun `picks the path kind from the authority and the first characters`() {
        assertIs<Rfc3986UriPathRootless>(Rfc3986UriReference("mailto:john@example.com").path)
        assertIs<Rfc3986UriPathAbsolute>(Rfc3986UriReference("file:/etc/hosts").path)
        assertEquals(Rfc3986UriPathEmpty, Rfc3986UriReference("about:").path)
        assertIs<Rfc3986UriPathAbsoluteOrEmpty>(Rfc3986UriReference("http://host").path)
        assertIs<Rfc3986RelativeReferencePathNoScheme>(Rfc3986UriReference("../x:y/z").path)
        assertIs<Rfc3986UriPathAbsolute>(Rfc3986UriReference("/a?b").path)
        assertEquals(Rfc3986UriPathEmpty, Rfc3986UriReference("?q").path)
        assertEquals("", Rfc3986UriReference("").toString())
    }

    @Test
    fun `rejects invalid references`() {
        // a scheme must start with a letter, and a first segment with `:` would read as a scheme
        assertFailsWith<IllegalArgumentException> { Rfc3986UriReference("1a:b") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriReference(":b") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriReference("http://exa mple.com/") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriReference("http://host/?q=%4") }
        assertFailsWith<IllegalArgumentException> { Rfc3986UriReference("#a#b") }
    }

    @Test
    fun `parses a URI that must have a scheme`() {
        assertEquals(Rfc3986UriSchemeName("HTTP"), Rfc3986UniformResourceIdentifier("http://example.com").schemeName)
        val failure = assertFailsWith<IllegalArgumentException> { Rfc3986UniformResourceIdentifier("../x/y") }
        assertEquals("Expected URI to contain a scheme, but none was found in `../x/y`.", failure.message)
    }

    @Test
    fun `builds a URI from its components and rejects an authority before a relative path`() {
        val authority = Rfc3986Authority("example.com")
        val uri = Rfc3986UniformResourceIdentifier(Rfc3986UriSchemeName.Common.HTTP, authority, Rfc3986UriPath("/a", true), Rfc3986UriQuery("q"))
        assertEquals("http://example.com/a?q", uri.string)
        assertEquals(uri, Rfc3986UniformResourceIdentifier("HTTP://EXAMPLE.com/a?q"))
        assertFailsWith<IllegalArgumentException> {
            Rfc3986UniformResourceIdentifier(Rfc3986UriSchemeName.Common.HTTP, authority, Rfc3986UriPathRootless("a"))
        }
        assertFailsWith<IllegalArgumentException> {
            Rfc3986RelativeReference(authority, Rfc3986RelativeReferencePathNoScheme("a"))
        }
    }
}
