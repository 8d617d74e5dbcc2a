package com.tf.write.text.xml;

import java.util.EventListener;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * <p>Document 의 스타일명 Table<br>
 * 스타일명 기반으로 Built-In 스타일 여부를 관리한다.
 */

public class StyleTable
{
    /**
     * Initial capacity of the styles vector only; it is not a limit.
     */
    public static final int DEFAULT_CAPACITY = 156;
    /**
     * Attribute key used to mark a style as built-in; isBuiltIn reads the same key.
     */
    public static final String BUILT_IN_NAME = "Built-In";

    private Vector styles     = new Vector(DEFAULT_CAPACITY);
    /**
     * Sized to the built-in name list, which addBuiltInStyles pushes in full.
     */
    private Vector styleNames = new Vector(BUILT_IN_STYLE_NAMES.length);
    
    protected EventListenerList listenerList = new EventListenerList();
    protected transient ChangeEvent changeEvent = null;
    
    /** 현재 StyleTable 동작하는 Document 객체 */
    DocumentStyles document;
    
    /**
     * 현재 StyleTable 동작하는 Document 객체를 인자로 가진
     * StyleTable 생성자
     * @param document 현재 StyleTable 동작하는 Document 객체 
     */
    public StyleTable(DocumentStyles document)
    {
        this.document = document;
    }
    
    /** 빌트인 스타일 이름들 */
    static final String[] BUILT_IN_STYLE_NAMES = new String[]{
        "Normal",  // basic style
        "heading 1",
        "heading 2",
        "heading 3",
        "Default Paragraph Font", // char
        "No List",     // list
        "Normal Table" // Table    
    };

    /**
     * basic 빌트인 스타일을 추가한다.
     * @param model 진행 상태를 알릴 모델 (null 가능)
     */
    public void addBuiltInStyles(BreakModel model)
    {
        // 전체 빌트인 기능 사용을 위하여 모든 style 들에 마킹한다.
        Vector styleVector = ElementProperties.getVisibleNames(document);
        Style docStyle = null;
        if (model != null) {
            model.start(0);
        }
        for (int i = 0; i < styleVector.size(); i++) {
            docStyle = (Style)(styleVector.elementAt(i));
            // Every visible style of the document is marked built-in, not only those in the name
            // list.
            docStyle.addAttribute(BUILT_IN_NAME, Boolean.TRUE, false);
        }
        
        if (model != null) {
            model.finish();
        }

        // push built-in styles
        for (int i = 0; i < BUILT_IN_STYLE_NAMES.length; i++) {
            // Names are added without a duplicate check, so calling this twice lists each built-in
            // name twice.
            styleNames.add(BUILT_IN_STYLE_NAMES[i]);
        }
        
        document.setBuiltInStylesAdded(true);
    }
    
    /**
     * StyleTable 에 스타일명을 추가한다. <br>
     * 문서에서 해당 스타일명을 가진 스타일이 없다면 무시한다.
     * @param name 추가하고자 하는 스타일명  
     */
    public void addStyle(String name)
    {
        // Names already present are ignored and fire no event; a name with no style in the
        // document only prints a trace.
        if (! styleNames.contains(name)) {
            Style style = document.getStyle(name); 
            if (style != null) {
                styleNames.add(name);
                
                fireStateChanged();
            } else {
                new Exception("그런 스타일 없다...").printStackTrace();
            }
        }

    }
    
    /**
     * StyleTable 에서 스타일명 제거
     * @param name 제거하고자 하는 스타일명  
     */
    public void removeStyle(String name)
    {
        if (styleNames.contains(name)) {
            // Only the first matching entry is removed, so a name added twice through
            // addBuiltInStyles still remains once.
            styleNames.remove(name);
            
            fireStateChanged();
        }
    }

    /**
     * StyleTable 에 특정 스타일명을 가진 스타일이 있는지 판단한다.
     * @param name 판단하고자 하는 스타일명
     * @return true(있을 경우), false(없을 경우)
     */
    public boolean hasStyle(String name) {
        return styleNames.contains(name);
    }

    /**
     * 해당 스타일명을 가진 스타일이 Built-In 스타일인지 판단한다.
     * @param name 판단하고자 하는 스타일명  
     */
    public boolean isBuiltIn(String name)
    {
        return isBuiltIn(document.getStyle(name));
    }
    
    /**
     * True only when the Built-In attribute is defined and holds Boolean.TRUE; a null style, a
     * missing attribute or FALSE all give false.
     */
    public boolean isBuiltIn(Style style)
    {
        Boolean isBuiltIn = null;
        
        if (style != null) {
            // Built-In 속성이 없으면 빌트인 스타일이 아니다.
            if (! style.isDefined(BUILT_IN_NAME)) {
                return false;
            }
            isBuiltIn = (Boolean) style.getAttribute(BUILT_IN_NAME);
            if (isBuiltIn != null && isBuiltIn.booleanValue()) {
                return true;   
            }
            return false;
        }
        
        return false;
    }
    
    public void addChangeListener(ChangeListener l)
    {
        listenerList.add(ChangeListener.class, l);
    }
    public void removeChangeListener(ChangeListener l)
    {
        listenerList.remove(ChangeListener.class, l);
    }
    public ChangeListener[] getChangeListeners()
    {
        return listenerList.getListeners(ChangeListener.class);
    }
    /**
      * Notifies all registered listeners that the model has
      * changed.
      */
    protected void fireStateChanged()
    {
        // Listeners are notified only while document events are enabled or forced; otherwise the
        // change is dropped, not queued.
        if (!document.isEventsEnabled() && !DocumentStyles.isEventsForced(document))
        {
            return;
        }
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                // A single ChangeEvent is created lazily and reused for every later notification.
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }
    public EventListener[] getEventListeners(Class listenerType)
    {
        return listenerList.getListeners(listenerType);
    }
	
}
