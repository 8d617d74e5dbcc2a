package com.tf.write.field;

/**
 * 필드 식별 기호를 나타냅니다.
 */
public interface FieldMarker {
}
