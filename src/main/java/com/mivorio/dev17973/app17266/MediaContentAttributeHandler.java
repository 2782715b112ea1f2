/*
 * Passes each reported attribute value, regardless of index, to the entry builder as media_link,
 * which setField resolves against any xml base.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class MediaContentAttributeHandler extends a {
	final MediaItemConfig mediaItemConfig;

	MediaContentAttributeHandler(MediaItemConfig mediaItemConfig, c elementType,
			String pathExpression, String... paths) {
		super(elementType, pathExpression, paths);
		this.mediaItemConfig = mediaItemConfig;
	}

	@Override
	public void a(int attribute, String value, Object data) {
		((EntryBuilder) data).setField("media_link", value);
	}
}
