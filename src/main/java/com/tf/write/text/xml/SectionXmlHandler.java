/*
 * Builds section properties for export from one PropertyTable. applyAttributes first resets state
 * and, unless the table's runtype is 7, starts fresh run properties with a SectionProperties
 * holding default page margins. It then walks the table's keys; for each recognized key it runs a
 * handler that reads from the whole table and writes into the lazily made SectionProperties or its
 * PageBorders. The finished model is attached to the exporter's current run properties, and both
 * models last only until the next call resets them.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

import com.tf.common.debug.DebugLog;
import com.tf.writefilter.xmlmodel.ColorValue;
import com.tf.writefilter.xmlmodel.w.PageBorders;
import com.tf.writefilter.xmlmodel.w.PageMargins;
import com.tf.writefilter.xmlmodel.w.ParagraphShade;
import com.tf.writefilter.xmlmodel.w.RunProperties;
import com.tf.writefilter.xmlmodel.w.SectionProperties;

class SectionXmlHandler extends ActionBase {
    /**
     * Exporter whose run and frame properties receive the result.
     */
    private final XMLExporter owner;
    /**
     * Built per applyAttributes call; it is null until getDocumentModel first runs after a reset.
     */
    private SectionProperties documentModel;
    /**
     * Page borders of documentModel, made on first use by a border handler.
     */
    private PageBorders sectionProps;

    SectionXmlHandler(XMLExporter owner, Object access) {
        super(owner, null);
        this.owner = owner;
    }

    /**
     * Lazy creation lets runtype 7 tables, which skip the reset's model, still get one when a
     * handler needs it.
     */
    private SectionProperties getDocumentModel() {
        if (documentModel == null) {
            documentModel = new SectionProperties();
        }
        return documentModel;
    }

    /**
     * Creating the borders also attaches them to the model, so every border handler in one call
     * writes into the same PageBorders.
     */
    private PageBorders getSectionProps() {
        if (sectionProps == null) {
            sectionProps = new PageBorders();
            getDocumentModel().setPageBorders(sectionProps);
        }
        return sectionProps;
    }

    /**
     * Border index per side as used here: top 2, bottom 7, left 1, right 3, outer 0, inner 6. Each
     * handler adds the side's entry, then copies style, spacing, color as an RGB ColorValue, size,
     * frame and shadow.
     */
    private void applyBorderTop(PropertyTable attribList) {
        BorderFormat border = ElementUtil.getBorder(attribList, 2);

        getSectionProps().addTop();

        getSectionProps().getTop().setStyle(border.style);
        getSectionProps().getTop().setSpacing(border.spacing);
        getSectionProps().getTop().setColor(new ColorValue(border.color.getRGB()));
        getSectionProps().getTop().setSize(border.size);
        getSectionProps().getTop().setFrame(border.frame);
        getSectionProps().getTop().setShadow(border.shadow);
    }

    private void applyBorderBottom(PropertyTable attribList) {
        BorderFormat border = ElementUtil.getBorder(attribList, 7);

        getSectionProps().addBottom();

        getSectionProps().getBottom().setStyle(border.style);
        getSectionProps().getBottom().setSpacing(border.spacing);
        getSectionProps().getBottom().setColor(new ColorValue(border.color.getRGB()));
        getSectionProps().getBottom().setSize(border.size);
        getSectionProps().getBottom().setFrame(border.frame);
        getSectionProps().getBottom().setShadow(border.shadow);

    }

    private void applyBorderLeft(PropertyTable attribList) {
        BorderFormat border = ElementUtil.getBorder(attribList, 1);

        getSectionProps().addLeft();

        getSectionProps().getLeft().setStyle(border.style);
        getSectionProps().getLeft().setSpacing(border.spacing);
        getSectionProps().getLeft().setColor(new ColorValue(border.color.getRGB()));
        getSectionProps().getLeft().setSize(border.size);
        getSectionProps().getLeft().setFrame(border.frame);
        getSectionProps().getLeft().setShadow(border.shadow);

    }

    private void applyBorderRight(PropertyTable attribList) {
        BorderFormat border = ElementUtil.getBorder(attribList, 3);

        getSectionProps().addRight();

        getSectionProps().getRight().setStyle(border.style);
        getSectionProps().getRight().setSpacing(border.spacing);
        getSectionProps().getRight().setColor(new ColorValue(border.color.getRGB()));
        getSectionProps().getRight().setSize(border.size);
        getSectionProps().getRight().setFrame(border.frame);
        getSectionProps().getRight().setShadow(border.shadow);

    }

    private void applyBorderOuter(PropertyTable attribList) {
        BorderFormat border = ElementUtil.getBorder(attribList, 0);

        getSectionProps().addOuter();

        getSectionProps().getOuter().setStyle(border.style);
        getSectionProps().getOuter().setSpacing(border.spacing);
        getSectionProps().getOuter().setColor(new ColorValue(border.color.getRGB()));
        getSectionProps().getOuter().setSize(border.size);
        getSectionProps().getOuter().setFrame(border.frame);
        getSectionProps().getOuter().setShadow(border.shadow);

    }

    private void applyBorderInner(PropertyTable attribList) {
        BorderFormat border = ElementUtil.getBorder(attribList, 6);

        getSectionProps().addInner();

        getSectionProps().getInner().setStyle(border.style);
        getSectionProps().getInner().setSpacing(border.spacing);
        getSectionProps().getInner().setColor(new ColorValue(border.color.getRGB()));
        getSectionProps().getInner().setSize(border.size);
        getSectionProps().getInner().setFrame(border.frame);
        getSectionProps().getInner().setShadow(border.shadow);
    }

    private void applyColumnSpacing(PropertyTable attribList) {
        // Column spacing goes onto the model directly, and no page borders are created.
        getDocumentModel().setColumnSpacing(ElementUtil.getColumnSpacing(attribList));
    }

    private void ignoreAttribute(PropertyTable attribList) {
        // ignore
    }

    /**
     * Margin indices as used here: header 2, footer 1, gutter 3. Each margin stores its OOXML type
     * code and its value.
     */
    private void applyHeaderMargin(PropertyTable attribList) {
        MeasureValue mv = ElementUtil.getMargin(attribList, 2);
        // getPageMargins must return non-null; resetState sets it for every table whose runtype is
        // not 7.
        getDocumentModel().getPageMargins().headerMargin.setType(mv.getOoxmlCode());
        getDocumentModel().getPageMargins().headerMargin.setValue(mv.value);
    }

    private void applyFooterMargin(PropertyTable attribList) {
        MeasureValue mv = ElementUtil.getMargin(attribList, 1);
        getDocumentModel().getPageMargins().footerMargin.setType(mv.getOoxmlCode());
        getDocumentModel().getPageMargins().footerMargin.setValue(mv.value);
    }

    private void applyGutterMargin(PropertyTable attribList) {
        MeasureValue mv = ElementUtil.getMargin(attribList, 3);
        getDocumentModel().getPageMargins().gutterMargin.setType(mv.getOoxmlCode());
        getDocumentModel().getPageMargins().gutterMargin.setValue(mv.value);
    }

    /**
     * Reads margin index 0, the one index the other margins leave unused.
     */
    private void applyPageMargin(PropertyTable attribList) {
        MeasureValue mv = ElementUtil.getMargin(attribList, 0);
        getDocumentModel().getPageMargins().pageMargin.setType(mv.getOoxmlCode());
        getDocumentModel().getPageMargins().pageMargin.setValue(mv.value);
    }

    private void ignoreNested(PropertyTable attribList) {
    }

    /**
     * Copies the background's color, fill color, background color and pattern into a new shade,
     * which replaces any earlier shade on the model.
     */
    private void applyPageBackground(PropertyTable attribList) {
        BorderStyle border = ElementUtil.getBackground(attribList);

        ParagraphShade shade = new ParagraphShade();
        shade.setColor(new ColorValue(border.color.getRGB()));
        shade.setFillColor(new ColorValue(border.fillColor.getRGB()));
        shade.setBackgroundColor(new ColorValue(border.backgroundColor.getRGB()));
        shade.setPattern(border.pattern);

        getDocumentModel().setShade(shade);
    }

    private void ignoreSpacing(PropertyTable attribList) {
    }

    private void ignoreFootnote(PropertyTable attribList) {
    }

    private void applyPageSize(PropertyTable attribList) {
        // Replaces the page size 0 that resetState set.
        getDocumentModel().setPageSize(ElementUtil.getPageSize(attribList));
    }

    private void applyIndentLevel(PropertyTable attribList) {
        // The exported level is one above the stored one: 2 is written as 3.
        int indentLevel = ElementUtil.getIndentLevel(attribList) + 1;
        getDocumentModel().setIndentLevel(indentLevel);
    }

    /**
     * Tab stops use the measure's Word code, unlike the margins, which use the OOXML code.
     */
    private void applyTabStops(PropertyTable attribList) {
        MeasureValue dict = ElementUtil.getTabStop(attribList);
        getDocumentModel().setTabType(dict.getWordCode());
        getDocumentModel().setTabValue(dict.value);
    }

    /**
     * Entry point for one section's attributes. Handlers are chosen by the key but read what they
     * need from the whole table, so the value fetched in the loop is only logged.
     */
    public void applyAttributes(PropertyTable attribList) {

        // This must come first: it drops the previous call's models so that nothing from an
        // earlier section carries over.
        resetState(attribList);

        Enumeration keys = attribList.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = attribList.get(key);

            // Keys are matched by identity, so only the ElementUtil constant objects themselves
            // select a handler. The pairing is the one below; for example, FIT_TEXT drives the top
            // border and VANISH the column spacing.
            if (key == ElementUtil.FIT_TEXT) {
                this.applyBorderTop(attribList);
            } else if (key == ElementUtil.MAR_LEFT) {
                this.applyBorderBottom(attribList);
            } else if (key == ElementUtil.I_CS) {
                this.applyBorderLeft(attribList);
            } else if (key == ElementUtil.EFFECT) {
                this.applyBorderRight(attribList);
            } else if (key == ElementUtil.U) {
                this.applyBorderOuter(attribList);
            } else if (key == ElementUtil.WX_ALLOW_EMPTY_COLLAPSE) {
                this.applyBorderInner(attribList);
            } else if (key == ElementUtil.VANISH) {
                this.applyColumnSpacing(attribList);
            } else if (key == ElementUtil.SECT_PR || key == ElementUtil.R_STYLE) {
                // These keys, and TR_PR, PG_BORDERS and BG_PICT below, run handlers that produce
                // nothing.
                this.ignoreAttribute(attribList);
            } else if (key == ElementUtil.BACKGROUND) {
                this.applyHeaderMargin(attribList);
            } else if (key == ElementUtil.MAR_BOTTOM) {
                this.applyFooterMargin(attribList);
            } else if (key == ElementUtil.DIV_BDR) {
                this.applyGutterMargin(attribList);
            } else if (key == ElementUtil.NO_WRAP) {
                this.applyPageMargin(attribList);
            } else if (key == ElementUtil.TR_PR) {
                this.ignoreNested(attribList);
            } else if (key == ElementUtil.V_ALIGN) {
                this.applyPageBackground(attribList);
            } else if (key == ElementUtil.PG_BORDERS
                    || key == ElementUtil.BG_PICT) {
                this.ignoreSpacing(attribList);
            } else if (key == ElementUtil.TBL_HEADER) {
                this.applyPageSize(attribList);
            } else if (key == ElementUtil.INDENT) {
                this
                        .applyIndentLevel(attribList);
            } else if (key == ElementUtil.TABS) {
                this.applyTabStops(attribList);
            }
            // Every key is logged, whether or not it was recognized.
            DebugLog.log("W_TC : key : " + key + ", value : " + value);
        }

        // apply attributes
        if (documentModel != null) {
            // documentModel is null only when the reset skipped it (runtype 7) and no handler made
            // one; in that case nothing is attached.
            XMLExporter.getRunProperties(owner).setSectionProperties(documentModel);
        }
    }

    /**
     * Page borders and the model are cleared on every call. For runtype 7, the exporter's existing
     * run properties stay current, so any model built later is attached to them.
     */
    private void resetState(PropertyTable attribList) {
        sectionProps = null;
        documentModel = null;

        if (this.isRunTypeSeven(attribList)) {
            return;
        }

        // reset runproperties
        XMLExporter.setRunProperties(owner, new RunProperties());
        XMLExporter.getFrameProperties(owner).addRunProperties(
                XMLExporter.getRunProperties(owner));
        // Defaults before any key is seen are new page margins of type 1 and page size 0; the
        // margin and page size handlers overwrite them.
        getDocumentModel().setPageMargins(new PageMargins());
        getDocumentModel().getPageMargins().setType(1);
        getDocumentModel().setPageSize(0);
    }

    /**
     * Checks whether the attribute list is of run type 7; in that case
     * no new section properties are created.
     * @param attribList
     * @return true = if tag is of runtype 7.
     */
    private boolean isRunTypeSeven(PropertyTable attribList) {
        // A missing runtype entry counts as not 7; a present value must be an Integer or the cast
        // fails.
        Integer runtype = (Integer) attribList.get("runtype");
        if ((runtype != null) && (runtype.intValue() == 7)) {
            return true;
        }
        return false;
    }
}
