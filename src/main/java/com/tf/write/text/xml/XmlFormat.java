package com.tf.write.text.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import javax.swing.Action;

import org.xml.sax.SAXException;

/**
 * The abstract class to handle actions relevant to file formats.
 */
public abstract class XmlFormat implements Cloneable, Serializable {
    /**
     * Makes a shallow copy of this instance, just plain Object.clone()
     */
    public Object clone() {
        // The result can be null only if clone is refused, which implementing Cloneable prevents.
        Object dup = null;
        try {
            dup = super.clone();
        }
        catch (CloneNotSupportedException e) {
            // this is never expected to be thrown
        }
        return dup;
    }

    /** Called on this format is used in a editor pane. */
    public void onAttach( WriteEditorPane host ) {
        /* empty. */
    }

    /** Called when this format is disuse */
    public void onDetach( WriteEditorPane host ) {
        /* empty. */
    }

    /** Returns the name of this format. */
    public abstract String getName();

    /** Returns an instance of the view/container mapper. */
    public abstract LayoutContext getViewFactory();

    /** Returns all notable actions for this format. */
    public abstract Action[] getActions();

    /** Creates a compatible document. */
    public abstract ViewController createDocument();

    /** Creates a writer class for this format. */
    public abstract XMLEditorModel createWriter( XmlWriterContext dc );

    /** Read document from a stream in this format. */
    public abstract void read( InputStream in,
                               XMLEditorModel mt,
                               int options )
        throws IOException, XmlException, SAXException;

    /** Write document to a stream with this format. */
    public abstract void write( OutputStream out,
                                XMLEditorModel mt,
                                int options, int summary )
        throws IOException, XmlException;

    /** Read document from a character stream in this format. */
    public abstract void readChars( Reader in,
                               XMLEditorModel mt,
                               int options )
        throws IOException, XmlException;

    /** Write document to a character stream with this format. */
    public abstract void writeChars( Writer out,
                                XMLEditorModel mt,
                                int options, int summary )
        throws IOException, XmlException;

    public void install( WriteEditorPane host ) {
        onAttach(host);
    }

    public void deinstall( WriteEditorPane host ) {
        onDetach(host);
    }
}
