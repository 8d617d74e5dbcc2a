/*
 * Resets an exporter's cell style. Each reset installs a newly built CellStyle, constructed with
 * true, in the exporter held by this action.
 */
package com.tf.write.text.xml;

class InitialFlagAction extends ActionBase
{

    private InitialFlagAction(XMLExporter xmlexporter)
    {
        super(xmlexporter, null);
        exporter = xmlexporter;
    }

    public void reset()
    {
        // A fresh object on every reset, so no style state carries over from earlier exports.
        XMLExporter.setCellStyle(exporter, new com.tf.writefilter.xmlmodel.w.CellStyle(true));
    }

    InitialFlagAction(XMLExporter xmlexporter, EmptyHandler emptyhandler)
    {
        this(xmlexporter);
    }

    private final XMLExporter exporter;
}
