/*
 * Translates one property table into a property group of the export model: handleAttributes starts
 * a fresh group as the exporter's current group, walks the table's keys and hands each known key
 * to an apply method, which writes into a lazily created PropertiesBuilder. After the keys, the
 * builder, if any apply method created it, joins the current group, and the group is attached to
 * the exporter's cell, table, section or document according to the exporter's target. The builder
 * field lives for one handleAttributes call and is cleared at its end.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.writefilter.xmlmodel.ColorValue;
import com.tf.writefilter.xmlmodel.w.BorderEntry;
import com.tf.writefilter.xmlmodel.w.BorderGroup;
import com.tf.writefilter.xmlmodel.w.BorderSet;
import com.tf.writefilter.xmlmodel.w.ColorSettings;
import com.tf.writefilter.xmlmodel.w.PropertyGroup;
import com.tf.writefilter.xmlmodel.w.TabStop;

/**
 * Copies the attributes of a property table into the export model.
 */
class StyleBuilderHandler extends ActionBase {
    /**
     * Null between calls; getBuilder creates it on first use, so a non-null value after the key
     * loop means at least one apply method wrote a property.
     */
    private com.tf.writefilter.xmlmodel.w.PropertiesBuilder builder;
    private final XMLExporter context;

    StyleBuilderHandler(XMLExporter context, Object access) {
        super(context,null);
        this.context = context;
    }
    
    /**
     * Every apply method goes through here rather than the field, so a table whose keys reach no
     * setter leaves builder null and adds no properties.
     */
    private com.tf.writefilter.xmlmodel.w.PropertiesBuilder getBuilder(){
        if( builder == null )
            builder = new com.tf.writefilter.xmlmodel.w.PropertiesBuilder();
        return builder;
    }
    
    /**
     * The STYLE value must be a Style; only its id reaches the builder.
     */
    private void applyWordMlValue( PropertyTable table ){
        Object value = table.get(ElementUtil.STYLE);
        Style style = (Style) value;
        getBuilder().setStyle(style.getId());     
    }
    
    private void applyWidthAttribute( PropertyTable table ){
        getBuilder().setWidth(ElementUtil.getWidth(table));
    }
    
    private void applyHeightAttribute( PropertyTable table ){
        getBuilder().setHeight(ElementUtil.getHeight(table));
    }
    
    private void applyLeftAttribute( PropertyTable table ){
        getBuilder().setLeft(ElementUtil.getLeft(table));
    }
    
    private void applyRightAttribute( PropertyTable table ){
        getBuilder().setRight(ElementUtil.getRight(table));
    }
    
    private void applyTopAttribute( PropertyTable table ){
        getBuilder().setTop(ElementUtil.getTop(table));
    }
    
    /**
     * Indent and spacing pass through the exporter's converter first; the trailing 0 here, and the
     * 2 passed for line spacing and hanging, are forwarded as they stand.
     */
    private void applyIndentAttribute( PropertyTable table ){
        getBuilder().setIndent(ElementUtil.getIndent(table, XMLExporter.getConverter(context)), 0);
    }
    
    private void applySpacingAttribute( PropertyTable table ){
        getBuilder().setSpacing(ElementUtil.getSpacing(table, XMLExporter.getConverter(context)), 0);
    }
    
    private void applyBorderSpacingAttribute( PropertyTable table ){
        getBuilder().setBorderSpacing(ElementUtil.getBorderSpacing(table), 0);
    }
    
    private void applyFontSizeAttribute( PropertyTable table ){
        getBuilder().setFontSize(ElementUtil.getFontSize(table));
    }
    
    /**
     * Codes 1 and 2 swap on the way to the builder and 0 stays 0, e.g. a table value of 1 becomes
     * builder alignment 2; any other code writes nothing and does not create the builder.
     */
    private void applyAlignmentAttribute( PropertyTable table ){
        final int align = ElementUtil.getAlignment(table);
        
        switch( align ){
            case 0 :
                getBuilder().setAlignment(0);
                break;
                
            case 1 :
                getBuilder().setAlignment(2);
                break;
                
            case 2 :
                getBuilder().setAlignment(1);
                break;
        }
    }
    
    private void applyLineSpacingAttribute( PropertyTable table ){
        getBuilder().setLineSpacing(ElementUtil.getLineSpacing(table), 2);
    }
    
    private void applyHangingAttribute( PropertyTable table ){
        getBuilder().setHanging(ElementUtil.getHanging(table), 2);
    }
    
    private void applyNoOp( PropertyTable table ){
        // nothing to do
    }
    
    /**
     * Each stop of the converted list becomes a new model TabStop with position, alignment and
     * leader copied, added in list order; an empty list creates nothing.
     */
    private void applyTabStops( PropertyTable table ){
        final TabStopList stops = ElementUtil.getTabStops(table, XMLExporter.getConverter(context));
        
        for( int index=0; index<stops.size(); index++ ){
            final TabStop tab = new TabStop();            
            tab.setPosition(stops.get(index).getPosition());
            tab.setAlignment(stops.get(index).getAlignment());
            tab.setLeader(stops.get(index).getLeader());
            getBuilder().addTabStop(tab);
        }
    }
    
    /**
     * Each entry of the column settings becomes a BorderEntry whose side is chosen by its index
     * (see createColumn), with line style, width, space, color and shadow copied; the filled group
     * replaces the builder's columns.
     */
    private void applyColumnSettings( PropertyTable table ){
        final Borders borders = ElementUtil.getColumnSettings(table);
        final BorderGroup iColumns = new BorderGroup();
        
        iColumns.clear();
        
        for( int index=0; index<borders.entries.length; index++ ){
            final BorderEntry iColumn = createColumn(index, iColumns);
            final int width = borders.entries[index].width;
            
            iColumn.setLineStyle(borders.entries[index].lineStyle);
            iColumn.setLineWidth(borders.entries[index].lineWidth);
            iColumn.setLineSpace(borders.entries[index].lineSpace);
            iColumn.setLineColor(borders.entries[index].lineColor);
            iColumn.setShadow(borders.entries[index].shadow);
        }
        
        getBuilder().setColumns(iColumns);
    }
    
    /**
     * Index 0 creates the top entry, 1 left, 2 bottom, 3 right and 4 between; any other index
     * returns null.
     */
    private BorderEntry createColumn( int index, BorderGroup iColumns ){
        BorderEntry iColumn = null;
        
        // each index creates one entry
        switch( index ){
            case 0 : iColumn = iColumns.createTop(); break;
            case 1 : iColumn = iColumns.createLeft(); break;
            case 3 : iColumn = iColumns.createRight(); break;
            case 2 : iColumn = iColumns.createBottom(); break;
            case 4 : iColumn = iColumns.createBetween(); break;
        }
        
        return iColumn;
    }
    
    /**
     * The three colors are passed as their packed RGB ints wrapped in ColorValue; the pattern is
     * copied unchanged.
     */
    private void applyColorAttributes( PropertyTable table ){
        final BorderStyle style = ElementUtil.getColors(table);
        final ColorSettings iColors = new ColorSettings();
        
        iColors.setMainColor(new ColorValue(style.mainColor.getRGB()));
        iColors.setForeground(new ColorValue(style.foregroundColor.getRGB()));
        iColors.setBackground(new ColorValue(style.backgroundColor.getRGB()));
        iColors.setPattern(style.pattern);
        
        getBuilder().setColors(iColors);
    }
    
    /**
     * The UNSUPPORTED key is accepted but writes nothing and does not create the builder.
     */
    private void applyUnsupported( PropertyTable table ){
        // nothing to do
    }
    
    private void applyBorderAttributes( PropertyTable table ){
        final BorderSet borders = ElementUtil.getBorderAttributes(table).toBorderSet();
        
        getBuilder().setBorders(borders);
    }
    
    /**
     * True only when the "runtype" entry is present and equals 7; a missing entry gives false.
     */
    private boolean isRunTypeSeven( PropertyTable table ){
        Integer type = (Integer) table.get("runtype");
        
        if( type == null ){
            return false;
        } if( type.intValue() == 7 ){
            return true;
        } else {
            return false;
        }

    }
    
    /**
     * Installs a new, empty PropertyGroup as the exporter's current group, so this call's
     * properties go into their own group.
     */
    private void startNewBuilder( PropertyTable table ){
        XMLExporter.setCurrentGroup(context, new PropertyGroup());
    }
    
    /**
     * A table marked with runtype 7 is skipped entirely: no group is started and nothing is
     * attached.
     */
    public void handleAttributes( PropertyTable table ) {
        if( isRunTypeSeven(table) ){
            return;
        }
        
        startNewBuilder(table);
        
        // Keys are matched by identity against the ElementUtil constants, so an equal but distinct
        // key object falls through every branch; unmatched keys are ignored.
        Enumeration keys = table.keys();
        
        while( keys.hasMoreElements() ){
            Object key = keys.nextElement();
            Object value = table.get( key );
            
            if( key == ElementUtil.STYLE ) {
                applyWordMlValue(table);
            } else if( key == ElementUtil.WIDTH ){
                applyWidthAttribute(table);
            } else if( key == ElementUtil.HEIGHT ){
                applyHeightAttribute(table);
            } else if( key == ElementUtil.LEFT ){
                applyLeftAttribute(table);
            } else if( key == ElementUtil.RIGHT ){
                applyRightAttribute(table);
            } else if( key == ElementUtil.TOP ){
                applyTopAttribute(table);
            } else if( key == ElementUtil.INDENT ){
                applyIndentAttribute(table);
            } else if( key == ElementUtil.SPACING ){
                applySpacingAttribute(table);
            } else if( key == ElementUtil.BORDER_SPACING ){
                applyBorderSpacingAttribute(table);
            } else if( key == ElementUtil.FONT_SIZE ){
                applyFontSizeAttribute(table);
            } else if( key == ElementUtil.ALIGNMENT ){
                applyAlignmentAttribute(table);
            } else if( key == ElementUtil.LINE_SPACING ){
                applyLineSpacingAttribute(table);
            } else if( key == ElementUtil.HANGING ){
                applyHangingAttribute(table);
            } else if( key == ElementUtil.TAB_STOPS ){
                applyTabStops(table);
            } else if( key == ElementUtil.COLUMN_SETTINGS ){
                applyColumnSettings(table);
            } else if( key == ElementUtil.COLORS ){
                applyColorAttributes(table);
            } else if( key == ElementUtil.UNSUPPORTED ){
                applyUnsupported(table);
            } else if( key == ElementUtil.BORDERS ){
                applyBorderAttributes(table);
            }
        }
        
        // Skipped when no apply method created the builder, leaving the group empty.
        if(builder != null) XMLExporter.getCurrentGroup(context).addProperties(builder);
        
        // Target 1 attaches to the cell, 4 to the table, 5 to the section and 12 to the document;
        // for any other target the group stays only as the current group.
        switch( XMLExporter.getTarget(context) ){
            case 1 :
                XMLExporter.getCell(context).addGroup( XMLExporter.getCurrentGroup(context) );
                break;
                
            case 4 :
                XMLExporter.getTable(context).addGroup( XMLExporter.getCurrentGroup(context) );
                break;
                
            case 5 :
                XMLExporter.getSection(context).addGroup( XMLExporter.getCurrentGroup(context) );
                break;
                
            case 12 :
                XMLExporter.getDocument(context).addGroup( XMLExporter.getCurrentGroup(context) );
                break;
        }
        
        // Cleared so the next call starts a new builder instead of adding to this one's properties
        // again.
        builder = null;
    }
    
}
