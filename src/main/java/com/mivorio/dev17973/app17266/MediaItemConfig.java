/*
 * Item settings for plain RSS channels. It maps title, link, description, pubdate, encoded and the
 * item element to their paths, and can add a handler that takes media_link from Media RSS content
 * elements.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MediaItemConfig extends ItemConfig {
	/**
	 * When false, addItemElements adds nothing.
	 */
	private boolean includeMediaContent = false;

	public MediaItemConfig(boolean includeMediaContent) {
		this.includeMediaContent = includeMediaContent;
	}

	@Override
	public Map<String, String> getFieldPaths() {
		Map<String, String> fields = new HashMap<String, String>();

		fields.put("title", "/rss/channel/item/title");
		fields.put("link", "/rss/channel/item/link");
		fields.put("description", "/rss/channel/item/description");
		fields.put("pubdate", "/rss/channel/item/pubDate");
		fields.put("encoded",
				"/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
		// The ITEM path gets the handler that resets and saves the builder for each item.
		fields.put("ITEM", "/rss/channel/item");

		return fields;
	}

	@Override
	public String getItemPath() {
		return "/rss/channel/item";
	}

	@Override
	public void addItemElements(ArrayList<a> elements) {
		// The path is the item path plus the Media RSS content element, and the handler reads its
		// url attribute.
		if (includeMediaContent)
			elements.add(new MediaContentAttributeHandler(this,	c.ATTRIBUTE,
					String.format("%s/[%s]content", "/rss/channel/item", "http://search.yahoo.com/mrss/"),
					"url"));
	}
}
