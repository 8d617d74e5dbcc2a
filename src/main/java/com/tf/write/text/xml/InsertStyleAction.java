package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Allows inserting a style definition into the document.
 */
public class InsertStyleAction extends XmlElementLocator {
    /** Default constructor. */
    public InsertStyleAction() {
        this( "InsertStyleAction" );
    }

    /** Public constructor. */
    public InsertStyleAction( String name ) {
        super( name );
    }

    /**
     * Sets the style to be inserted via the action
     */
    public void setStyleText( String text ) {
        // A null text disables the action.
        styleText = text;
    }

    /** Implements EventListener#actionPerformed(). */
    public void actionPerformed( ActionEvent ev ) {
        /* check command string. */
        if( styleText==null )
            return;

        /* find the editor pane. */
        WriteEditorPane editorPane = getEditorPane( ev );
        if( editorPane==null )
            return;

        /* get parser from XMLEditorKit */
        XMLEditorKit kit = (XMLEditorKit) editorPane.getEditorKit();
        XMLParser parser = kit.createParser();
        XMLDocument xmlDocument = (XMLDocument) editorPane.getDocument();
        // The style text is parsed into reader 0 of the current document.
        DocumentReader reader = xmlDocument.getReader( 0 );
        try {
        	// getBytes uses the platform default charset. An IOException is ignored, while a parse
        	// error is only printed.
        	parser.parse( new ByteArrayInputStream(styleText.getBytes()),
            	reader );
        } catch( IOException ex ) {
        } catch( SAXException ex2 ) {
        	ex2.printStackTrace();
        }
    }
    
    /** the style XML code to insert. */
    private String styleText;
}
