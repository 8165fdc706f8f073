/*
 * Part of the stand-in for the cocos2d engine (the engine is not served by any registry): reads a
 * property-list file from the activity's assets into maps, lists, strings, numbers and booleans.
 */
package org.cocos2d.utils;

import android.util.Xml;

import org.cocos2d.nodes.CCDirector;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Skips to the first start tag other than plist and builds the value by element name; tags other
 * than dict, array, integer, real, true and false come back as trimmed text.
 */
public final class PlistParser {
	public static Object parse(String path) {
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			while (parser.next() != XmlPullParser.START_TAG || parser.getName().equals("plist"))
				;
			return value(parser);
		} catch (IOException | XmlPullParserException e) {
			throw new RuntimeException(path, e);
		}
	}

	private static Object value(XmlPullParser parser) throws IOException, XmlPullParserException {
		String tag = parser.getName();
		if (tag.equals("dict")) {
			HashMap<String, Object> dict = new HashMap<String, Object>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String key = parser.nextText();
				parser.nextTag();
				dict.put(key, value(parser));
			}
			return dict;
		}
		if (tag.equals("array")) {
			ArrayList<Object> array = new ArrayList<Object>();
			while (parser.nextTag() == XmlPullParser.START_TAG)
				array.add(value(parser));
			return array;
		}
		if (tag.equals("true") || tag.equals("false")) {
			parser.nextTag();
			return tag.equals("true");
		}
		String text = parser.nextText().trim();
		return tag.equals("integer") ? (Object) Integer.valueOf(text) : tag.equals("real") ? (Object) Float.valueOf(text) : text;
	}
}
