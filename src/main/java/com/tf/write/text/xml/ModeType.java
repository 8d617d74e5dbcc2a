/*
 * A fixed set of text-mode constants compared by identity. Each story (body, headers, footers,
 * notes, comments, text frames) is an instance of its own subclass. The alias names point at those
 * same objects, and the view and editing modes are Mode instances that differ only by name. The
 * query methods all funnel into isHeaderFooter, which searches toString for "Header" or "Footer",
 * so for a Mode the answer depends only on its name.
 */
package com.tf.write.text.xml;

/**
 * 주석이나 머리말, 각주 등의 텍스트 모드를 제어하기 위한 타입의 상수들.
 *  
 */
public abstract class ModeType {
    /**
     * Static fields initialize in textual order, so these objects exist before the alias fields
     * below copy them; an alias moved above its target would stay null.
     */
    public static final ModeType COMMENT = new CommentStory();
    public static final ModeType EVEN_PAGE_HEADER = new EvenPageHeaderStory();
    public static final ModeType PRIMARY_FOOTER = new PrimaryFooterStory();
    public static final ModeType FIRST_PAGE_HEADER = new FirstPageHeaderStory();
    public static final ModeType FIRST_PAGE_FOOTER = new FirstPageFooterStory();
    public static final ModeType EVEN_PAGE_FOOTER = new EvenPageFooterStory();
    public static final ModeType FOOTNOTE = new FootnoteStory();
    public static final ModeType MAIN_TEXT = new MainTextStory();
    public static final ModeType ENDNOTE = new EndnoteStory();
    public static final ModeType PRIMARY_HEADER = new PrimaryHeaderStory();
    public static final ModeType TEXT_FRAME = new TextFrameStory();

    /** A header or footer is edited: the pages show its boxes, and an edit lays out its whole section again. */
    public abstract boolean isEnabled();

    public abstract boolean isVisible();

    public abstract boolean isOptional();

    // Other names of the stories above.
    public static final ModeType BODY = MAIN_TEXT, MAIN = MAIN_TEXT, MAIN_BODY = MAIN_TEXT, MODE_MAIN = MAIN_TEXT,
            HEADER_FIRST = FIRST_PAGE_HEADER, HEADER_ODD = PRIMARY_HEADER, HEADER = PRIMARY_HEADER,
            ODD_PAGE_HEADER = PRIMARY_HEADER, MODE_HEADER = PRIMARY_HEADER, HEADER_EVEN = EVEN_PAGE_HEADER,
            FOOTER_FIRST = FIRST_PAGE_FOOTER, FOOTER_ODD = PRIMARY_FOOTER, FOOTER = PRIMARY_FOOTER,
            ODD_PAGE_FOOTER = PRIMARY_FOOTER, FOOTER_EVEN = EVEN_PAGE_FOOTER, TEXTBOX = TEXT_FRAME,
            TEXT_BOX = TEXT_FRAME, MODE_TEXTBOX = TEXT_FRAME, AML = COMMENT,
            MODE_FOOTNOTE = FOOTNOTE, MODE_ENDNOTE = ENDNOTE,
            // the body (DocumentEditor.getModeAt gives OTHER there): breaks, columns, tables of
            // contents and captions go only there
            OTHER = MAIN_TEXT, FRAME = MAIN_TEXT, PAGE_LAYOUT = MAIN_TEXT, PRINT_LAYOUT = MAIN_TEXT, REQUIRED_MODE = MAIN_TEXT;

    // View and editing modes.
    public static final ModeType NORMAL = new Mode("Normal"), DRAFT = new Mode("Draft"),
            HYBRID = new Mode("Hybrid"),
            OUTLINE = new Mode("Outline"), MODE_OUTLINE = OUTLINE, NO_LAYOUT = new Mode("NoLayout"),
            PREVIEW = new Mode("Preview"), PRINT_PREVIEW = PREVIEW, FULL_SCREEN = new Mode("FullScreen"),
            READ_ONLY = new Mode("ReadOnly"), HEADER_FOOTER = new Mode("HeaderFooter"),
            HEADER_EDIT = new Mode("HeaderEdit"), FOOTER_EDIT = new Mode("FooterEdit"),
            HEADER_VIEW = new Mode("HeaderView"), HEADER_PAGE_VIEW = new Mode("HeaderPageView"),
            MODE_PLAIN = new Mode("Plain"), TEXT = MODE_PLAIN, MODE_HEADING = new Mode("Heading"), MODE_FIELD = new Mode("Field"),
            MODE_GRAPHIC = new Mode("Graphic"), SHAPE = new Mode("Shape");

    /** A header or footer story, or the header/footer editing modes. */
    public boolean isHeaderFooter() {
        String n = toString();
        // The match is case-sensitive. Among Mode names, HeaderFooter, HeaderEdit, FooterEdit,
        // HeaderView and HeaderPageView pass, while Normal or Outline do not.
        return n.indexOf("Header") >= 0 || n.indexOf("Footer") >= 0;
    }

    public boolean isHeaderFooterMode() {
        return isHeaderFooter();
    }

    /**
     * Editing a page's own story (its header or footer): the page views then work on the page
     * selected, as such positions belong to no page's body.
     */
    public boolean isPageLayout() {
        return isHeaderFooter();
    }

    public boolean isAllowed() {
        return isEnabled();
    }

    /**
     * Named view and editing modes; two Mode objects with the same name are still different
     * constants.
     */
    private static final class Mode extends ModeType {
        private final String name;

        Mode(String name) {
            this.name = name;
        }

        public boolean isEnabled() {
            // True only for the five Mode names containing Header or Footer, which also makes
            // isAllowed true for them.
            return isHeaderFooter();
        }

        public boolean isVisible() {
            // Every Mode reports itself visible and never optional.
            return true;
        }

        public boolean isOptional() {
            return false;
        }

        public String toString() {
            return name;
        }
    }
}
