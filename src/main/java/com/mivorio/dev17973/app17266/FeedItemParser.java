/*
 * Builds the list of path-bound handlers that route one feed item's values into an EntryBuilder.
 * Each field path the ItemConfig supplies gets a text handler tagged with that field name. The
 * ITEM path gets the handler that resets and saves the builder around each item. The config then
 * adds its own handlers, followed by either the YouTube handlers or the thumbnail handlers.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

public final class FeedItemParser {
	public void addItemFields(ArrayList<a> elements, ItemConfig itemConfig, boolean thumbnails, boolean youtube) {
		
		// A field missing from this map gets no handler; MediaItemConfig, for example, gives no
		// content or updated path.
		final Map<String, String> fieldPaths = itemConfig.getFieldPaths();

		// obtiene el path del feed estandar
		String s = fieldPaths.get("title");
		if(s != null) {
			addCharacterElement(elements, "title", s);
		}
		s = fieldPaths.get("link");
		if(s != null) {
			addCharacterElement(elements, "link", s);
		}
		s = fieldPaths.get("description");
		if(s != null) {
			addCharacterElement(elements, "description", s);
		}
		s = fieldPaths.get("content");
		if(s != null) {
			addCharacterElement(elements, "content", s);
		}
		s = fieldPaths.get("pubdate");
		if(s != null) {
			addCharacterElement(elements, "pubdate", s);
		}
		s = fieldPaths.get("updated");
		if(s != null) {
			addCharacterElement(elements, "updated", s);
		}
		s = fieldPaths.get("encoded");
		if(s != null) {
			addCharacterElement(elements, "encoded", s);
		}
		
		s = fieldPaths.get("ITEM");
		if(s != null) {
			elements.add(new ItemElementHandler(this, c.TAG, s));
		}

		itemConfig.addItemElements(elements);
		
		// YouTube feeds take thumbnails from the media group. Other feeds get thumbnail handlers
		// only when thumbnails is set, and then the group lookup is always included.
		if (youtube) {
			itemConfig.addYoutubeElements(elements);
		} else if (thumbnails) {
			itemConfig.addThumbnailElements(elements, !youtube);
		}
	}

	public static void addCharacterElement(ArrayList<a> elements, String fieldName, String path) {
		// The attribute list is empty because these handlers receive element text, which
		// TextElementHandler forwards with leading whitespace removed.
		elements.add(new TextElementHandler(c.CHARACTER, path, new String[] {}, fieldName));
	}

}
