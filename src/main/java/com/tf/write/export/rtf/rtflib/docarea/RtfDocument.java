package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.header.RtfHeader;
import com.tf.writefilter.Assertions;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Root group of the output: one outer brace pair around the rtf1 control, the optional header and
 * the section.
 */
public class RtfDocument extends RtfGroup{
	
	private RtfHeader header = null;
	private NotesContainer section;
	
	public RtfDocument(Writer writer){
		super(null, writer);
	}
	
	protected void onOpen() throws IOException{
		brace(true);
	}

	protected void onBody() throws IOException{
		writeControl("rtf1");
		if(header != null)
			header.write();
		// The section must exist before writing; only createSection assigns it.
		section.write();
	}

	protected void onClose() throws IOException{
		brace(false);
		// Flushes so everything buffered reaches the underlying stream once the closing brace is
		// out.
		writer.flush();
	}
	
	public RtfHeader createHeader(){
		if(header != null){
			Assertions.check(!Assertions.enabled, "header 있는데 또 생성하냐??", true);
		}
		header = new RtfHeader(this, this.writer);
		return header;
	}
	
	public RtfHeader getHeader(){
		return this.header;
	}
	
	/**
	 * Creates the document section, creating the header first if needed.
	 * @return the new section.
	 */
	public NotesContainer createSection() {
		// An existing section is replaced without a check.
		if(section != null){
		}
		if(header == null)
			createHeader();
		// Runs before the section is created, so borders are applied with the header in place.
		header.applyBorders();
		section = new NotesContainer(this, this.writer);	
		addChild(section);
		return section;
	}
	
	public NotesContainer getSection(){
		return section;
	}	

	/** The container of the sections, which also holds the document properties. */
	public NotesContainer getContainer(){
		return section;
	}

	public NotesContainer getDocProperties(){
		return section;
	}

	/** Fills in default borders, then writes the whole document and flushes the writer. */
	public void writeDocument() throws IOException{
		applyBorders();
		write();
	}
	
	public static void main(String [] notused){
		try {
			OutputStreamWriter out = new OutputStreamWriter(System.out);
			RtfDocument rtf=new RtfDocument(out);
			rtf.createHeader();
			rtf.write();				
		}
		catch (IOException ex) {
			System.err.println(ex.getMessage());
		}
	}		
}
