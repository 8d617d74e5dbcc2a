package com.tf.write.text.xml;

/**
 * This class holds the information about the ole object.
 */
public class OleObjectInfo {
    
	/** the value indicating that the type of the ole object is embed */
	public static final int TYPE_EMBED = 0;
	/** the value indicating that the type of the ole object is link */
	public static final int TYPE_LINK = 1;
	/** the value indicating that the type of the ole object is autolink */
	public static final int TYPE_AUTO_LINK = 2;
	/** the value indicating that the type of the ole object is subscriber */
	public static final int TYPE_SUBSCRIBER = 3;
	/** the value indicating that the type of the ole object is publisher */
	public static final int TYPE_PUBLISHER = 4;
	/** the value indicating that the type of the ole object is ic embed */
	public static final int TYPE_IC_EMBED = 5;
	/** the value indicating that the type of the ole object is html */
	public static final int TYPE_HTML = 6;
	/** the value indicating that there is no ole object or a invalid value */
	public static final int TYPE_NONE = 7;
	
	public static final String[] TYPE_NAMES = {"Embed","Link","AutoLink","Subscriber",
		"Publisher","IcEmbed","Html",""};
	
	/** the id of the ole object */
	private String objectId;
	/** the object number of the ole object */
	private long objectNumber;
	/** the type of the ole object */
	private int type = TYPE_EMBED;
	
	public OleObjectInfo(String id, long number, int type) {
		this.objectId = id;
		this.objectNumber = number;
		this.type = type;
	}
	
	public OleObjectInfo(String id, long number) {
		this.objectId = id;
		this.objectNumber = number;
	}
	
	/**
	 * Get the object id.
	 *
	 * @return	object id
	 */
	public String getObjectId() {
		return objectId;
	}
	
	/**
	 * Set the object id of this ole object.
	 *
	 * @param _id	the object id of this ole object.
	 */
	public void setObjectId(String _id) {
		this.objectId = _id;
	}
	
	/**
	 * Get the object number.
	 *
	 * @return	object number
	 */
	public long getObjectNumber() {
		return objectNumber;
	}
	
	/**
	 * Set the object number of this ole object.
	 *
	 * @param _number	the object number of this ole object.
	 */
	public void setObjectNumber(long _number) {
		this.objectNumber = _number;
	}
	
	/**
	 * Get the type of the ole object.
	 *
	 * @return	the type of the ole object.
	 */
	public int getType() {
		return this.type;
	}
	
	/**
	 * Set the type of this ole object.
	 *
	 * @param _type	the type of this ole object.
	 */
	public void setType(int _type) {
		this.type = _type;
	}
	
	public String toString() {
		return "[ObjectID]" + objectId + ":[Type]" + TYPE_NAMES[type];
	}

	public int getObjectType() {
		return getType();
	}

	/** The name of the object's storage among the document's OLE objects: its id. */
	public String getStorageName() {
		return getObjectId();
	}
}
