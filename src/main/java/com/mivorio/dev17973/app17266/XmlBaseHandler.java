/*
 * Passes the attribute at index 0, when it is not null, to the entry builder as an item-level xml
 * base. Repeated values nest under the current base until the next item's reset.
 */
package com.mivorio.dev17973.app17266;

import com.a.a.a.a;
import com.a.a.a.c;

final class XmlBaseHandler extends a {
    final FeedParserHandler feedParserHandler;

    XmlBaseHandler(FeedParserHandler feedParserHandler, c elementType, String pathExpression, String... paths) {
        super(elementType, pathExpression, paths);
        this.feedParserHandler = feedParserHandler;
    }

    @Override
    public void a(int attribute, String value, Object data) {
        switch (attribute) {
            case 0:
                if (value != null)
                    ((EntryBuilder) data).setField("xmlbase", value);
                break;
        }
    }
}
