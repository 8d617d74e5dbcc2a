/*
 * Connects the XML document model to a WriteEditorPane: each kit owns a selection rule handler, a
 * delegating attribute set and three background workers (action updater, ruler updater,
 * spell-check thread). The constructor builds these unless skipInit is set. installDocument
 * registers them as update, property and model listeners on one pane, and uninstallDocument
 * removes them, interrupts the workers and drops them, so a kit is installed before it is
 * uninstalled. The static findViewType maps a selection to a story type by walking element
 * ancestors. Caret and document-attribute listeners live in EventListenerLists keyed by classes
 * loaded by name on first use.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.event.EventListenerList;

import com.tf.write.debug.Assert;

public class DocumentEditor extends TextEditorKit
{
	private WriteEditorPane document;

	/**
	 * Created once and shared by every instance; getViewFactory hands out this same object.
	 */
	private static final LayoutContext viewFactory = new ViewFactory();

	Element rootElement;
	/**
	 * Both element references are cleared on uninstall and in clone; populateAttributes casts
	 * cachedElement to AttributeSet2 for use as a fallback.
	 */
	Element cachedElement;

	/**
	 * attributes is a DelegatingAttributes built in initAttributes; populateAttributes points its
	 * delegate at tempAttributes.
	 */
	AttributeSet2 attributes;
	AttributeSet2 tempAttributes;

	private SelectionListener ruleHandler;

	AttributeSet2 resultAttributes;
	AttributeSet2 sectionAttributes;
	private IdleEventWaiter actionUpdater;

	private com.tf.write.text.xml.event.CaretUpdateListener caretEventListener;
	private RulerUpdateThread rulerUpdater;
	private com.tf.write.text.xml.event.DocumentAttributesListener documentEventListener;
	private SpellCheckThread outlineUpdater;

	protected EventListenerList caretListeners = new EventListenerList();
	protected EventListenerList documentListeners = new EventListenerList();

	private static final Action[] defaultActions = new Action[] {
			new ApplyFormatAction("font-family-SansSerif", "SansSerif"),
			new ApplyFormatAction("font-family-Monospaced", "Monospaced"),
			new ApplyFormatAction("font-family-Serif", "Serif"),
			new FontSizeAction("font-size-8", 8),
			new FontSizeAction("font-size-10", 10),
			new FontSizeAction("font-size-12", 12),
			new FontSizeAction("font-size-14", 14),
			new FontSizeAction("font-size-16", 16),
			new FontSizeAction("font-size-18", 18),
			new FontSizeAction("font-size-24", 24),
			new FontSizeAction("font-size-36", 36),
			new FontSizeAction("font-size-48", 48),
			new SetIntValueAction("left-justify",
					0),
			new SetIntValueAction("center-justify",
					1),
			new SetIntValueAction("right-justify",
					2), new FontBoldAction(),
			new ItalicAction(), new InsertBreakAction2(), new DefaultTypedAction(),
			new InsertTabAction(), new BackTabAction() };

	// cached listener classes, loaded lazily by name
	static Class caretListenerClass;
	/**
	 * Set without locking; two threads racing on first use just repeat the same Class.forName
	 * lookup.
	 */
	static Class documentListenerClass;

	public DocumentEditor()
	{
		this(false);
	}

	/**
	 * With skipInit true nothing is created: the rule handler, attribute sets and all three
	 * workers stay null; clone fills in only the rule handler, the main attribute sets and those
	 * workers the source already has.
	 */
	public DocumentEditor(boolean skipInit)
	{
		if (!skipInit)
		{
			// The action and ruler updater threads are started inside their init methods, so they
			// run from construction on, before any pane is installed; the spell-check worker is
			// only constructed.
			this.initRuleHandler();
			this.initAttributes();
			this.initActionUpdater();
			this.initResultAttributes();
			this.initRulerUpdater();
			this.initSectionAttributes();
			this.initOutlineUpdater();
		}
	}

	public AttributeSet2 getAttributes()
	{
		return attributes;
	}

	public Element getRootElement()
	{
		return rootElement;
	}

	public Action[] getEditorActions()
	{
		return EditorAction.augmentList(super.getEditorActions(),
				defaultActions);
	}

	public XMLEditorModel createModel()
	{
		return new XMLDocument();
	}

	public void installDocument(WriteEditorPane doc)
	{
		// Stored so getUndoContext and getEditorDocument can reach the pane; it is null again
		// after uninstall.
		this.document = doc;

		doc.addUpdateListener(actionUpdater);
		doc.addPropertyChangeListener(actionUpdater);

		doc.addUpdateListener(ruleHandler);
		doc.addPropertyChangeListener(ruleHandler);

		doc.addUpdateListener(rulerUpdater);
		doc.addPropertyChangeListener(rulerUpdater);

		// The spell-check worker is attached to the model only when the pane already has one, and
		// the cast requires it to be a DocumentListener3.
		if (doc.getModel() != null)
		{

			doc.getModel().addDocumentListener(
					(com.tf.write.text.xml.event.DocumentListener3) outlineUpdater);
		}
		doc.addPropertyChangeListener(outlineUpdater);
		doc.addUpdateListener(outlineUpdater);

		if (doc.getCaret() != null)
		{
		}

	}

	public void uninstallDocument(WriteEditorPane doc)
	{
		this.document = null;

		// Removal mirrors installDocument, listener by listener.
		doc.removeUpdateListener(ruleHandler);
		doc.removePropertyChangeListener(ruleHandler);

		doc.removeUpdateListener(actionUpdater);
		doc.removePropertyChangeListener(actionUpdater);

		doc.removeUpdateListener(rulerUpdater);
		doc.removePropertyChangeListener(rulerUpdater);

		if (doc.getModel() != null)
		{
			doc.getModel().removeDocumentListener(outlineUpdater);
		}
		doc.removePropertyChangeListener(outlineUpdater);
		doc.removeUpdateListener(outlineUpdater);

		rootElement = null;
		cachedElement = null;
		
		// Interrupting and nulling the workers ends them for this kit: afterwards the getters
		// return null and updateRuler has no worker to schedule on.
		actionUpdater.interrupt();
		actionUpdater = null;

		rulerUpdater.interrupt();
		rulerUpdater = null;

		outlineUpdater.interrupt();
		outlineUpdater = null;
	}

	public LayoutContext getViewFactory()
	{
		return viewFactory;
	}

	/**
	 * The clone drops the cached elements and gets its own rule handler and attribute sets. It
	 * also gets its own updater threads where the original has them.
	 */
	public Object clone()
	{
		DocumentEditor clone = (DocumentEditor)super.clone();
		clone.cachedElement = null;
		clone.rootElement = null;
		clone.initRuleHandler();
		clone.initAttributes();
		// A clone of a kit that was uninstalled or built with skipInit gets no workers; otherwise
		// each recreated worker is a new one bound to the clone.
		if (actionUpdater != null)
			clone.initActionUpdater();
		if (rulerUpdater != null)
			clone.initRulerUpdater();
		if (outlineUpdater != null)
			clone.initOutlineUpdater();

		return clone;
	}

	private void initAttributes()
	{
		this.tempAttributes = new StyleAttributes();
		// DelegatingAttributes receives the kit itself; tempAttributes is the set it will delegate
		// to after populateAttributes.
		this.attributes = new DelegatingAttributes(this);
	}

	private void initRuleHandler()
	{
		this.ruleHandler = new SelectionListener(this);
	}

	private void initResultAttributes()
	{
		this.resultAttributes = new StyleAttributes();
	}

	private void initActionUpdater()
	{
		// Daemon status keeps this thread from holding the JVM open, and minimum priority keeps it
		// behind editing work; it is started at once.
		actionUpdater = new IdleEventWaiter(this);
		actionUpdater.setName("ActionUpdate");
		actionUpdater.setDaemon(true);
		actionUpdater.setPriority(Thread.MIN_PRIORITY);
		actionUpdater.start();
	}

	private void initSectionAttributes()
	{
		sectionAttributes = new StyleAttributes();
	}

	private void initRulerUpdater()
	{
		// Same setup as the action updater: named, daemon, lowest priority, started at once.
		rulerUpdater = new RulerUpdateThread(this);
		rulerUpdater.setName("RulerUpdate");
		rulerUpdater.setDaemon(true);
		rulerUpdater.setPriority(Thread.MIN_PRIORITY);
		rulerUpdater.start();
	}

	public SpellCheckThread getOutlineUpdater()
	{
		return outlineUpdater;
	}

	private void initOutlineUpdater()
	{
		// Only constructed here; no name, daemon flag, priority or start call is set in this
		// method.
		outlineUpdater = new SpellCheckThread(this);
	}

	/** The drawing undo context of the installed pane, or null. */
	public UndoContext getUndoContext()
	{
		// The cast requires the pane's undo manager to be an UndoContext; with no pane installed
		// the result is null.
		return document != null ? (UndoContext) document.getUndoManager() : null;
	}

	/**
	 * Same object as getOutlineUpdater.
	 */
	public SpellCheckThread getSpellChecker()
	{
		return outlineUpdater;
	}

	/** The story type at the selection mark..dot (see findViewType). */
	public static ModeType getModeAt(int mark, int dot, EditorComponent editorComp)
	{
		return findViewType(mark, dot, editorComp);
	}

	public IdleEventWaiter getActionUpdater()
	{
		return actionUpdater;
	}

	public RulerUpdateThread getRulerUpdater()
	{
		return rulerUpdater;
	}

	public void updateRuler(ViewController viewController, EditorComponent editorComp)
	{
		// The update runs later on the ruler thread; this only schedules it.
		rulerUpdater.scheduleUpdate();
	}

	public void updateSelection(ViewController viewController, EditorComponent editorComp)
	{
		// Hands the view controller's page count and caret position to the rule handler.
		ruleHandler
				.update(viewController.getPageCount(),
						viewController.getCaretPosition(), editorComp);

	}

	public static ModeType findViewType(int mark, int dot,
			EditorComponent editorComp)
	{
		XMLEditorModel model = editorComp.getModel();

		// Only styled models have character elements to inspect; any other model is OTHER.
		if (model instanceof StyledModel == false)
		{
			return ModeType.OTHER;
		}

		int pos = 0;

		// Position 0 is used as is when both ends are 0; otherwise pos is the lower end, stepped
		// back one when that end's bias is BACKWARD, so the character before it decides. Example:
		// mark 9, dot 5, dot bias BACKWARD gives pos 4.
		if ((mark != 0) || (dot != 0))
		{
			if (mark <= dot)
			{
				pos = mark;
				if (editorComp.getCaret().getMarkBias() == Bias.BACKWARD)
				{
					pos--;
				}
			}
			else
			{
				pos = dot;
				if (editorComp.getCaret().getDotBias() == Bias.BACKWARD)
				{
					pos--;
				}
			}
		}

		Element element = ((StyledModel)model).getCharacterElement(pos);

		// editorComp must be a WriteEditorPane or this cast throws ClassCastException.
		WriteEditorPane writeEditorComp = (WriteEditorPane)editorComp;

		// The walk starts at the parent, so the nearest matching ancestor decides; a text box in a
		// header or footer is edited as that header or footer, whose view stays open.
		for (Element parent = element.getParent(); parent != null; parent = parent
				.getParent())
		{
			// Ancestors with no tag under NAME_KEY yield null and match none of the branches, so
			// the walk moves on.
			XML.Tag type = (XML.Tag)parent.getAttributes().get(
					ElementUtil.NAME_KEY);
			if (type == XML.Tag.AML_CONTENT)
			{
				return ModeType.MAIN;
			}
			else if (type == XML.Tag.FOOTNOTE)
			{
				return ModeType.FOOTNOTE;
			}
			else if (type == XML.Tag.ENDNOTE)
			{
				return ModeType.ENDNOTE;
			}
			else if (type == XML.Tag.TXBX_CONTENT && ((XmlContext2) model).getHeaderFooterAt(pos) == null)
			{
				return ModeType.TEXT_BOX;
			}
			else if (type == XML.Tag.HDR)
			{
				// Header types 1, 2 and 4 select even, first and odd page headers; any other value
				// trips the assertion, and if that does not stop execution the switch ends and the
				// walk continues upward.
				switch (ElementUtil.getHeaderType(parent.getAttributes()))
				{
				case 1:
					return ModeType.EVEN_PAGE_HEADER;
				case 2:
					return ModeType.FIRST_PAGE_HEADER;
				case 4:
					return ModeType.ODD_PAGE_HEADER;
				default:
					Assert.assertTrue(false);
				}
			}
			else if (type == XML.Tag.FTR)
			{
				// Footers use the same 1, 2, 4 mapping, read through getLevelValue.
				switch (ElementUtil.getLevelValue(parent.getAttributes()))
				{
				case 1:
					return ModeType.EVEN_PAGE_FOOTER;
				case 2:
					return ModeType.FIRST_PAGE_FOOTER;
				case 4:
					return ModeType.ODD_PAGE_FOOTER;
				default:
					Assert.assertTrue(false);
				}
			}
		}

		// Reached when no ancestor matched.
		return ModeType.OTHER;
	}

	/**
	 * Prints every key and value of dump to standard error between separator lines, in the table's
	 * key order.
	 */
	private void dumpAttributes(String title, PropertyTable dump)
	{
		Enumeration enu = dump.keys();
		System.err
				.println("===============================" + title);
		while (enu.hasMoreElements())
		{
			Object key = enu.nextElement();
			Object value = dump.get(key);
			System.err.println(key + " = " + value);
		}
		System.err.println("-------------------------------");
	}

	/**
	 * Whatever dump is passed, the method ends by rewiring the kit's own attributes: delegate to
	 * tempAttributes, fallback to cachedElement cast to AttributeSet2, which throws if
	 * cachedElement is non-null and not an AttributeSet2.
	 */
	protected void populateAttributes(Element element, AttributeSet2 dump)
	{
		// Removing dump's own attributes empties it, so nothing from the previous element carries
		// over before the element's attributes are copied in.
		dump.removeAttributes(dump);

		dump.appendFrom(element.getAttributes());
		if (dump instanceof StyleAttributes) { // resolved as the run's own: in a character style, through its paragraph's style
			((StyleAttributes) dump).run = element;
		}
		dump.appendValue(ElementUtil.KIND_KEY);
		dump.appendValue(ElementUtil.ELEMENT_ID_KEY);
		dump.appendValue("$ename");
		dump.appendValue(ElementUtil.COMPOSED_TEXT_KEY);
		dump.appendValue(ElementUtil.DRAWING_OBJECT);

		// Non-field runs drop the field run and runtype keys. Field mark runs (kinds 0, 1 and 2)
		// drop the field keys, the mark included: text typed next to a mark is no mark.
		if (!ElementUtil.isFieldRun(element.getAttributes()))
		{
			dump.appendValue("field run");
			dump.appendValue("runtype");
		}
		else
		{
			FieldInfo2 eflag = ElementUtil.getElementFlag(element
					.getAttributes());

			// A field run without a flag, or with a kind other than 0, 1 or 2, gets none of the
			// four appendValue calls below.
			if (eflag != null)
			{
				if (eflag.getKind() == 2
						|| eflag.getKind() == 1
						|| eflag.getKind() == 0)
				{
					dump.appendValue("field_instruction");

					dump.appendValue("field run");
					dump.appendValue(ElementUtil.FIELD_DATA_KEY);
					dump.appendValue(ElementUtil.FIELD_INFO_KEY);
				}
			}
		}

		dump.appendValue(ElementUtil.RUN_PROPERTIES_KEY);

		dump.appendValue("field nest level");

		dump.appendValue("visible");

		((DelegatingAttributes)this.attributes).fallbackAttributes = (AttributeSet2)this.cachedElement;
		((DelegatingAttributes)this.attributes).delegate = this.tempAttributes;
	}

	/**
	 * Unlike populateAttributes, dump is not emptied first, so keys from earlier calls remain
	 * unless the element overwrites them.
	 */
	protected void populateCharacterAttributes(Element element, AttributeSet2 dump)
	{
		dump.setParent(dump);

		dump.appendFrom(element.getAttributes());
	}

	public void addCaretListener(
			com.tf.write.text.xml.event.CaretUpdateListener listener)
	{
		// The listener class is loaded and cached on first use, and every add, remove, get and
		// fire call keys on that same Class object.
		caretListeners.add((caretListenerClass == null ? (caretListenerClass = loadClass("com.tf.write.text.xml.event.CaretUpdateListener"))
				: caretListenerClass), listener);
	}

	public void removeCaretListener(
			com.tf.write.text.xml.event.CaretUpdateListener listener)
	{
		caretListeners
				.remove(
						(caretListenerClass == null ? (caretListenerClass = loadClass("com.tf.write.text.xml.event.CaretUpdateListener"))
								: caretListenerClass), listener);
	}

	public com.tf.write.text.xml.event.CaretUpdateListener[] getCaretListeners()
	{
		return (com.tf.write.text.xml.event.CaretUpdateListener[])caretListeners
				.getListeners((caretListenerClass == null ? (caretListenerClass = loadClass("com.tf.write.text.xml.event.CaretUpdateListener"))
						: caretListenerClass));
	}

	protected void fireCaretUpdate()
	{
		Object[] list = caretListeners.getListenerList();
		// EventListenerList stores class and listener in alternating slots; walking from the last
		// pair down by two notifies the most recently added listener first and reads only
		// listeners registered under the caret class.
		for (int i = list.length - 2; i >= 0; i -= 2)
		{
			if (list[i] == (caretListenerClass == null ? (caretListenerClass = loadClass("com.tf.write.text.xml.event.CaretUpdateListener"))
					: caretListenerClass))
			{
				((com.tf.write.text.xml.event.CaretUpdateListener)list[i + 1])
						.caretUpdate();
			}
		}
	}

	/**
	 * Like populateCharacterAttributes and populateSectionAttributes, this copies without clearing
	 * dump first.
	 */
	protected void populateParagraphAttributes(Element element, AttributeSet2 dump)
	{
		dump.setParent(dump);

		dump.appendFrom(element.getAttributes());
	}

	protected void populateSectionAttributes(Element element, AttributeSet2 dump)
	{
		dump.setParent(dump);

		dump.appendFrom(element.getAttributes());
	}

	public void addDocumentListener(
			com.tf.write.text.xml.event.DocumentAttributesListener listener)
	{
		documentListeners
				.add(
						(documentListenerClass == null ? (documentListenerClass = loadClass("com.tf.write.text.xml.event.DocumentAttributesListener"))
								: documentListenerClass), listener);
	}

	public void removeDocumentListener(
			com.tf.write.text.xml.event.DocumentAttributesListener listener)
	{
		documentListeners
				.remove(
						(documentListenerClass == null ? (documentListenerClass = loadClass("com.tf.write.text.xml.event.DocumentAttributesListener"))
								: documentListenerClass), listener);
	}

	public com.tf.write.text.xml.event.DocumentAttributesListener[] getDocumentListeners()
	{
		return (com.tf.write.text.xml.event.DocumentAttributesListener[])documentListeners
				.getListeners((documentListenerClass == null ? (documentListenerClass = loadClass("com.tf.write.text.xml.event.DocumentAttributesListener"))
						: documentListenerClass));
	}

	protected void fireDocumentUpdate(PropertyTable changedAttr,
			boolean isFontChanged, boolean isFontSizeChanged,
			boolean isParagraphAlignChanged, boolean isLineSpacingChanged)
	{

		Object[] list = documentListeners.getListenerList();
		// Same backward pair walk as fireCaretUpdate; the four flags are passed to each listener
		// unchanged.
		for (int i = list.length - 2; i >= 0; i -= 2)
		{
			if (list[i] == (documentListenerClass == null ? (documentListenerClass = loadClass("com.tf.write.text.xml.event.DocumentAttributesListener"))
					: documentListenerClass))
			{
				((com.tf.write.text.xml.event.DocumentAttributesListener)list[i + 1])
						.attributesChanged(changedAttr, isFontChanged, isFontSizeChanged,
								isParagraphAlignChanged, isLineSpacingChanged);
			}
		}
	}

	/**
	 * Null while no pane is installed.
	 */
	static WriteEditorPane getEditorDocument(DocumentEditor documentedit)
	{
		return documentedit.document;
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			// Turning the checked exception into an error lets the inline lookups in the listener
			// methods run without try blocks.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
