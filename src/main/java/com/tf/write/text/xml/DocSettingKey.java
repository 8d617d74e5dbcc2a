package com.tf.write.text.xml;

/**
 * the keys for the document settings. (key-value pair)
 *  
 */
public class DocSettingKey extends ElementProperties {
	/**
	 * ctor.
	 * @param key
	 */	
	private DocSettingKey(String key){
		// Private, so the only keys are the constants below. Compared by identity as map keys.
		super(key);
	}
	 /**Specifies whether the document display is matched to web page display*/
	 public final static Object optimizeForBrowserSetting = new DocSettingKey( "optimizeForBrowser" );
	 /**Specifies the space delimited list of OLE and VML shapes which cannot be converted to native web document objects*/
	 public final static Object relyOnVMLSetting = new DocSettingKey( "relyOnVML" );
	 /**
	  * Key "allowPNG".
	  */
	 public final static Object allowPNGSetting = new DocSettingKey( "allowPNG" );
	 /**Specifies whether a user agent which understands the css specification shall rely on the css stylesheets present.*/
	 public final static Object doNotRelyOnCSSSetting = new DocSettingKey( "doNotRelyOnCSS" );
	 /**Specifies whether the web document will be stored as a single file or multiple files.*/
	 public final static Object doNotSaveWebPagesAsSingleFileSetting = new DocSettingKey( "doNotSaveWebPagesAsSingleFile" );
	 /**Specifies that supporting files shall be saved in the same directory as the HTML document.*/
	 public final static Object doNotOrganizeInFolderSetting = new DocSettingKey( "doNotOrganizeInFolder" );
	 /**Specifies that long filenames shall not be used with web applications.*/
	 public final static Object doNotUseLongFileNamesSetting = new DocSettingKey( "doNotUseLongFileNames" );
	 /**Specifies the density of pixels per inch used by the target web browser environment for graphics.*/
	 public final static Object pixelsPerInchSetting = new DocSettingKey( "pixelsPerInch" );
	 /**Specifies the target screen resolution of the web page based on the resolution of the target web browser.*/
	 public final static Object targetScreenSzSetting = new DocSettingKey( "targetScreenSz" );
	 /**Specifies the using the web layout to save a picture that looks like the web page into the document.*/
	 public final static Object savePreviewPictureSetting = new DocSettingKey( "savePreviewPicture" );
	 /**
	  * Keys for validating against the schema and for saving invalid XML.
	  */
	 public final static Object validateAgainstSchemaSetting = new DocSettingKey( "validateAgainstSchema" );
	 public final static Object saveInvalidXMLSetting = new DocSettingKey( "saveInvalidXML" );
	 /**Specifies whether mixed content shall be ignored when loading a word processingML document.*/
	 public final static Object ignoreMixedContentSetting = new DocSettingKey( "ignoreMixedContent" );
	 /**Specifies whether the placeholder text shall always be shown during document editing.*/
	 public final static Object alwaysShowPlaceholderTextSetting = new DocSettingKey( "alwaysShowPlaceholderText" );
	 /**Specifies whether invalid rows of rich text content controls shall be underlined when the document is saved into the wordprocessingML format.*/
	 public final static Object doNotUnderlineInvalidXMLSetting = new DocSettingKey( "doNotUnderlineInvalidXML" );
	 /**Specifies the context settings to enable an application to remove the word XML schem that is used for identifying the custome XML tags*/
	 public final static Object removeWordSchemaOnSaveSetting = new DocSettingKey( "removeWordSchemaOnSave" );
	 /**Specifies the settings that state an application can make use of one or more saving transforms that are associated with an associated schema.*/
	 public final static Object useXSLTWhenSavingSetting = new DocSettingKey( "useXSLTWhenSaving" );
	 /**Specifies the settings that state how the attributes from a given category are to be removed.*/
	 public final static Object saveThroughXSLTSetting = new DocSettingKey( "saveThroughXSLT" );
	 /**Specifies the settings that enable an application to display the XML tags*/
	 public final static Object showXMLTagsSetting = new DocSettingKey( "showXMLTags" );
	 /**Specifies the settings that enable an application to always merge the empty  namspace with other namespaces.*/
	 public final static Object alwaysMergeEmptyNamespaceSetting = new DocSettingKey( "alwaysMergeEmptyNamespace" );
	 /**Specifies the shape defaults of headers and footers for this document.*/
	 public final static Object hdrShapeDefaultsSetting = new DocSettingKey( "hdrShapeDefaults" );
     /**
     * Specifies the default properties for footnotes in the document
     */
	 public final static Object footnotePrSetting = new DocSettingKey( "footnotePr" );
	 /**Specifies the default properties for endnotes in the document*/
	 public final static Object endnotePrSetting = new DocSettingKey( "endnotePr" );
	 /**Specifies the compatibility settings for this document*/
	 public final static Object compatSetting = new DocSettingKey( "compat" );
	 /**Specifies the document variables stored in the document*/
	 public final static Object docVarsSetting = new DocSettingKey( "docVars" );
	 /*name space reserved under doc pr node */
	 public final static Object docPrSetting = new DocSettingKey( "docPr" );
	 /*name space reserved under docPr node */
	 public final static Object viewSetting = new DocSettingKey( "view" );
	 /**
	  * Zoom keys for the value and the percent.
	  */
	 public final static Object zoomValSetting = new DocSettingKey( "zoomVal" );
	 public final static Object zoomPercentSetting = new DocSettingKey( "zoomPercent" );
	 /**
	  * Each of the following keys is named by the string it holds.
	  */
	 public final static Object removePersonalInformationSetting = new DocSettingKey( "removePersonalInformation" );
	 public final static Object dontDisplayPageBoundariesSetting = new DocSettingKey( "dontDisplayPageBoundaries" );
	 public final static Object displayBackgroundShapeSetting = new DocSettingKey( "displayBackgroundShape" );
	 public final static Object printDisplayScriptOverTextSetting = new DocSettingKey( "printDisplayScriptOverText" );
	 public final static Object printFractionalCharacterWidthSetting = new DocSettingKey( "printFractionalCharacterWidth" );
	 public final static Object printFormsDataSetting = new DocSettingKey( "printFormsData" );
	 public final static Object embedTrueFontsSetting = new DocSettingKey( "embedTrueFonts" );
	 public final static Object doNotEmbedSystemFontsSetting = new DocSettingKey( "doNotEmbedSystemFonts" );
	 public final static Object saveSubsetFontsSetting = new DocSettingKey( "saveSubsetFonts" );
	 public final static Object saveFormsDataSetting = new DocSettingKey( "saveFormsData" );
	 public final static Object mirrorMarginsSetting = new DocSettingKey( "mirrorMargins" );
	 public final static Object alignBordersAndEdgesSetting = new DocSettingKey( "alignBordersAndEdges" );
	 public final static Object bordersDontSurroundHeaderSetting = new DocSettingKey( "bordersDontSurroundHeader" );
	 public final static Object bordersDontSurroundFooterSetting = new DocSettingKey( "bordersDontSurroundFooter" );
	 public final static Object gutterAtTopSetting = new DocSettingKey( "gutterAtTop" );
	 public final static Object hideSpellingErrorsSetting = new DocSettingKey( "hideSpellingErrors" );
	 public final static Object hideGrammaticalErrorsSetting = new DocSettingKey( "hideGrammaticalErrors" );
	 public final static Object activeWritingStyleSetting = new DocSettingKey( "activeWritingStyle" );
	 public final static Object proofStateSpellingSetting = new DocSettingKey( "proofStateSpelling" );
	 public final static Object proofStateGrammarSetting = new DocSettingKey( "proofStateGrammar" );
	 public final static Object formsDesignSetting = new DocSettingKey( "formsDesign" );
	 public final static Object attachedTemplateSetting = new DocSettingKey( "attachedTemplate" );
	 public final static Object linkStylesSetting = new DocSettingKey( "linkStyles" );
	 public final static Object stylePaneFormatFilterSetting = new DocSettingKey( "stylePaneFormatFilter" );
	 public final static Object documentTypeSetting = new DocSettingKey( "documentType" );
	 public final static Object mailMergeSetting = new DocSettingKey( "mailMerge" );
	 public final static Object revisionViewSetting = new DocSettingKey( "revisionView" );
	 public final static Object trackRevisionsSetting = new DocSettingKey( "trackRevisions" );
	 public final static Object documentProtectionSetting = new DocSettingKey( "documentProtection" );
	 public final static Object autoFormatOverrideSetting = new DocSettingKey( "autoFormatOverride" );
	 public final static Object defaultTabStopSetting = new DocSettingKey( "defaultTabStop" );
	 public final static Object autoHyphenationSetting = new DocSettingKey( "autoHyphenation" );
	 public final static Object consecutiveHyphenLimitSetting = new DocSettingKey( "consecutiveHyphenLimit" );
	 public final static Object hyphenationZoneSetting = new DocSettingKey( "hyphenationZone" );
	 public final static Object doNotHyphenateCapsSetting = new DocSettingKey( "doNotHyphenateCaps" );
	 public final static Object showEnvelopeSetting = new DocSettingKey( "showEnvelope" );
	 public final static Object summaryLengthSetting = new DocSettingKey( "summaryLength" );
	 public final static Object clickAndTypeStyleStiSetting = new DocSettingKey( "clickAndTypeStyleSti" );
	 public final static Object clickAndTypeStyleValSetting = new DocSettingKey( "clickAndTypeStyleVal" );
	 public final static Object defaultTableStyleStiSetting = new DocSettingKey( "defaultTableStyleSti" );
	 public final static Object defaultTableStyleValSetting = new DocSettingKey( "defaultTableStyleVal" );
	 public final static Object evenAndOddHeadersSetting = new DocSettingKey( "evenAndOddHeaders" );
	 public final static Object bookFoldRevPrintingSetting = new DocSettingKey( "bookFoldRevPrinting" );
	 public final static Object bookFoldPrintingSetting = new DocSettingKey( "bookFoldPrinting" );
	 public final static Object bookFoldPrintingSheetsSetting = new DocSettingKey( "bookFoldPrintingSheets" );
	 public final static Object drawingGridHorizontalSpacingSetting = new DocSettingKey( "drawingGridHorizontalSpacing" );
	 public final static Object drawingGridVerticalSpacingSetting = new DocSettingKey( "drawingGridVerticalSpacing" );
	 public final static Object displayHorizontalDrawingGridEverySetting = new DocSettingKey( "displayHorizontalDrawingGridEvery" );
	 public final static Object displayVerticalDrawingGridEverySetting = new DocSettingKey( "displayVerticalDrawingGridEvery" );
	 public final static Object useMarginsForDrawingGridOriginSetting = new DocSettingKey( "useMarginsForDrawingGridOrigin" );
	 public final static Object drawingGridHorizontalOriginSetting = new DocSettingKey( "drawingGridHorizontalOrigin" );
	 public final static Object drawingGridVerticalOriginSetting = new DocSettingKey( "drawingGridVerticalOrigin" );
	 public final static Object doNotGridVerticalOriginSetting = new DocSettingKey( "doNotGridVerticalOrigin" );
	 public final static Object doNotShadeFormDataSetting = new DocSettingKey( "doNotShadeFormData" );
	 public final static Object punctuationKerningSetting = new DocSettingKey( "punctuationKerning" );
	 public final static Object characterSpacingControlSetting = new DocSettingKey( "characterSpacingControl" );
	 public final static Object printTwoOnOneSetting = new DocSettingKey( "printTwoOnOne" );
	 public final static Object strictFirstAndLastCharsSetting = new DocSettingKey( "strictFirstAndLastChars" );
	 public final static Object noLineBreakAfterSetting = new DocSettingKey( "noLineBreakAfter" );
	 public final static Object noLineBreakBeforeSetting = new DocSettingKey( "noLineBreakBefore" );
	 /**
	  * Key "webPageEncoding".
	  */
	 public final static Object webPageEncodingSetting = new DocSettingKey( "webPageEncoding" );
	
}
