/*
 * Inserts or repositions a framed PAGE field paragraph in a header or footer element. prepare()
 * must run first: it records the element, reads any frame alignment already on its first paragraph
 * and builds the requested alignment. actionPerformed() then works in one compound edit. It either
 * restyles the existing framed paragraph, or inserts a WordprocessingML fragment holding a field
 * whose result is 1 at the element's start and hides every run but the result. Unless the
 * x-alignment is center, it then indents the element's second paragraph.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.XML.Tag;
import com.tf.write.text.xml.view5.utils.ElementUtils;

/**
 * PageNumber insert action, such as insert pageNumber field to header/footer
 */
public class InsertPageNumberAction extends ActionBase4 {
	/**
	 * Header or footer element set by prepare(); every offset and child used below comes from it.
	 */
	Element pageElement = null;

	/**
	 * Frame alignment already on the element's first paragraph, or null; non-null selects
	 * restyling instead of insertion.
	 */
	FrameAlignment frameInfo = null;

	/**
	 * Requested alignment built by prepare(); both branches and the indent step read it, so
	 * prepare() must run first.
	 */
	FrameAlignment frameParams = null;

	public InsertPageNumberAction() {
		super("InsertPageNumbreFrameAction");
		setTag(Tag.WX_P_BDR_GROUP);
	}

	public void actionPerformed(ActionEvent ae) {
		WriteEditorPane owner = getEditorPane(ae);
		XMLDocument doc = (XMLDocument) owner.getDocument();
		doc.beginCompoundEdit(owner.getSelectionStart());
			if (frameInfo != null) {
				Element paragraph = pageElement.getChild(0);
				StyleAttributes styleProps = new StyleAttributes();
				ElementProperties.setFrameAlignment(styleProps, frameParams);

				doc.setParagraphAttributes(paragraph.getStartOffset(), paragraph.getEndOffset()
						- paragraph.getStartOffset(), styleProps, false);
			} else {
				// Insertion starts at the element's first offset, and the element's own tag is
				// handed to the base action as the parent tag.
				setPosition(pageElement.getStartOffset());
				Tag[] parentTags = new Tag[1];
				parentTags[0] = (Tag) pageElement.getAttributes().get(
						ElementProperties.NAME_KEY);
				setTags(parentTags);

				DocumentStyles styles = doc.getDocumentStyles();
				// Drops a leading prefix as long as \Character\ from the style's qualified name;
				// the rest is used as w:rStyle on every run.
				String mypagestyle = styles.getStyle("page number").getQualifiedName().substring(
						"\\Character\\".length());
				String headerStyle = parentTags[0] == Tag.HDR ? styles.getStyle("header").getQualifiedName()
						: styles.getStyle("footer").getQualifiedName();

				// Non-null only when the vertical anchor is text, in any case; the frame then gets
				// w:y="1" instead of a y-align attribute.
				String text_drop = "text"
						.equalsIgnoreCase((String) frameParams.getVAnchor()) ? "1"
						: null;

				StringBuffer buf = new StringBuffer();
				buf.append("<?StartFragment?>");
				buf.append("<wx:pBdrGroup>");
				buf.append("<wx:apo>");
				buf.append("<wx:jc wx:val=\"right\" /> ");
				buf.append("</wx:apo>");
				buf.append("<w:p>");
				buf.append("<w:pPr>");
				buf.append("<w:pStyle w:val=\"").append(headerStyle).append(
						"\" />");
				buf.append("<w:framePr w:wrap=\"around\" w:vanchor=\"").append(
						frameParams.getVAnchor()).append("\"");
				if (text_drop != null) {
					buf.append(" w:y=\"1\""); // const y is 1
				} else {
					buf.append(" w:y-align=\"").append(
							frameParams.getYAlign()).append("\" ");
				}
				buf.append(" w:hanchor=\"").append(frameParams.getHAnchor())
						.append("\" w:x-align=\"").append(
								frameParams.getXAlign()).append("\" ").append(" />");
				buf.append("<w:rPr>");
				buf.append("<w:rStyle w:val=\"").append(mypagestyle).append(
						"\" />");
				buf.append("</w:rPr>");
				buf.append("</w:pPr>");
				buf.append("<w:r>");
				buf.append("<w:rPr>");
				buf.append("<w:rStyle w:val=\"").append(mypagestyle).append(
						"\" />");
				buf.append("</w:rPr>");
				buf.append("<w:fldChar w:fldCharType=\"begin\" />");
				buf.append("</w:r>");
				buf.append("<w:r>");
				buf.append("<w:rPr>");
				buf.append("<w:rStyle w:val=\"").append(mypagestyle).append(
						"\" />");
				buf.append("</w:rPr>");
				buf.append("<w:instrText>PAGE</w:instrText>");
				buf.append("</w:r>");
				buf.append("<w:r>");
				buf.append("<w:rPr>");
				buf.append("<w:rStyle w:val=\"").append(mypagestyle).append(
						"\" />");
				buf.append("</w:rPr>");
				buf.append("<w:fldChar w:fldCharType=\"separate\" />");
				buf.append("</w:r>");
				buf.append("<w:r>");
				buf.append("<w:rPr>");
				buf.append("<w:rStyle w:val=\"").append(mypagestyle).append(
						"\" />");
				buf.append("<w:noProof />");
				buf.append("</w:rPr>");
				buf.append("<w:t>1</w:t>"); // const pagenumber is '1'.
				buf.append("</w:r>");
				buf.append("<w:r>");
				buf.append("<w:rPr>");
				buf.append("<w:rStyle w:val=\"").append(mypagestyle).append(
						"\" />");
				buf.append("</w:rPr>");
				buf.append("<w:fldChar w:fldCharType=\"end\" />");
				buf.append("</w:r>");
				buf.append("</w:p>");
				buf.append("</wx:pBdrGroup>");
				buf.append("<?endFragment?>");

				try {
					super.setFragment(buf.toString().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}

				// The fragment wraps the paragraph in a pBdrGroup, so the new paragraph is read as
				// the first child of the element's first child.
				super.actionPerformed(ae);
				Element paragraph = pageElement.getChild(0).getChild(0);

				// Runs that are field characters or carry a field code are hidden, so of the five
				// runs built above only the one showing 1 stays visible.
				for (int i = 0; i < paragraph.getChildCount(); i++) {
					Element child = paragraph.getChild(i);
					if (ElementProperties.isRun(child
							.getAttributes())) {
						if (ElementProperties.isFieldChar(child
								.getAttributes())
								|| ElementProperties
										.getFieldCode(child.getAttributes()) != null) {
							StyleAttributes hiddenProp = new StyleAttributes();
							ElementProperties.setRunVisible(hiddenProp, false);
							doc.setCharacterAttributes(child.getStartOffset(), child
									.getEndOffset()
									- child.getStartOffset(),
									hiddenProp, false);
						}
					}
				}
			}
			// Example: left sets a 360 left indent, right a 360 right indent, and inside or
			// outside set both.
			if (!frameParams.getXAlign().equals("center")) {
				// if page number isn't center aligned, add indent.
				Object hAnchor = frameParams.getXAlign();
				StyleAttributes indentAttr = new StyleAttributes();
				if (hAnchor.equals("left") || hAnchor.equals("inside")
						|| hAnchor.equals("outside")) {
					ElementProperties.setLeftIndent(indentAttr, 360);
				}
				if (hAnchor.equals("right") || hAnchor.equals("inside")
						|| hAnchor.equals("outside")) {
					ElementProperties.setRightIndent(indentAttr, 360);
				}
				// The indent covers one character at the second child's start, and only when that
				// child is a paragraph.
				Element p = pageElement.getChild(1);
				if (ElementUtils.isOfType(p,
						ElementUtils.PARAGRAPH)) {
					doc.setParagraphAttributes(p.getStartOffset(), 1, indentAttr, false);
				}
			}
			doc.endCompoundEdit();
	}

	public boolean prepare(Element page, String hAnchor, String xAlign,
			String vAnchor, String yAlign) {
		frameInfo = findFrameInfo(page);
		pageElement = page;
		String align = null;
		if (vAnchor.equalsIgnoreCase("text")) // anchored to text: y-align is dropped and y is fixed at 1
		{
			yAlign = null;
			align = "1";
		}
		frameParams = new FrameAlignment(null, null, null, null, null, null,
				"around", hAnchor,
				vAnchor, null, xAlign, align, yAlign, null, null);
		return true;
	}

	/**
	 * Asserts a header or footer, then returns the frame alignment of its first child when that
	 * child is a paragraph, otherwise null.
	 */
	private static FrameAlignment findFrameInfo(Element _pageNumber) {
		DebugFlags.assertCondition(isTagged(_pageNumber, Tag.HDR)
				|| isTagged(_pageNumber, Tag.FTR));
		Element paragraph = _pageNumber.getChild(0);
		if (isTagged(paragraph, Tag.P)) {
			FrameAlignment frameProps = ElementProperties.getFrameAlignment(paragraph
					.getAttributes());
			return frameProps;
		}
		return null;
	}

	private static boolean isTagged(Element elem, Tag tag) {
		if (elem == null)
			return false;
		if (elem.getAttributes() == null)
			return false;
		Object name = elem.getAttributes()
				.get(ElementProperties.NAME_KEY);
		if (name instanceof Tag && ((Tag) name) == tag)
			return true;
		return false;
	}
}
