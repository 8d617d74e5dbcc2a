/*
 * Opens a file into a WriteEditorPane, picking a loader by file length, name ending and content
 * detection, and reports the outcome as a string: null on success, CANCEL_TOKEN when the editor's
 * own loader declines, otherwise a formatted message. openFile and openFileWithView reject a null
 * path and wrap it in an XFile. openXFile then does the dispatch. Doc and RTF content is converted
 * by its reader into bytes, properties and a drawing document, which go to loadStreamWithOptions
 * together. Each exception type maps to its own message, and a garbage collection is requested
 * after every attempt.
 */
package com.tf.write;

import com.tf.drawing.DrawingDocument;
import com.tf.io.XFile;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MessageDialogs;
import com.tf.writefilter.Assertions;
import com.tf.writefilter.doc.DocFormatDetector;
import com.tf.writefilter.doc.DocReader;
import com.tf.writefilter.rtf.RtfReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JComponent;

import org.xml.sax.SAXException;

public class File_ {
	
	/**
	 * Returned when the editor's loadFile reports false, so callers can tell a cancelled load
	 * apart from an error message or the null success value.
	 */
	public static final String CANCEL_TOKEN = "!!__CANCEL__!!";
	

	
	/** 
	 * 파일을 읽는다.
	 * @param path 읽을 파일의 FullPath 명.
	 */
	public static String openFile(WriteEditorPane panEdit, String path) {
		// A null path yields the literal "ERROR" rather than a localized message, unlike the
		// not-found case in openXFile.
		if(path == null) {
			return "ERROR";
		}
		// No progress component is passed, so the doc reader's resolver is built from null.
		return openFileWithView(panEdit, path, null);
	}
	
	
	
	
	/** 
	 * 파일을 읽는다.
	 * @param path 읽을 파일의 FullPath 명.
	 * @param c 진행상황을 표시할 view 컴포넌트.
	 */
	public static String openFileWithView(WriteEditorPane writeEditor, String path, JComponent c) {
		if(path == null) {
			return "ERROR";
		}
		
		XFile file = new XFile(path);
		return openXFile(writeEditor, file, c);
	}
	
	/**
	 * 파일을 읽는다. 성공하면 null, 실패하면 오류 메시지를 돌려준다.
	 */
	public static String openXFile(WriteEditorPane writeEditor, XFile xfile, JComponent c) {
		// A missing editor, a missing file object and a nonexistent file all give the not-found
		// message; the path shows as "null" when there is no file object.
		if(writeEditor == null || xfile == null || !xfile.exists()) {
			Object[] filenameParam = {(xfile == null ? "null" : xfile.getPath())};
			System.err.println("File Not Found : " + filenameParam[0]);
			return MessageDialogs.formatMessage("IDMS_ERROR_FILE_NOT_FOUND", filenameParam);
		}
		
		try {
			String lowerPath = xfile.getName().toLowerCase();
			// Empty files go to loadFile before any name or format check, so a zero-length doc or
			// RTF never reaches a filter; loadFile's boolean result is ignored here.
			if(xfile.length() == 0) {
				writeEditor.loadFile(xfile);
			} else if(lowerPath.endsWith(".xml".toLowerCase()) || lowerPath.endsWith(".xmx".toLowerCase())) {
				// Names ending in .xml or .xmx are parsed as XML, and a parse failure surfaces as
				// the SAXException caught below.
				writeEditor.readFile(xfile);
			} else if(DocFormatDetector.isDocFile(xfile)) {	// doc
				DocReader docFilter = new DocReader();
				// The reader turns the binary file into a byte stream for the editor, and its
				// properties and drawing document are fetched only after read returns.
				byte[] bytes = docFilter.read(xfile, new ComponentTextResolver(c));
				writeEditor.loadStreamWithOptions(new ByteArrayInputStream(bytes), docFilter.getProperties(), docFilter.getDrawingDocument());
			} else if(RtfReader.isRtf(xfile.toFile())) {//rtf
				long time = System.currentTimeMillis();
				
				RtfReader read = new RtfReader(xfile.toFile());
				
				byte[] buf = read.getContent();
				Hashtable hash = read.getProperties();
				DrawingDocument doc = read.getDrawingDocument();
				
				// Clears the local reader reference; buf, hash and doc stay held for the load.
				read = null;
				
				writeEditor.loadStreamWithOptions(new ByteArrayInputStream(buf), hash, doc);

				((XMLDocument)writeEditor.getXMLDocument()).completeLoading();
				
				// Elapsed milliseconds cover reading, stream loading and completeLoading.
				time = System.currentTimeMillis()-time;
				System.err.println("file reading time : "+time);
			}
			else if(lowerPath.endsWith(".doc".toLowerCase())) {
				// Reached only for a .doc name that the detector rejected and that is not RTF.
				return MessageDialogs.formatMessage("IDMS_MSG_NOT_SUPPORTED_DOC_VERSION", null);
			}
			else if(lowerPath.endsWith(".hwp".toLowerCase())) {
				// A .hwp file that is neither doc nor RTF is refused with a cannot-edit message.
				return MessageDialogs.formatMessage("IDMS_ERROR_CAN_NOT_EDIT_FILE", null);
			}
			else {
				// A false result skips the success steps after the try block, though the finally
				// block still runs.
				if (!writeEditor.loadFile(xfile)) {
					return CANCEL_TOKEN;
				}
			}
			
			// Each figure is in KB, and the in-use value subtracts the divided totals; e.g. 65536
			// KB total and 20480 KB free give 45056 KB.
			if (Assertions.debug) {
				System.out.println("<< XML 파일 로딩 후..>>");
				System.out.println("Total memory \t: " + (Runtime.getRuntime().totalMemory() / 1024) + "KB");
				System.out.println("Free memory \t: " + (Runtime.getRuntime().freeMemory() / 1024) + "KB");
				System.out.println("사용중인 memory \t: " + (Runtime.getRuntime().totalMemory() / 1024 - Runtime.getRuntime().freeMemory() / 1024) + "KB");
			}
		}
		catch(IOException exception) {
			System.err.println("IOException : " + exception.getMessage()); 
			return MessageDialogs.formatMessage("IDMS_READ_FILE_ERROR", null);
		}
		catch(com.tf.writefilter.doc.DocFilterException exception) {
			exception.printStackTrace();
			// Codes 10 and 11 get their own password messages, wrong password and password needed;
			// any other code is inserted into the generic doc-open message.
			int errCode = exception.getErrorCode();

			if (errCode == 10) {
				return WriteResources2.getString("IDMS_ENCRYPTEDDOC_INCORRECTPASSWD");
			} else if (errCode == 11) {
				return WriteResources2.getString("IDMS_ENCRYPTEDDOC_NEEDPASSWD");
			} else {
		       	Object[] params2 = {new Integer(errCode)};
		        return MessageDialogs.formatMessage("IDMS_OPEN_DOC_FILE_ERROR", params2);
			}
		}
		catch(com.tf.writefilter.xmlmodel.InvalidFormatException exception) {
			System.err.println("InvalidFormatException : " + exception.getMessage()); 
			return MessageDialogs.formatMessage("", null);
		}
		catch(SAXException exception) {
			//xml 해석중 에러가 발생 했을때
			return WriteResources2.getString("IDMS_OPEN_XML_FILE_ERROR").replace("@@FILE@@", xfile.getName());
		}
		catch (com.tf.writefilter.rtf.RtfFormatException e) {
			System.err.println("Rtf file format exception : " + e.getMessage());
			return MessageDialogs.formatMessage("IDMS_READ_FILE_ERROR", null);
		}
		finally {
			// Runs after every outcome, including the early returns inside the try block and from
			// each catch.
			System.gc();
		}
		
		// Reached only on success. What was read (and the header and
		// footer stories the view adds on showing it) is the saved state.
		((XMLDocument)writeEditor.getXMLDocument()).completeLoading();
		writeEditor.validate();
		
		return null;
	}
}
