/*
 * Turns an HTML string into a Spanned through Android's Html and lets a LatexTagHandler act on
 * every element. A leading dummy tag makes Html call handleTag first. That call puts this object
 * in place of the XMLReader's content handler and keeps Html's own handler as the delegate. Every
 * SAX event is then passed to the delegate first, so Html builds its output as usual. This object
 * also keeps a stack of open elements, each with the output length at its start and its
 * attributes. When an element ends, the stack unwinds to it, may delete the element's output and
 * reports it to the callback with its start offset.
 */
package com.edu.ev.latex.android

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import java.util.ArrayDeque
import java.util.HashMap
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

/**
 * One open element: its name, the output length when it opened, its attributes, and whether its
 * output is to be removed when it closes.
 */
private class ElementState(val localName: String, val startOffset: Int, val attributeMap: HashMap<String, String>, val skipChildContent: Boolean = false)

class HtmlSpannedParser private constructor(private val callback: LatexTagHandler) : Html.TagHandler, ContentHandler {

    companion object {
        fun parse(html: String, callback: LatexTagHandler? = null): Spanned {
            // With no callback Html gets no tag handler, so nothing is taken over and the dummy
            // tag has no effect.
            val htmlParser = if (callback == null) null else HtmlSpannedParser(callback)

            // The leading unknown tag makes Html call handleTag first, so the parser can take over the content handler.
            @Suppress("DEPRECATION")
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("<inject/>$html", Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV, null, htmlParser)
            } else {
                Html.fromHtml("<inject/>$html", null, htmlParser)
            }
        }
    }

    private val elementStack = ArrayDeque<ElementState>()
    private var delegate: ContentHandler? = null
    private lateinit var text: Editable

    /**
     * True while any open element asked to drop its content. New elements are not recorded then.
     */
    private fun hasSkipElement(): Boolean = elementStack.any { it.skipChildContent }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        delegate!!.characters(ch, start, length)
    }

    override fun endDocument() {
        delegate!!.endDocument()
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        delegate!!.endElement(uri, localName, qName)
        // An empty stack gives "", which matches no real element name.
        val elementName = if (elementStack.isNotEmpty()) elementStack.peekLast().localName else ""
        // Elements nested in a skipped element were never pushed, so their end tags are ignored
        // until the skipped element itself closes.
        if (elementName == localName || !hasSkipElement()) {
            // Entries above the matching name are dropped as unclosed. For a stack [p, b] and end
            // tag "p", b is removed, then p is popped and reported.
            while (elementStack.isNotEmpty() && elementStack.peekLast().localName != localName) {
                elementStack.pollLast()
            }
            elementStack.pollLast()?.also {
                if (it.skipChildContent) {
                    // Removes everything the delegate wrote since the element opened. For example,
                    // start 10 and length 25 delete characters 10 to 24.
                    text.delete(it.startOffset, text.length)
                }
                callback.handleTag(localName, text, it.startOffset, it.attributeMap)
            }
        }
    }

    override fun endPrefixMapping(prefix: String) {
        delegate!!.endPrefixMapping(prefix)
    }

    /**
     * Only the first call, made for the dummy tag, does anything. After the swap, later tags reach
     * this class through startElement and endElement.
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (delegate == null) {
            text = output
            delegate = xmlReader.contentHandler
            xmlReader.contentHandler = this
            elementStack.addLast(ElementState(tag, tag.length, HashMap()))
        }
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
        delegate!!.ignorableWhitespace(ch, start, length)
    }

    override fun processingInstruction(target: String, data: String) {
        delegate!!.processingInstruction(target, data)
    }

    override fun setDocumentLocator(locator: Locator) {
        delegate!!.setDocumentLocator(locator)
    }

    override fun skippedEntity(name: String) {
        delegate!!.skippedEntity(name)
    }

    override fun startDocument() {
        delegate!!.startDocument()
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        delegate!!.startElement(uri, localName, qName, attributes)
        // Inside a skipped element nothing is recorded, so the callback never sees nested tags.
        if (hasSkipElement()) {
            return
        }
        val m = HashMap<String, String>(attributes.length)
        for (i in 0 until attributes.length) {
            m[attributes.getLocalName(i)] = attributes.getValue(i)
        }
        // The callback decides here, before the element has any content, whether its output will
        // be deleted when it ends.
        val shouldSkipChildContent = callback.isTagClosed(localName, m)
        elementStack.addLast(ElementState(localName, text.length, m, shouldSkipChildContent))
    }

    override fun startPrefixMapping(prefix: String, uri: String) {
        delegate!!.startPrefixMapping(prefix, uri)
    }
}
