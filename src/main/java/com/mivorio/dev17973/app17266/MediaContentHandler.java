/*
 * Reads a media content element's url (index 0) and format (index 1), and sets media_link to that
 * url only when the format is "5".
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class MediaContentHandler extends a {
	final ItemConfig itemConfig;
	private String _url = "";
	private String _type = "";

	MediaContentHandler(ItemConfig itemConfig, c elementType,
			String pathExpression, String... paths) {
		super(elementType, pathExpression, paths);
		this.itemConfig = itemConfig;
	}

	@Override
	public void a(int fieldNum, String value, Object data) {
		EntryBuilder builder = (EntryBuilder) data;

		switch (fieldNum) {
		case 0:
			_url = value;
			break;
		case 1:
			_type = value;
			// url must arrive before format; otherwise the previous element's url, or an empty
			// string, is used.
			if (_type != null && _type.equals("5"))
				builder.setField("media_link", _url);
			break;
		}
	}
}
