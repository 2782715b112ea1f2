/*
 * Supplies the element paths used to read Atom entries. Each field path is the entry path plus one
 * child element, written as a bracketed namespace followed by the local name, and the ITEM key
 * maps to the entry path itself.
 */
package com.mivorio.dev17973.app17266;

import java.util.HashMap;
import java.util.Map;

/**
 * Item paths for Atom entries; YouTube feeds are Atom with a media group in each entry. Links are
 * attributes, read by FeedLinkHandler.
 */
public final class AtomItemConfig extends ItemConfig {
	/**
	 * FeedParserHandler reuses FEED and ENTRY for its xml:base and link handlers.
	 */
	static final String FEED = "/[http://www.w3.org/2005/Atom]feed";
	static final String ENTRY = FEED + "/[http://www.w3.org/2005/Atom]entry";

	@Override
	public Map<String, String> getFieldPaths() {
		Map<String, String> fields = new HashMap<String, String>();

		fields.put("title", ENTRY + "/[http://www.w3.org/2005/Atom]title");
		fields.put("description", ENTRY + "/[http://www.w3.org/2005/Atom]summary");
		fields.put("content", ENTRY + "/[http://www.w3.org/2005/Atom]content");
		fields.put("pubdate", ENTRY + "/[http://www.w3.org/2005/Atom]published");
		fields.put("updated", ENTRY + "/[http://www.w3.org/2005/Atom]updated");
		fields.put("ITEM", ENTRY);

		return fields;
	}

	@Override
	public String getItemPath() {
		return ENTRY;
	}
}
