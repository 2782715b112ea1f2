/*
 * Sets the entry's thumb to each reported attribute value regardless of index, so a later value
 * replaces an earlier one.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class GroupThumbnailHandler extends a {
	final ItemConfig itemConfig;

	GroupThumbnailHandler(ItemConfig itemConfig, c elementType, String pathExpression,
			String... paths) {
		super(elementType, pathExpression, paths);
		this.itemConfig = itemConfig;
	}

	@Override
	public void a(int attribute, String value, Object data) {
		((EntryBuilder) data).setField("thumb", value);
	}
}
