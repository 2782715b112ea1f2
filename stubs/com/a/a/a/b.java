// Stand-in for the outside path-based XML handler library com.a.a.a, which is not in the
// repository and no registry serves: the parser that runs the handlers over a document.
package com.a.a.a;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class b {
	private b() {
	}

	/** Parses the stream, calling each handler whose path matches exactly with data. */
	public static void a(InputStream in, final List<? extends a> handlers, final Object data)
			throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(in, new DefaultHandler() {
			private final Deque<String> paths = new ArrayDeque<String>();
			private final Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				String path = (paths.isEmpty() ? "" : paths.peek()) + "/" + name(uri, localName);
				paths.push(path);
				texts.push(new StringBuilder());
				for (a handler : handlers) {
					if (!handler.path.equals(path))
						continue;
					if (handler.type == c.TAG)
						handler.a(true, data);
					else if (handler.type == c.ATTRIBUTE)
						for (int i = 0; i < handler.names.length; i++)
							handler.a(i, value(attributes, handler.names[i]), data);
				}
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				texts.peek().append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				String path = paths.pop();
				String text = texts.pop().toString();
				for (a handler : handlers) {
					if (!handler.path.equals(path))
						continue;
					if (handler.type == c.CHARACTER)
						handler.a(text, data);
					else if (handler.type == c.TAG)
						handler.a(false, data);
				}
			}
		});
	}

	private static String name(String uri, String localName) {
		return uri == null || uri.isEmpty() ? localName : "[" + uri + "]" + localName;
	}

	private static String value(Attributes attributes, String name) {
		int end = name.startsWith("[") ? name.indexOf(']') : -1;
		return end == -1 ? attributes.getValue("", name)
				: attributes.getValue(name.substring(1, end), name.substring(end + 1));
	}
}
