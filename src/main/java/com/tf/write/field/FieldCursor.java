package com.tf.write.field;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;

/**
 * 필드 영역에 포함되어 있는 문자의 커서를 구현한 클래스이다.
 *
 */
public class FieldCursor {

    /** 실제 필드를 구성하고 있는 문자열 */
    private String   text;

    /** 필드의 문서상의 범위 */
    private FieldPosition range;

    /** 현재 문자열에서의 커서 위치 */
    private int position = -1;

    /** 문서를 가지고 있는 편집기 */
    private WriteEditorPane source;

    /**
     * 생성자. 필드를 구성하는 문자열만 전달받은 경우에 사용한다.
     *
     * @param text 필드를 구성하는 문자열만으로 이루어진 String.
     */
    public FieldCursor(String text) {

        // A cursor built from text alone has no range or source, so the marker checks,
        // getAbsolutePosition and getElement fail on it.
        this.text = text;
        // Like the other form, this one starts before the first character at -1 so the
        // first next() reads index 0.
        this.position = -1;
    }

    /**
     * 문서 전체가 전달되고 입력으로 받은 정보만큼의 문자열을 처리하는 생성자.
     *
     * @param range 필드의 문서상의 범위
     * @param source 문서를 가지고 있는 편집기
     */
    public FieldCursor(FieldPosition range, WriteEditorPane source) throws XmlException {

        if (range == null || source == null) {
            throw new NullPointerException();
        }

        this.source = source;
        // The text is the document slice from range.start with length end minus start.
        this.text = source.getDocument()
            .getText(range.start, range.end - range.start);
        this.range = range;
    }

    /**
     * 현재 커서가 begin marker를 가르키는지 리턴한다.
     *
     * @return 현재 커서가 begin marker를 가리키는 경우에는 true. 그렇지 않은 경우에는 false.
     */
    public boolean isStartMarker() {

        // The marker is read from the run element at the cursor's absolute document position; kind
        // 0 is begin, 1 separator, 2 end.
        Element elemFieldInfo = ((XMLDocument) source.getDocument()).findElement(
                position + range.start, XML.Tag.R);
        
        FieldInfo2 beginMark = ElementUtil.getElementFlag(elemFieldInfo.getAttributes());
        if (beginMark != null && beginMark.getKind() == 0) {
            return true;
        }
        return false;
    }


    /**
     * 현재 커서가 end marker를 가르키는지 리턴한다.
     *
     * @return 현재 커서가 end marker를 가리키는 경우에는 true. 그렇지 않은 경우에는 false.
     */
    public boolean isEndMarker() {

        Element elemFieldInfo = ((XMLDocument) source.getDocument()).findElement(
                position + range.start, XML.Tag.R);
        FieldInfo2 beginMark = ElementUtil.getElementFlag(elemFieldInfo.getAttributes());

        if (beginMark != null && beginMark.getKind() == 2) {
            return true;
        }

        return false;
    }


    /**
     * 현재 커서가 separator marker를 가르키는지 리턴한다.
     *
     * @return 현재 커서가 separator marker를 가리키는 경우에는 true. 그렇지 않은 경우에는 false.
     */
    public boolean isSeparatorMarker() {

        Element elemFieldInfo = ((XMLDocument) source.getDocument()).findElement(
                position + range.start, XML.Tag.R);
        FieldInfo2 beginMark = ElementUtil.getElementFlag(elemFieldInfo.getAttributes());

        if (beginMark != null && beginMark.getKind() == 1) {
            return true;
        }

        return false;
    }


    /**
     * 현재 필드에 해당하는 문자열 전체를 리턴한다.
     *
     * @return 현재 커서가 가리키는 필드에 해당하는 문자열 전체.
     */
    public String getText() {

        return substring(0, text.length());
    }


    /**
     * 현재 커서가 가리키는 위치에서 현재 필드의 끝까지의 문자열을 리턴한다.
     *
     * @param current 현재 커서가 가리키는 위치
     * @return 현재 커서가 가리키는 위치에서 필드의 끝까지의 문자열
     */
    public String getTextFrom(int current) {

        // Here current is an offset from the start, and the length is what remains.
        return substring(current, text.length() - current);
    }


    /**
     * 전달받은 범위(length)의 부분 문자열을 리턴한다.
     *
     * @param offset 필드 내에서의 문자열 시작 위치
     * @param length 리턴할 문자열의 길이
     * @return 입력한 위치에서 전달받은 범위 만큼의 부분 문자열
     */
    public String substring(int offset, int length) {

        if (length < 0) {
            throw new StringIndexOutOfBoundsException(
                    "negative length : " + length);
        }

        if (offset < 0) {
            throw new StringIndexOutOfBoundsException(
                    "negative offset : " + offset);
        }

        // Written as offset > length() - length so offset + length cannot overflow.
        if (offset > text.length() - length) {
            throw new StringIndexOutOfBoundsException(
                    "index out of bounds(offset+length) : " + (offset + length));
        }

        return text.substring(offset, offset + length);
    }


    /**
     * 커서를 이전으로 옮기고 가리키게 된 문자열을 리턴한다.
     *
     * @return 커서가 가리키는 문자
     */
    public char previous() {

        // No bounds check; at position 0 this throws from charAt.
        position--;
        return text.charAt(position);
    }


    /**
     * 커서를 다음으로 옮기고 가리키게 된 문자열을 리턴한다.
     *
     * @return 커서가 가리키는 문자
     */
    public char next() {

        position++;
        return text.charAt(position);
    }


    /**
     * 현재 커서가 가리키고 있는 문자열을 리턴한다.
     *
     * @return 커서가 가리키는 문자
     */
    public char current() {

        return text.charAt(position);
    }


    /**
     * 현재 필드의 끝까지 도달했는지 확인한다.
     *
     * @return 다음 문자가 남아 있는 경우에는 true. 그렇지 않은 경우에는 false.
     */
    public boolean hasNext() {

        // True while an index after the current one exists, so next() is safe.
        return position < text.length() - 1;
    }


    /**
     * 현재 필드의 처음까지 도달했는지 확인한다.
     *
     * @return 이전 문자가 남아 있는 경우에는 true. 그렇지 않은 경우에는 false.
     */
    public boolean hasPrevious() {

        return position > 0;
    }


    /**
     * 입력한 위치로 current position을 설정한다.
     *
     * @param position 입력된 필드 내에서의 위치
     */
    public void setPosition(int position) {

        if (position < 0) {
            throw new StringIndexOutOfBoundsException(
                    "negative offset : " + position);
        }

        // The position must be a valid character index, from 0 to length - 1.
        if (position >= text.length()) {
            throw new StringIndexOutOfBoundsException(
                    "offset out of bounds : " + position);
        }

        this.position = position;
    }


    /**
     * 필드 영역 내에서 현재 커서가 위치한 곳을 리턴한다.
     *
     * @return 현재 커서의 위치
     */
    public int getPosition() {

        return position;
    }

    
    /**
     * 현재 문자열 내에서의 커서 위치가 아닌
     * 문서 전체에서 현재 커서가 위치한 곳을 리턴한다.
     *
     * @return 문서 전체에서 현재 커서의 위치
     */
    public int getAbsolutePosition() {

        return position + range.start;
    }

   
    public Element getElement() {

        return ((XMLDocument) source.getDocument()).findElement(getAbsolutePosition(), XML.Tag.R);
    }


    /**
     * 필드의 문서상의 위치 범위를 리턴한다.
     *
     * @return 필드가 차지하고 있는 문서상의 위치 범위
     */
    public FieldPosition getRange() {

        return range;
    }

}
