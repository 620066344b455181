package com.sylelin.util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A small XML element: name, attributes, the raw markup between its tags and its child elements.
 * Comments, the &lt;?xml?&gt; prolog, &lt;!...&gt; declarations and CDATA are skipped; text is
 * kept only inside getContent().
 */
public class XmlNode {
	/**
	 * Set once from the open tag; never null after a successful parse.
	 */
	String name;
	Hashtable attributes = new Hashtable();
	String content = "";
	Vector children = new Vector();

	/**
	 * The root element, or null if there is none or the text is not XML.
	 */
	public static XmlNode parse(String xml) {
		XmlNode[] nodes = parseNodes(xml);
		// parseNodes returns either null or a non-empty array, so nodes[0] exists. Any further
		// top-level elements are dropped.
		return nodes == null ? null : nodes[0];
	}

	/**
	 * The top-level elements of a fragment, or null if none or the text is not XML.
	 */
	public static XmlNode[] parseNodes(String content) {
		try {
			Vector nodes = new Vector();
			// A null close name makes any close tag at top level throw, and it makes the list run
			// to the end of the text.
			new Parser(content).parseList(0, nodes, null);
			return toArray(nodes);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Null if the vector is null or empty.
	 */
	public static XmlNode[] toArray(Vector children) {
		if (children == null || children.size() == 0) {
			return null;
		}
		XmlNode[] nodes = new XmlNode[children.size()];
		// The vector must hold only XmlNode, or copyInto throws.
		children.copyInto(nodes);
		return nodes;
	}

	public String getName() {
		return name;
	}

	/**
	 * Null if absent. Entities are decoded.
	 */
	public String getAttribute(String key) {
		return (String) attributes.get(key);
	}

	/**
	 * The markup between the open and close tag; "" for an empty element.
	 */
	public String getContent() {
		return content;
	}

	public Vector getChildren() {
		return children;
	}

	static String decodeEntities(String s) {
		if (s.indexOf('&') < 0) {
			return s;
		}
		// &amp; last, so "&amp;lt;" gives "&lt;".
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	/**
	 * Reads elements by recursive descent over one string; nested elements of the same name end
	 * at their own close tags. Throws IllegalArgumentException on broken markup.
	 */
	static class Parser {
		final String s;

		Parser(String s) {
			this.s = s;
		}

		/**
		 * Adds the elements from pos to list. With a close name, stops at its close tag and
		 * returns the tag's start; without one, returns the end of the text.
		 */
		int parseList(int pos, Vector list, String closeName) {
			while (true) {
				// Text between elements is skipped here. It survives only in the parent's content.
				int lt = s.indexOf('<', pos);
				if (lt < 0) {
					if (closeName != null) {
						throw new IllegalArgumentException("no </" + closeName + ">");
					}
					return s.length();
				}
				// "<!--" and "<![CDATA[" are tested before the general "<!" case because both
				// start with "<!".
				if (s.startsWith("<!--", lt)) {
					pos = skipPast("-->", lt + 4);
				} else if (s.startsWith("<![CDATA[", lt)) {
					pos = skipPast("]]>", lt + 9);
				} else if (s.startsWith("<?", lt)) {
					pos = skipPast("?>", lt + 2);
				} else if (s.startsWith("<!", lt)) {
					pos = skipPast(">", lt + 2);
				} else if (s.startsWith("</", lt)) {
					int gt = s.indexOf('>', lt);
					// The name is trimmed, so "</a >" closes "a". Any other text in the close tag
					// does not match.
					if (closeName == null || gt < 0 || !s.substring(lt + 2, gt).trim().equals(closeName)) {
						throw new IllegalArgumentException("stray close tag at " + lt);
					}
					// The '<' position is returned so the caller can cut content up to it and then
					// skip to the '>'.
					return lt;
				} else {
					XmlNode node = new XmlNode();
					pos = parseElement(lt, node);
					list.addElement(node);
				}
			}
		}

		/**
		 * Reads the element starting at '<' and returns the position after it.
		 */
		int parseElement(int lt, XmlNode node) {
			int pos = lt + 1;
			int start = pos;
			// The name ends at whitespace, '/' or '>', so "<a/>" gives the name "a".
			while (pos < s.length() && !isSpace(s.charAt(pos)) && s.charAt(pos) != '/' && s.charAt(pos) != '>') {
				pos++;
			}
			node.name = s.substring(start, pos);
			if (node.name.length() == 0) {
				throw new IllegalArgumentException("no name at " + lt);
			}
			while (true) {
				pos = skipSpace(pos);
				char c = charAt(pos);
				if (c == '/') {
					if (charAt(pos + 1) != '>') {
						throw new IllegalArgumentException("bad empty tag at " + pos);
					}
					// A self-closing element keeps content "" and no children.
					return pos + 2;
				}
				if (c == '>') {
					break;
				}
				start = pos;
				while (pos < s.length() && !isSpace(s.charAt(pos)) && "=/>".indexOf(s.charAt(pos)) < 0) {
					pos++;
				}
				String key = s.substring(start, pos);
				// A key without '=' is stored with the value "".
				String value = "";
				pos = skipSpace(pos);
				if (charAt(pos) == '=') {
					pos = skipSpace(pos + 1);
					char quote = charAt(pos);
					if (quote == '"' || quote == '\'') {
						// Values have no escape for their own quote. The value ends at the next
						// matching quote, and the other quote kind may appear inside.
						int end = s.indexOf(quote, pos + 1);
						if (end < 0) {
							throw new IllegalArgumentException("unclosed value at " + pos);
						}
						value = s.substring(pos + 1, end);
						pos = end + 1;
					} else {
						start = pos;
						while (pos < s.length() && !isSpace(s.charAt(pos)) && s.charAt(pos) != '>') {
							pos++;
						}
						value = s.substring(start, pos);
					}
				}
				// For a repeated key, Hashtable.put keeps the last value.
				node.attributes.put(key, decodeEntities(value));
			}
			int contentStart = pos + 1;
			// For "<a x='1'><b/>t</a>", content is "<b/>t" and children holds b.
			int close = parseList(contentStart, node.children, node.name);
			node.content = s.substring(contentStart, close);
			// parseList already found this '>', so the result is past the close tag.
			return s.indexOf('>', close) + 1;
		}

		int skipPast(String end, int from) {
			int i = s.indexOf(end, from);
			if (i < 0) {
				throw new IllegalArgumentException("no " + end);
			}
			return i + end.length();
		}

		int skipSpace(int pos) {
			while (pos < s.length() && isSpace(s.charAt(pos))) {
				pos++;
			}
			return pos;
		}

		char charAt(int pos) {
			// Used wherever a character is required, so truncated markup throws instead of reading
			// past the end.
			if (pos >= s.length()) {
				throw new IllegalArgumentException("unexpected end");
			}
			return s.charAt(pos);
		}

		static boolean isSpace(char c) {
			// Only these four ASCII characters count as space. Any other character becomes part of
			// a name or value.
			return c == ' ' || c == '\t' || c == '\r' || c == '\n';
		}
	}
}
