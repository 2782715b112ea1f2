/*
 * Passes the attribute at index 0, when it is not null, to the entry builder as the feed-level xml
 * base that later relative item links build on.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class FeedXmlBaseHandler extends a {
	final FeedParserHandler feedParserHandler;

	FeedXmlBaseHandler(FeedParserHandler feedParserHandler, c elementType,
			String pathExpression, String... paths) {
		super(elementType, pathExpression, paths);
		this.feedParserHandler = feedParserHandler;
	}

	@Override
	public void a(int attribute, String value, Object data) {
		switch (attribute) {
		case 0:
			if (value != null)
				((EntryBuilder) data).setField("feed_xmlbase", value);
			break;
		}
	}
}
