package com.tf.write.field;

import java.util.HashMap;

/**
 * 각 문자에 대해서 플래그 값을 가리키는 클래스.
 */
public class CharFlagMap {
    /** 플래그 값을 가리키는 해쉬맵. */
    private HashMap map;

    /**
     * 캐릭터와 플래그 값을 가지는 생성자.
     * 
     * @param pChars
     *            플래그를 가지는 캐릭터의 배열.
     * @param pFlags
     *            플래그 값의 배열.
     * 
     * @exception IllegalArgumentException
     *                캐릭터의 배열과 플래그 배열의 길이가 다를 경우.
     * @exception NullPointerException
     *                캐릭터 배열과 플래그 배열 중에 하나가 널일 경우.
     */
    public CharFlagMap(char[] pChars, boolean[] pFlags) {
        // Both arrays are required; a null array is rejected before any entry is stored.
        if (pChars == null || pFlags == null) {
            throw new NullPointerException();
        }
        // Characters and flags are paired by index, so the two arrays must have the same length.
        if (pChars.length != pFlags.length) {
            throw new IllegalArgumentException();
        }

        map = new HashMap(pChars.length);

        for (int i = 0; i < pChars.length; i++) {
            // If a character appears twice, the later flag replaces the earlier one.
            map.put(new Character(pChars[i]), new Boolean(pFlags[i]));
        }
    }

    /**
     * 캐릭터에 대한 플래그 값이 있는지 판별하는 메서드.
     * 
     * @param pChar 플래그가 있을 수 있는 캐릭터.
     * @return 해당 캐릭터에 대한 플래그가 있는지 답한다.
     */
    public boolean containsFlag(char pChar) {
        // The query is lowercased before lookup, so 'B' finds the key 'b'; stored keys are used
        // exactly as given.
        return map.containsKey(new Character(Character.toLowerCase(pChar)));
    }

    /**
     * 캐릭터에 대한 플래그 값을 반환하는 메서드.
     * 
     * @param pChar 플래그 값을 알고자 하는 캐릭터.
     * @return 해당 캐릭터에 대한 플래그 값.
     */
    public boolean getFlag(char pChar) {
        // A character with no entry reads as false, the same as an entry stored as false.
        Boolean storedFlag = (Boolean) map.get(new Character(Character.toLowerCase(pChar)));

        if (storedFlag != null) {
            return storedFlag.booleanValue();
        }

        return false;
    }
}
