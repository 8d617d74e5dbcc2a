/*
 * Wraps the w:styles element. start turns on the in-styles flag and runs initStyles once. end
 * resolves basedOn and next links that could not be set while styles were read in document order.
 * For each style reachable by visible name, the temporary MISORDERED_BASEDON and MISORDERED_NEXT
 * properties hold raw ids; each is mapped through styIDMap, applied as parent or next, and then
 * removed. end must run after every style element has been read, since it looks up the target
 * styles in the reader's context.
 */
package com.tf.write.text.xml;

/**
 * 스타일 정의 순서 때문에 바로 설정하지 못한 basedOn 스타일과 next 스타일을
 * 모든 스타일을 읽은 뒤 다시 설정해준다.
 */
class StylesHandler extends TagHandler
{
    private final XMLReader reader;


	StylesHandler(XMLReader reader)
	{
        super(reader);
        this.reader = reader;
	}

    public void start(final XML.Tag h, final AttributeSet2 bitField)
    {
        super.start(h, bitField);

        // The flag set here is cleared again at the end of end(), so it stays on only while the
        // fix-up pass runs.
        reader.setInW_styles(true);
        // initStyles runs only while _initStyles is false.
        if(!reader._initStyles)
            reader.initStyles();
        
    }
    
    
    /** 
     * 스타일의 next, based_on 정보 fix.
     * 
     * 임시 property에 넣어둔 basedOn 스타일과 next 스타일의 ID를 remap하여 설정하고,
     * 임시 property는 제거한다.
     */
    public void end(XML.Tag h){

        // Only styles listed by visible name are visited; styles missing from that array keep
        // their temporary properties.
        String[] stsIDs = ElementUtil.getVisibleNameArray(reader._context);
        for(int i=0, msStylesCount = 0; i<stsIDs.length; i++){
            // A name with no style in the context is skipped.
            Style keyStyle = reader._context.getStyle(stsIDs[i]);
            
            if(keyStyle != null){
                
                if(keyStyle.hasProperty("\\MISORDERED_BASEDON\\")){
                    // remap table에 있으면 remap된 id를, 없으면 원본 id를 사용한다.
                    String remapedBasedOn = (String)keyStyle.getProperty("\\MISORDERED_BASEDON\\");

                    // An ID with no entry in styIDMap is used as written.
                    if(reader.styIDMap.get(remapedBasedOn) != null) remapedBasedOn = (String)reader.styIDMap.get(remapedBasedOn);
                    
                    // 스타일 종류가 없으면 paragraph로 본다.
                    String styleType = (String)keyStyle.getProperty(XmlAttrName.wType);
                    // A style with no type is looked up as a paragraph style, so the combined ID
                    // uses "paragraph".
                    if (styleType == null) {
                        styleType = "paragraph";
                    }

                    // remap 된 based on ID에 해당하는 Style object를 얻어온다.
                	String styleIdForBasedOn = ElementUtil.combineStyleId(styleType, remapedBasedOn);
                	Style basedOnStyle = reader._context.findStyle(styleIdForBasedOn);

                	// 해당 스타일이 없으면 기본 스타일을 parent로 설정한다.
                	if(basedOnStyle!=null){
                		keyStyle.setParent(basedOnStyle);
                	}else{
                		// A basedOn ID that resolves to no style falls back to the default style
                		// rather than leaving the parent unset.
                		keyStyle.setParent(reader._context.getDefaultStyle());
                	}
                	// The temporary property is removed after the parent is set, so a second pass
                	// will not re-apply it.
                	keyStyle.removeProperty("\\MISORDERED_BASEDON\\");
                }    
                
                
             
                // Handled separately from basedOn, so a style can carry either temporary property
                // or both.
                if(keyStyle.hasProperty("\\MISORDERED_NEXT\\")){            
                    String nextId = (String)keyStyle.getProperty("\\MISORDERED_NEXT\\");
                    
                    // remap된 next 스타일의 id가 있을 경우 그 id를 사용한다.
                    if(reader.styIDMap.get(nextId) !=null) nextId = (String) reader.styIDMap.get(nextId);
                    // The next ID is stored as given even when no style with that ID exists.
                    keyStyle.setProperty(XML.Tag.NEXT, nextId); // get한 next id를 next property에 set한다.
                    keyStyle.removeProperty("\\MISORDERED_NEXT\\"); // 기존 misorderedstyle에대한값 제거.
                
                }
            }
        }

        // Turns the flag back off after every style has been processed.
        reader.setInW_styles(false);
    }
}
