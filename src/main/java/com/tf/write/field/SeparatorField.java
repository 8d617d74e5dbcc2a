package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

/**
 * 필드 시작('begin' 노드)와 끝('end' 노드)의 중간을 구성하는 'separater' 노드 필드를 나타냅니다.<br><br>
 * 이 클래스는 필드 파싱에 사용되는 내부 클래스입니다.
 */
public class SeparatorField extends FieldResult {

    private FieldInfo2 separatorNode;

    /**
     * The name "_SEPARATE" is the marker the parsers test to treat this item as the separator node
     * and not a child field.
     */
    public SeparatorField (WriteHost host, FieldInfo2 mark, FieldPosition range) {
        super(host, "_SEPARATE", range);
        this.separatorNode = mark;
    }

    public String evaluate(boolean aFlag) {
        // A separator contributes no text.
        return null;
    }

    public FieldInfo2 getSeparatorNode() {
        return separatorNode;
    }
}
