package com.tf.write.field;

/**
 * 필드와 관련된 엘리먼트명과 스위치명을 정의하는 공통 interface입니다.
 */
public interface DocumentProperties {

	/** 작성자 */
	String AUTHOR = "Author";

	/** 글자 바이트 수 */
	String BYTES = "Bytes";

	/** 분류 */
	String CATEGORY = "Category";

	/** 글자 수 */
	String CHARACTERS = "Characters";

	/** 글자 수 (공백 포함) */
	String CHARACTERS_WITH_SPACES = "CharactersWithSpaces";

	/** 주석 */
	String COMMENTS = "Comments";

	/** 회사 */
	String COMPANY = "Company";

	/** 문서 생성 날짜 */
	String CREATE_TIME = "CreateTime";

	/** 하이퍼링크 기준 주소 */
	String HYPERLINK_BASE = "HyperlinkBase";

	/** 키워드 */
	String KEYWORDS = "Keywords";

	/** 마지막 출력 날짜, 시간 */
	String LAST_PRINTED = "LastPrinted";

	/** 마지막 저장 날짜, 시간 */
	String LAST_SAVED_TIME = "LastSavedTime";

	/** 마지막 저장 작성자 */
	String LAST_SAVED_BY = "LastSavedBy";

	/** 줄 수 */
	String LINES = "Lines";

	/** 관리자 */
	String MANAGER = "Manager";

	/** 문서를 생성하는 프로그램명 */
	String APPLICATION_NAME = "NameofApplication";

	/** ODMA 문서 ID */
	String ODMA_DOC_ID = "ODMADocId";

	/** 페이지 수 */
	String PAGES = "Pages";

	/** 단락 수 */
	String PARAGRAPHS = "Paragraphs";

	/** 개정 번호 */
	String REVISION_NUMBER = "RevisionNumber";

	/**
	 * This constant has no doc comment, unlike its neighbours.
	 */
	String SECURITY = "Security";

	/** 문서 주제 */
	String SUBJECT = "Subject";

	/** 사용된 문서 템플릿 명 */
	String TEMPLATE = "Template";

	/** 문서 제목 */
	String TITLE = "Title";

	/** 총 편집 시간 */
	String TOTAL_EDITING_TIME = "TotalEditingTime";

	/** 단어 수 */
	String WORDS = "Words";

	/** -help 스위치 */
	String HELP_SWITCH = "-HELP";
}
