/*
 * Builds one list of element handlers and runs a feed stream through it, with the results going
 * into an EntryBuilder. The constructor adds the media and Atom item field handlers, then handlers
 * for xml:base on the feed and on each entry, and one for the attributes of entry links. parse
 * passes the stream, that list and the builder to b.a.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Parses an RSS 2.0, Atom or YouTube feed into an EntryBuilder, by the settings for thumbnails,
 * YouTube feeds and media content.
 */
final class FeedParserHandler {
	private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

	/**
	 * Filled only in the constructor; each parse call hands this same list to b.a.
	 */
	private final ArrayList<a> elements = new ArrayList<a>();

	FeedParserHandler(boolean thumbnails, boolean youtube, boolean mediaContent) {
		FeedItemParser itemParser = new FeedItemParser();

		// The item handlers come first: an entry's start resets the builder before its xml:base
		// is read.
		itemParser.addItemFields(elements, new MediaItemConfig(mediaContent), thumbnails, youtube);
		itemParser.addItemFields(elements, new AtomItemConfig(), thumbnails, youtube);
		elements.add(new FeedXmlBaseHandler(this, c.ATTRIBUTE, AtomItemConfig.FEED, XML_BASE));
		elements.add(new XmlBaseHandler(this, c.ATTRIBUTE, AtomItemConfig.ENTRY, XML_BASE));
		elements.add(new FeedLinkHandler(this, c.ATTRIBUTE,
				AtomItemConfig.ENTRY + "/[http://www.w3.org/2005/Atom]link", "rel", "type", "href"));
	}

	void parse(InputStream stream, EntryBuilder builder) throws Exception {
		b.a(stream, elements, builder);
	}
}
