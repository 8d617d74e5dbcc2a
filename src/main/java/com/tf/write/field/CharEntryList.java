package com.tf.write.field;

import java.util.Vector;

/**
 * 
 * <code>SpecificSwitchField</code> 클래스를 모아두기 위한 클래스입니다.
 * <br><br>
 * <code>Vector</code> 인스턴스를 멤버로 가지고 있으며 <code>SpecificSwitchField</code>
 * 객체를 관리하기 위한 메소드들이 있습니다.
 */
public class CharEntryList {

	private Vector items;
	
	/**
	 * 새로운 <code>CharEntryList</code> 객체를 만듭니다.
	 */
	public CharEntryList() {
		items = new Vector();
	}
	
	/**
	 * 새로운 <code>CharEntryList</code>에 <code>SpecificSwitchField</code> 객체를 추가합니다.
	 *
	 * @param e 추가할 <code>SpecificSwitchField</code> 객체.
	 */
	public void put(SpecificSwitchField e) {
		
		// Switch chars are matched case-insensitively, so \F replaces an earlier \f.
		char ch = e.getSwitchChar();
		ch = Character.toLowerCase(ch);
		
		// At most one earlier entry is removed, and the new one is appended at the end, so order
		// follows the most recent put.
		if (contains(ch)) {
			for (int i = 0; i < items.size(); i++) {
				char tempCh = ((SpecificSwitchField) items.get(i)).getSwitchChar();
				if (Character.toLowerCase(tempCh) == ch) {
					items.remove(i);
					break;
				}			
			}
		}
		items.add(e);
	}

	/**
	 * 특정 문자로 스위치를 가지는 <code>SpecificSwitchField</code> 객체를 가지고 있는지 알려줍니다.
	 *
	 * @param ch <code>SpecificSwitchField</code> 객체의 스위치 문자.
	 * 
	 * @return 특정 문자로 스위치를 가지는 <code>SpecificSwitchField</code> 객체를 가지고 있다면 <code>true</code><br>
	 * 없다면 <code>false</code>.
	 */
	public boolean contains(char ch) {
		SpecificSwitchField field = null;
		
		for (int i = 0; i < items.size(); i++) {
			field = (SpecificSwitchField) items.get(i);
			
			if(Character.toLowerCase(field.getSwitchChar()) == Character.toLowerCase(ch))  {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * <code>SpecificSwitchField</code> 객체의 개수를 알려줍니다.
	 *
	 * @return <code>SpecificSwitchField</code> 객체의 개수.
	 */
	public int size() {	
		return items.size();
	}
	
	/**
	 * <code>CharEntryList</code> 객체에서 인자에 해당하는 index를 가진 
	 * <code>SpecificSwitchField</code> 객체를 얻습니다.
	 *
	 * @param anIdx index.
	 * 
	 * @return 얻어낸 <code>SpecificSwitchField</code> 객체.
	 */
	public SpecificSwitchField get(int anIdx) {
		return (SpecificSwitchField)items.get(anIdx);
	}

	/**
	 * <code>CharEntryList</code> 객체에서 인자에 해당하는 스위치를 가진 
	 * <code>SpecificSwitchField</code> 객체를 얻습니다.
	 *
	 * @param ch 스위치.
	 * 
	 * @return 얻어낸 <code>SpecificSwitchField</code> 객체.
	 */
	public SpecificSwitchField find(char ch) {
		SpecificSwitchField field = null;
		
		for (int i = 0; i < items.size(); i++) {
			field = (SpecificSwitchField) items.get(i);
			
			// The first case-insensitive match is returned, or null when none exists.
			if (Character.toLowerCase(field.getSwitchChar()) == Character.toLowerCase(ch)) {
				return field;
			}
		}
		
		return null;
	}

	public boolean hasSwitch(char ch) {
		return contains(ch);
	}

	public boolean isSwitchChar(char ch) {
		return contains(ch);
	}

	public boolean containsFlag(char ch) {
		return contains(ch);
	}

	public SpecificSwitchField getSwitch(char ch) {
		return find(ch);
	}

	public SpecificSwitchField getSwitch(int anIdx) {
		return get(anIdx);
	}

	public int getSwitchCount() {
		return size();
	}
}
