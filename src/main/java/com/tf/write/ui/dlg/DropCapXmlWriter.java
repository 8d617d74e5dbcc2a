/*
 * Builds, as a string, the XML of one paragraph that holds a date/time field. The field code and
 * the shown text come from the formatter of an InsertDateTimeDialog, for the entry selected in its
 * IDC_FORMAT list. toXml chains the parts: paragraph properties, then runs made by buildFieldPart
 * for the begin marker, the instruction, the separate marker, the result text and the end marker.
 * The small helpers only join tag and attribute text.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XmlAttrName;

import javax.swing.JList;

/**
 * This class write a model of drop cap as an XML.
 */

public class DropCapXmlWriter
{
    private final InsertDateTimeDialog model;

    public DropCapXmlWriter(InsertDateTimeDialog model){
        this.model = model;
    }

    /**
     * The order of runs makes up the field: begin, instruction runs, separate, result text, end.
     * The formatter is asked twice with the same selected index, so the code and the shown text
     * match.
     */
    private String toXml(){
        StringBuffer ret = new StringBuffer();

        ret.append(openTag(XML.Tag.P));
        ret.append(buildProperties());

        ret.append(buildFieldPart("begin"));
        // Inserting the field code
        ret.append(buildFieldPart(""));
        // The field code gets the %^&* prefix; buildFieldPart removes the first four characters
        // and the last character of such a value before writing it.
        ret.append(buildFieldPart("%^&*" + InsertDateTimeDialog.getFormatter(model).getFieldCode(((JList) model.findComponent("IDC_FORMAT")).getSelectedIndex())));
        ret.append(buildFieldPart(""));

        ret.append(buildFieldPart("separate"));
        String tempStr = InsertDateTimeDialog.getFormatter(model).getDisplayText(((JList) model.findComponent("IDC_FORMAT")).getSelectedIndex());
        ret.append(buildFieldPart(tempStr));

        ret.append(buildFieldPart("end"));

        ret.append(closeTag(XML.Tag.P));

        return ret.toString();
    }

    private String buildProperties(){
        StringBuffer ret = new StringBuffer();
         // The paragraph properties hold only run properties, which carry the single font
         // attribute.
         ret.append(openTag(XML.Tag.P_PR));
         ret.append(openTag(XML.Tag.R_PR));
         ret.append(openTagStart(XML.Tag.WX_FONT));
         ret.append(attribute(XmlAttrName.wxVal, "\ubc14\ud0d5"));
         ret.append(selfCloseEnd());

         ret.append(closeTag(XML.Tag.R_PR));
         ret.append(closeTag(XML.Tag.P_PR));

        return ret.toString();
    }

    private String buildFieldPart(String value){
        StringBuffer ret = new StringBuffer();

        // Determine data type
        int dataType;
        // Classifies the value: the three marker keywords give fldChar elements (type 0), an empty
        // string gives an instrText element (type 1), and any other text gives a text run (type
        // 2).
        if (value.equals("begin") || value.equals("separate") || value.equals("end"))
            dataType = 0;
        else if (value.equals("") || (value.matches("%^&*")))
            dataType = 1;
        else
            dataType = 2;

        // Parse value
        if(value.startsWith("%^&*"))
            value = value.substring(4, value.length()-1);

        ret.append(openTag(XML.Tag.R));
        ret.append(openTag(XML.Tag.R_PR));
        ret.append(openTagStart(XML.Tag.WX_FONT));
        ret.append(attribute(XmlAttrName.wxVal, "\ubc14\ud0d5"));
        ret.append(selfCloseEnd());

        // noProof is added only to text runs.
        if (dataType == 2)
            ret.append(selfClosingTag(XML.Tag.NO_PROOF));

        ret.append(closeTag(XML.Tag.R_PR));

        // For markers the value itself becomes the fldCharType attribute value; for example,
        // "begin" yields a begin marker.
        if(dataType == 0){
            ret.append(openTagStart(XML.Tag.FLD_CHAR));
            ret.append(attribute(XmlAttrName.wFldCharType, value));
            ret.append(selfCloseEnd());
        }
        else if (dataType == 1){
            // Instruction runs are written with empty text, whatever value was passed.
            ret.append(openTag(XML.Tag.INSTR_TEXT));
            ret.append("");
            ret.append(closeTag(XML.Tag.INSTR_TEXT));
        }
        else{
            ret.append(openTag(XML.Tag.T));
            ret.append(value);
            ret.append(closeTag(XML.Tag.T));
        }

        ret.append(closeTag(XML.Tag.R));

        return ret.toString();
    }

    private String selfClosingTag(XML.Tag tag) {
        return "<" + tag + "/>";
    }

    private String openTag(XML.Tag tag) {
        return "<" + tag + ">";
    }

    private String openTagStart(XML.Tag tag) {
        return "<" + tag;
    }

    private String closeTag(XML.Tag tag) {
        return "</" + tag + ">";
    }

    private String selfCloseEnd() {
        return " />";
    }

    private String tagStart() {
        return "<";
    }

    private String tagEnd() {
        return ">";
    }

    /**
     * Returns a leading space, the name and the quoted value, so it can follow openTagStart
     * directly and precede selfCloseEnd.
     */
    private String attribute(XmlAttrName attrName, String value) {
        return " " + attrName + "=\"" + value + "\"";
    }



}
