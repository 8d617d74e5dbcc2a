/*
 * Re-indents an XML string by inserting a newline and tabs after each tag, matching end tags
 * against a stack of start-tag names. It reports suspect fragments to standard error and prints
 * the result to standard output.
 */
package com.tf.write.text.xml;

import java.util.Stack;

public class XmlFormatter {
	String xml;

	public XmlFormatter() {
		xml = "<w:style w:type=\"character\" w:styleId=\"PageNumber\"><w:name w:val=\"page number\" /";
	}

	public XmlFormatter(String xml) {
		this.xml = xml;
	}

	public void formatXml() {
		Stack xmlTagStack = new Stack();
		String xmlFragment = "";
		int level = 0;
		int index = 0;

		if (xml == null)
			System.err
					.println("null 입니다..xml string을 다시 넣어주세요..");
		while (true) {
			// xml string shift;
			index += xmlFragment.length();
			// The search starts after the previous fragment, so the indentation inserted after it
			// is skipped.
			index += xml.substring(index).indexOf("<");
			if (index >= xml.length())
				break;
			xmlFragment = xml.substring(index, index
					+ xml.substring(index).indexOf(">") + 1);
			// malformed XML인지..
			try {
				// A second '<' inside one fragment means a tag never closed, so formatting stops
				// after the report.
				if (xmlFragment.substring(1).indexOf("<") != -1) {
					reportMalformed(xmlFragment);
					break;
				}
			} catch (Exception e) {
			}

			try {
				// The character before '>' chooses the case: "<a/>" is self-closing, "</a>" is an
				// end tag, and anything else is a start tag whose name ends at its first space or
				// '>'.
				if (xmlFragment.charAt(xmlFragment.length() - 2) == '/') {
					// single tag
					// check Malformd
					// 일단은 "과 "으로 시작하는것이 잘못된경우 check
					char[] tmpCharArray = xmlFragment.toCharArray();
					int countAttr = 0;
					for (int i = 0; i < xmlFragment.length(); ++i)
						if (tmpCharArray[i] == '"')
							countAttr++;
					if (countAttr % 2 != 0)
						reportMalformed(xmlFragment);

					xml = xml.substring(0, index + xmlFragment.length())
							+ indentation(level)
							+ xml.substring(index + xmlFragment.length());

				} else if (xmlFragment.charAt(1) == '/') {
					// end tag
					// check malformed
					if (!((String) (xmlTagStack.pop())).equals(xmlFragment
							.substring(2, xmlFragment.length() - 1))) {
						reportMalformed(xmlFragment);
					}
					// delete Tab
					int tabIndex = xml.substring(0, index).lastIndexOf("\t");
					xml = xml.substring(0, tabIndex)
							+ xml.substring(tabIndex + 1, xml.length());;
					index -= 1;
					level -= 1;
					// indentation
					xml = xml.substring(0, index + xmlFragment.length())
							+ indentation(level)
							+ xml.substring(index + xmlFragment.length());

				} else {
					// start tag
					if (xmlFragment.indexOf(" ") == -1)
						xmlTagStack.push(xmlFragment.substring(1, xmlFragment
								.indexOf(">")));
					else
						xmlTagStack.push(xmlFragment.substring(1, xmlFragment
								.indexOf(" ")));
					level += 1;
					xml = xml.substring(0, index + xmlFragment.length())
							+ indentation(level)
							+ xml.substring(index + xmlFragment.length());
				}
			} catch (Exception e) {
				// Any exception, such as popping an empty stack, ends formatting; an unclosed
				// start tag is reported, and a '<' after the last '>' marks a truncated tag.
				if (!xmlTagStack.empty()) {
					reportMalformed(((String) xmlTagStack.pop()));
				}
				if (xml.lastIndexOf(">") <= xml.lastIndexOf("<")) {
					reportMalformed(xml.substring(index));
				}
				break;
			}
		}

		System.out.println(xml);
	}

	/**
	 * Level 2 gives "\n\t\t".
	 */
	public String indentation(int level) {
		String tabs = "\n";
		while (level-- != 0)
			tabs += "\t";
		return tabs;
	}

	public void reportMalformed(String tagName) {
		System.err.println("XML String중 " + tagName
				+ " 이 부분이 틀렸습니다..");
	}

	public static void main(String[] args) {
		XmlFormatter wxf = new XmlFormatter();
		wxf.formatXml();
	}

}
