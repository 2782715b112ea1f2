/*
 * Sets the entry's thumb to each reported attribute value regardless of index, so a later
 * thumbnail in the same item replaces an earlier one.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class ThumbnailHandler extends a {
	final ItemConfig itemConfig;

	ThumbnailHandler(ItemConfig itemConfig, c elementType, String pathExpression,
			String... paths) {
		super(elementType, pathExpression, paths);
		this.itemConfig = itemConfig;
	}

	@Override
	public void a(int attribute, String value, Object data) {
		((EntryBuilder) data).setField("thumb", value);
	}
}
