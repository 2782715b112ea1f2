/*
 * Reads a link element's attributes by index (0 rel, 1 type, 2 href) and sets the entry link once
 * href arrives.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class FeedLinkHandler extends a {
	final FeedParserHandler feedParserHandler;
	private String _rel = "";
	private String _href = "";
	private String _type = "";

	FeedLinkHandler(FeedParserHandler feedParserHandler, c elementType, String pathExpression,
			String... paths) {
		super(elementType, pathExpression, paths);
		this.feedParserHandler = feedParserHandler;
	}

	@Override
	public void a(int attribute, String value, Object data) {
		EntryBuilder builder = (EntryBuilder) data;
		switch (attribute) {
			case 0:
				_rel = value;
				break;
			case 1:
				_type = value;
				break;
			case 2:
				_href = value;

				// Only a null or text/html type with a null, self or alternate rel qualifies. The
				// fields keep values between elements, and the initial empty strings fail both
				// checks.
				if ((_type == null || _type.equals("text/html"))
						&& (_rel == null || (_rel.equals("self") || _rel
								.equals("alternate"))))
					builder.setField("link", _href);
				break;
		}
	}
}
