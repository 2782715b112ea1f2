/*
 * Sets the entry's thumb from the group thumbnail's url attribute; each reported value overwrites
 * the previous one for that item.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class YoutubeThumbnailHandler extends a {
	final ItemConfig itemConfig;

	YoutubeThumbnailHandler(ItemConfig itemConfig, c elementType,
			String pathExpression, String... paths) {
		super(elementType, pathExpression, paths);
		this.itemConfig = itemConfig;
	}

	@Override
	public void a(int attribute, String value, Object data) {
		((EntryBuilder) data).setField("thumb", value);
	}
}
