/*
 * Three choices for how a link is opened.
 */
package com.mivorio.dev17973.app17266;

enum LinkAction {
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
