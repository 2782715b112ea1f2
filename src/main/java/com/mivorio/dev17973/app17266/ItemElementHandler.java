/*
 * Clears the EntryBuilder when the item element starts and saves the collected fields as a row
 * when it ends.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class ItemElementHandler extends a {
	final FeedItemParser feedItemParser;

	ItemElementHandler(FeedItemParser feedItemParser, c elementType,
			String pathExpression, String... paths) {
		super(elementType, pathExpression, paths);
		this.feedItemParser = feedItemParser;
	}

	@Override
	public void a(boolean start, Object data) {
		if (start)
			((EntryBuilder) data).reset();
		else
			((EntryBuilder) data).save();
	}
}
