/*
 * Base for per-format item settings. Subclasses supply the item path and the field paths, and this
 * class builds the Media RSS thumbnail and YouTube handlers from them.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

abstract class ItemConfig {
	public abstract Map<String, String> getFieldPaths();

	public abstract String getItemPath();

	public String getGroupPath() {
		// Appends the media group element to the item path, so thumbnails and content inside a
		// group are matched one level deeper.
		return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
	}

	/**
	 * Hook for subclasses; the default adds nothing.
	 */
	public void addItemElements(ArrayList<a> elements) {
	}

	public void addThumbnailElements(ArrayList<a> elements, boolean thumbInGroup) {
		elements.add(new ThumbnailHandler(this, c.ATTRIBUTE, 
				getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
		// With thumbInGroup set, a thumbnail nested in a group also sets thumb, and whichever is
		// reported last wins.
		if (thumbInGroup)
			elements.add(new GroupThumbnailHandler(this, c.ATTRIBUTE, 
					getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
	}

	public void addYoutubeElements(ArrayList<a> elements) {
		// YouTube items take thumb, media_link, updated and description from inside the group.
		elements.add(new YoutubeThumbnailHandler(this, c.ATTRIBUTE, 
				getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail",	"url"));
		elements.add(new MediaContentHandler(this, c.ATTRIBUTE, 
				getGroupPath() + "/[http://search.yahoo.com/mrss/]content", "url", "[http://gdata.youtube.com/schemas/2007]format"));
		FeedItemParser.addCharacterElement(elements, "updated",
				getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
		FeedItemParser.addCharacterElement(elements,
				"description", getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
	}
}
