package com.tf.write.text.xml;

/**
 * 주석이나 머리말, 각주 등의 텍스트 모드를 제어하기 위한 타입의 상수들.
 *  
 */
public abstract class ModeType {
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

    public abstract boolean isEnabled();

    public abstract boolean isVisible();

    public abstract boolean isOptional();
}
