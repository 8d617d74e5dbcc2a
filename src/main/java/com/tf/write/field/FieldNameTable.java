/*
 * Rows are not alphabetical (Page sits between MergeField and MergeRec), so inserting or sorting
 * rows would change the type number of every later field.
 */
package com.tf.write.field;

/**
 * Field names by field type: the row index is the type number and a row holds the names that
 * stand for that type. Types 47, 50, 51 and 56 are the fields whose value depends on the page
 * layout; they are the ones a refresh of the whole document updates (AbstractField.isSpecialChar).
 */
public class FieldNameTable {

	/**
	 * Counting rows from 0: 47 is Page, 50 NumPages, 51 PageRef and 56 SectionPages.
	 */
	public static final String[][] FIELD_NAMES_BY_TYPE = {
		{ "=" }, { "AddressBlock" }, { "Advance" }, { "Ask" }, { "Author" }, { "AutoNum" },
		{ "AutoNumLgl" }, { "AutoNumOut" }, { "AutoText" }, { "AutoTextList" }, { "BarCode" },
		{ "BidiOutline" }, { "Comments" }, { "Compare" }, { "CreateDate" }, { "Database" },
		{ "Date" }, { "DDE" }, { "DDEAuto" }, { "DocProperty" }, { "DocVariable" }, { "EditTime" },
		{ "Embed" }, { "Eq" }, { "FileName" }, { "FileSize" }, { "FillIn" }, { "FormCheckBox" },
		{ "FormDropDown" }, { "FormText" }, { "Glossary" }, { "GoToButton" }, { "GreetingLine" },
		{ "Hyperlink" }, { "If" }, { "Import" }, { "Include" }, { "IncludePicture" },
		{ "IncludeText" }, { "Index" }, { "Info" }, { "Keywords" }, { "LastSavedBy" }, { "Link" },
		{ "ListNum" }, { "MacroButton" }, { "MergeField" }, { "Page" }, { "MergeRec" },
		{ "MergeSeq" }, { "NumPages" }, { "PageRef" }, { "Next" }, { "NextIf" }, { "NoteRef" },
		{ "NumChars" }, { "SectionPages" }, { "NumWords" }, { "Print" }, { "PrintDate" },
		{ "Private" }, { "Quote" }, { "RD" }, { "Ref" }, { "RevNum" }, { "SaveDate" }, { "Section" },
		{ "Seq" }, { "Set" }, { "SkipIf" }, { "StyleRef" }, { "Subject" }, { "Symbol" }, { "TA" },
		{ "TC" }, { "Template" }, { "Time" }, { "Title" }, { "TOA" }, { "TOC" }, { "UserAddress" },
		{ "UserInitials" }, { "UserName" }, { "XE" } };
}
