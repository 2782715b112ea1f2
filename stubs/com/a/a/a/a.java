// Stand-in for the outside path-based XML handler library com.a.a.a, which is not in the
// repository and no registry serves: a handler registered for one path.
package com.a.a.a;

public class a {
	final c type;
	final String path;
	final String[] names;

	/**
	 * path is '/' and then each element from the root, its local name with '[namespace-uri]'
	 * before it when it has one; names are the attributes an ATTRIBUTE handler reads, in order.
	 */
	public a(c type, String path, String... names) {
		this.type = type;
		this.path = path;
		this.names = names;
	}

	/** TAG: true at the element's start, false at its end. */
	public void a(boolean start, Object data) {
	}

	/** CHARACTER: the element's text, at its end. */
	public void a(String text, Object data) {
	}

	/** ATTRIBUTE: at the element's start, once for each name; value is null where it is absent. */
	public void a(int index, String value, Object data) {
	}
}
