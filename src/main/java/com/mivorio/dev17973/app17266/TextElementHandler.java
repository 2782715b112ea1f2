/*
 * Sends an element's text to the entry builder under the field name set at construction, after
 * stripping leading whitespace, so "  Title" becomes "Title".
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class TextElementHandler extends a {
	final String fieldName;

	TextElementHandler(c elementType, String pathExpression, String[] paths, String fieldName) {
		super(elementType, pathExpression, paths);
		this.fieldName = fieldName;
	}

	@Override
	public void a(String value, Object data) {
		((EntryBuilder) data).setField(fieldName, value.replaceAll("^\\s+", ""));
	}
}
