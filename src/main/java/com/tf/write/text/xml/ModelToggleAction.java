/*
 * perform sets a RowStyle built with false on the exporter this action was created with, through
 * XMLExporter.setRowStyle.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.RowStyle;

class ModelToggleAction extends ActionBase
{
  private final XMLExporter model;

  private ModelToggleAction(XMLExporter model)
  {
    super(model, null);
    this.model = model;
  }

  public void perform()
  {
    XMLExporter.setRowStyle(model, new RowStyle(false));
  }
}
