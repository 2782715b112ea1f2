/*
 * Collects one feed item's fields as parser handlers report them and writes the item as a row
 * through a ContentResolver. A handler calls reset when an item starts, setField for each matched
 * value and save when it ends. The same instance is reused across items, and reset leaves only the
 * feed-level base untouched. save fills gaps from the encoded and updated values, derives a
 * plain-text summary with Jsoup and inserts the row at the entries URI. When the thumbnail URL
 * decodes, it also writes a downsampled JPEG to the inserted row.
 */
package com.mivorio.dev17973.app17266;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class EntryBuilder {
	private ContentResolver resolver;
	private long channelId;
	/**
	 * Fixed at construction to FeedUtils.currentDate(). save treats a pubDate still equal to it as
	 * never set.
	 */
	private String defaultDate = "";
	/**
	 * Feed-level base from feed_xmlbase. reset keeps it, so it applies to every later item, and
	 * item xmlbase values build on it.
	 */
	private String feedXmlBase;
	/**
	 * Only reset assigns it, always to true, so every save call writes a row.
	 */
	private boolean readyToSave;
	private String title;
	private String link;
	private String mediaLink;
	private String description;
	private String content;
	private String pubDate;
	private String updated;
	private String thumb;
	private String encoded;
	private String xmlBase;

	EntryBuilder(ContentResolver resolver, long channelId) {
		this.resolver = resolver;
		this.channelId = channelId;
		this.defaultDate = FeedUtils.currentDate();
		reset();
		// Set after reset because reset does not touch the feed-level base.
		feedXmlBase = "";
	}

	public void reset() {
		title = "";
		link = "";
		mediaLink = "";
		description = "";
		content = "";
		// Defaults to the construction date so an item without pubdate still gets one; save may
		// replace it with updated.
		pubDate = this.defaultDate;
		updated = "";
		thumb = "";
		encoded = "";
		xmlBase = "";
		readyToSave = true;
	}

	public void save() {

		if (readyToSave) {
			
			ContentValues values = new ContentValues();
			
			// An empty description or content falls back to encoded. If encoded is also empty,
			// both stay empty.
			if (description == null || description.equals("")) {
				if (encoded != null && !encoded.equals(""))
					description = encoded;
			}
			
			if (content == null || content.equals("")) {
				if (encoded != null && !encoded.equals(""))
					content = encoded;
			}

			// Only a pubDate still at its default is replaced, so the item's own pubdate wins over
			// updated unless it normalizes to the same string as the default.
			if (pubDate.equals(defaultDate)) {
				if (updated != null && !updated.equals(""))
					pubDate = updated;
			}

			values.put("title", title);
			values.put("link", link);
			values.put("media_link", mediaLink);
			values.put("description", description);
			values.put("content", content);
			values.put("channel_id", channelId);
			values.put("pubdate", pubDate);
			values.put("updated", updated);
			// Stores the raw URL first. The failure branches below overwrite it with an empty
			// string when no image decodes.
			values.put("thumb", this.thumb);

			// Resumen en texto plano (max. 300 caracteres) de la descripcion o, si no hay, del contenido
			String summary = description;
			if (summary == null || summary.equals("")) {
				summary = content;
			}
			// body().text() drops the tags, so "<p>Hi <b>there</b></p>" becomes "Hi there".
			Document document = Jsoup.parse(summary);
			if (document == null) {
				document = Jsoup.parseBodyFragment(summary);
			}
			if (document != null) {
				summary = document.body().text();
			}
			// Keeps characters 0 to 299, so a 450-character text is cut to 300.
			values.put("summary", summary.length() > 300 ? summary.substring(0, 300) : summary);
			
			Bitmap bitmap = null;
			
			// Crea un objeto bitmap con la imagen obtenida de la URL del atributo
			if ((thumb != null) && !thumb.equals("")) {
				InputStream stream = null;
				try {
					// The first fetch reads only the image bounds. The stream cannot be rewound,
					// so the URL is fetched again below for the real decode.
					stream = (InputStream) new URL(thumb).getContent();
				    BufferedInputStream bufferedStream = new BufferedInputStream(stream, 4096);
				    BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// The wrapper keeps skip requests made during decoding from stopping short on
					// a slow network stream.
					BitmapFactory.decodeStream(new SkipFullyInputStream(bufferedStream), null, options);
					// Bounds of -1 mean the header was not understood. options becomes null, and
					// the second decode uses defaults.
					if (options.outWidth == -1 || options.outHeight == -1)
						options = null;
					else {
						// Picks the side farther from 100 pixels; on a tie, height is picked.
						boolean ajustaAltura = Math.abs(options.outHeight - 100) >= Math.abs(options.outWidth - 100);
						// Submuestreo en potencia de 2 segun la dimension elegida, para imagenes de 40000 pixels o mas
						if (options.outHeight * options.outWidth >= 40000	) {
							// Uses the largest power of two not above side/100 (integer division).
							// For 900x1600, height is farther from 100, 1600/100 is 16 and log2 16
							// is 4, so inSampleSize is 16 and the decode is about 56x100.
							options.inSampleSize = (int) Math.pow(2, Math.floor(Math.log(ajustaAltura ? options.outHeight / 100 : options.outWidth / 100) / Math.log(2)));
						}
						// Decodifica tamano reducido real con sample size
						options.inJustDecodeBounds = false;
					}
					bufferedStream.close();
					if (stream != null) {
						stream.close();
					}
					stream = (InputStream) new URL(thumb).getContent();
					bufferedStream = new BufferedInputStream(stream, 4096);
					bitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(bufferedStream), null, options);
					// A failed decode clears thumb so the row does not name an image that was
					// never stored.
					if (bitmap == null)
				    	values.put("thumb", "");
					bufferedStream.close();
					if (stream != null) {
						stream.close();
					}
				} catch (Exception e) {
					// Any network or decode exception also clears thumb, and the row is still
					// inserted below.
					values.put("thumb", "");
					try {
						if (stream != null)
							stream.close();
					} catch (Exception ignored) { }
				}
			}

			// The insert happens even when the thumbnail failed. The returned URI addresses the
			// new row.
			Uri uri = resolver.insert(EntryColumns.entriesUri, values);
			
			if (bitmap != null) {
				// Get an output stream from the content provider
				try {
					// The provider supplies a writable stream for that row, and the image is
					// stored as JPEG at quality 50. Exceptions are swallowed, and the inserted row
					// remains either way.
					OutputStream out = resolver.openOutputStream(uri, "w");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
				    out.flush();
					out.close();
				} catch(Exception e) {	}
			}
		}
	}

	public void setField(String fieldName, String fieldValue) {

		// Compares references rather than contents, so a name matches only when it is the same
		// String object. Interned literals passed by the handlers do match.
		if (fieldName == "title")
			title = fieldValue;
		else if (fieldName == "link") {
			// A leading slash is dropped before joining, so "/a/b" under base "x.org" becomes
			// "x.org/a/b".
			if (fieldValue.startsWith("/"))
				fieldValue = fieldValue.substring(1);
			
			if (fieldValue != null) {
				if (!(xmlBase.equals("") || fieldValue.indexOf("http://") != -1 || fieldValue.indexOf("https://") != -1))
					link = this.xmlBase + "/" + fieldValue;
				else
					link = fieldValue;
			}
			
			// Remove null character if exists (problem with xml parser)
			link = link.replaceAll("\0", "");
		
		} else if (fieldName == "media_link") {
			if (fieldValue.startsWith("/"))
				fieldValue = fieldValue.substring(1);

			if (fieldValue != null) {
				if (!(xmlBase.equals("") || fieldValue.indexOf("http://") != -1 || fieldValue.indexOf("https://") != -1))
					mediaLink = this.xmlBase + "/" + fieldValue;
				else
					mediaLink = fieldValue;
			}

			// Remove null character if exists (problem with xml parser)
			mediaLink = mediaLink.replaceAll("\0", "");
			
		} else if (fieldName == "description") {
			// Repeated values are joined with one space instead of replacing each other, so "a"
			// then "b" gives "a b".
			if (!description.equals(""))
				description += " ";
			description += fieldValue;
		} else if (fieldName == "content") {
			if (!content.equals(""))
				content += " ";
			content += fieldValue;
		} else if (fieldName == "pubdate")
			pubDate = FeedUtils.normalizeDate(fieldValue);
		else if (fieldName == "updated")
			updated = FeedUtils.normalizeDate(fieldValue);
		else if (fieldName == "thumb")
			thumb = fieldValue;
		else if (fieldName == "encoded")
			encoded = fieldValue;
		else if (fieldName == "xmlbase") {

			// Outer slashes are trimmed first, so "/sub/" becomes "sub".
			if (fieldValue.startsWith("/"))
				fieldValue = fieldValue.substring(1);
			
            if (fieldValue.endsWith("/"))
                fieldValue = fieldValue.substring(0, fieldValue.length() - 1);
            
			// The first item-level base starts from the feed base, and later ones nest under the
			// current one: feed base "x.org", then "a", then "b" gives "x.org/a/b".
			if (xmlBase.equals("")) {
				
				if (!feedXmlBase.equals(""))
					xmlBase = feedXmlBase + "/" + fieldValue;
				else
					xmlBase = fieldValue;
			
			} else
				xmlBase = xmlBase + "/" + fieldValue;
		
		} else if (fieldName == "feed_xmlbase") {

			// When the text after the last slash contains a dot, it is cut off as a file name, so
			// "x.org/feeds/rss.xml" becomes "x.org/feeds".
			int pos = fieldValue.lastIndexOf("/");
			
			if (pos != -1 && fieldValue.indexOf(".", pos) != -1)
				fieldValue = fieldValue.substring(0, pos);
			
			if (fieldValue.endsWith("/"))
				fieldValue = fieldValue.substring(0, fieldValue.length() - 1);
		
			feedXmlBase = fieldValue;
		}
	}
}
