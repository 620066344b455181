/*
 * Loads a string table from an encoded asset: the bytes are decoded, parsed as UTF-8 XML, and the
 * name and value attributes of each item element anywhere in the tree are stored for later lookup
 * through getValue.
 */
package com.sylelin.ads2;

import android.app.Activity;

import com.sylelin.util.Utils;
import com.sylelin.util.XmlNode;

import java.io.InputStream;
import java.util.Hashtable;

public class ConfigStore {
    private static Hashtable values;
    public static boolean loaded = false;
    public static int runCount = 0;
    public static int showCount = 0;

    /**
     * The table stays null until load runs, so load must be called before any lookup.
     */
    public static String getValue(String name) {
        return (String) values.get(name);
    }

    public static void load(Activity activity) {
        // Each load starts a fresh table, dropping entries from earlier loads.
        values = new Hashtable();
        try {
            InputStream in = activity.getAssets().open("ming.so");
            final byte[] bytes = Utils.readBytes(in);
            if (bytes != null) {
                parseBytes(bytes);
            } else {
                // Null bytes close the activity, while read or parse exceptions are swallowed,
                // leaving the table empty or partly filled.
                activity.finish();
            }
        } catch (Exception ex) {
        }
    }

    private static void parseNode(XmlNode node) {
        if (node.getName().equals("item")) {
            values.put(node.getAttribute("name"), node.getAttribute("value"));
        }
        XmlNode children[] = XmlNode.toArray(node.getChildren());
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                parseNode(children[i]);
            }
        }
    }

    private static void parseBytes(byte bytes[]) {
        try {
            bytes = Utils.decode(bytes);
            String xml = new String(bytes, "utf-8");
            XmlNode node = XmlNode.parse(xml);
            parseNode(node);
        } catch (Exception e) {
        }
    }
}
