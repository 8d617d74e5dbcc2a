/*
 * Each node holds its host, name, source range, first error and two flags. The static parser works
 * token by token: parseToken skips blanks, turns a begin mark into a whole field via parseNested
 * and createNamed, separator and end marks into SeparatorField and EndField, a backslash into a
 * switch, a quote into text, and other characters into words or formula tokens. Field factories
 * read the rest of their field from the same cursor. Tokens handed back go on a static stack that
 * every parse in the process shares, so it must be cleared before a new parse.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.WritePanelContainer;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ListEntry;

import java.util.Stack;

/**
 * A node of a parsed field: a whole field, a switch, an operator or a piece of text. The static
 * part is the field parser: it reads one token at a time from a {@link FieldCursor} and creates
 * the field object that a field name stands for.
 */
public abstract class FieldResult {

	/** Tokens read ahead and handed back to the parse loop of the enclosing field. */
	private static final Stack<FieldResult> stack = new Stack<FieldResult>();

	/**
	 * One CommaToken, shared by every caller of getInstance.
	 */
	private static final FieldResult instance = new CommaToken();

	private final WriteHost host;
	private final String name;
	private final FieldPosition position;
	private FieldException error;
	/**
	 * Set by setInResult and read back through isHidden.
	 */
	private boolean inResult;
	/**
	 * Nodes start active; only setActive changes this.
	 */
	private boolean active = true;

	public FieldResult(WriteHost host, String name, FieldPosition position) {
		this.host = host;
		this.name = name;
		this.position = position;
	}

	/**
	 * Returns the value of this node; with update true the result is also written into the
	 * document.
	 */
	public abstract String evaluate(boolean update) throws FieldException;

	/**
	 * resolveValue, getText and toText all return evaluate(update) here, so overriding evaluate
	 * alone changes all three.
	 */
	public String resolveValue(boolean update) throws FieldException {
		return evaluate(update);
	}

	public String getText(boolean update) throws FieldException {
		return evaluate(update);
	}

	public String toText(boolean update) throws FieldException {
		return evaluate(update);
	}

	/** A field whose page count changed is evaluated again into the document. */
	public void setNeedsRefresh(boolean refresh) throws FieldException {
		// With false nothing happens; with true the field is evaluated into the document and the
		// returned text is dropped.
		if (refresh)
			evaluate(true);
	}

	public String getName() {
		return name;
	}

	public WriteHost getHost() {
		return host;
	}

	public FieldPosition getPosition() {
		return position;
	}

	public FieldPosition getFieldPosition() {
		return position;
	}

	/** The editor of the host's active document. */
	public WriteEditorPane getPane() {
		// getEditor, getController and getDocumentModel all return this same pane.
		return host.getCommandSet().getDocument();
	}

	public WriteEditorPane getEditor() {
		return getPane();
	}

	public WriteEditorPane getController() {
		return getPane();
	}

	public WriteEditorPane getDocumentModel() {
		return getPane();
	}

	public Context getContext() {
		// Each call wraps the host's command set in a new Context.
		return new Context(host.getCommandSet());
	}

	public boolean hasError() {
		return error != null;
	}

	public FieldException getError() {
		return error;
	}

	public void setError(FieldException error) {
		// Overwrites any earlier error, and null clears it, unlike handleError.
		this.error = error;
	}

	/** Keeps the first error only. */
	public void handleError(FieldException error) {
		if (this.error == null)
			this.error = error;
	}

	public boolean isOperator() {
		return false;
	}

	/** Operators go into a formula's expression as they are; other items are evaluated first. */
	public boolean isLiteral() {
		// In this class isOperator, and so isLiteral and isPlainText, are false; a subclass that
		// overrides isOperator changes all three.
		return isOperator();
	}

	public boolean isPlainText() {
		return isLiteral();
	}

	/** A structural mark cannot stand as the argument of a switch. */
	public boolean isValid() {
		// The literal is the receiver of equals, so a null name counts as valid.
		return !"_END".equals(name) && !"_SEPARATE".equals(name);
	}

	/** Items after the separator belong to the shown result, not to the field code. */
	public void setInResult(boolean inResult) {
		this.inResult = inResult;
	}

	public boolean isHidden() {
		return inResult;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	//
	// PARSER
	//
	// /////////////////////////////////////////////////////////////////////////////////////////

	public static FieldResult getInstance() {
		return instance;
	}

	public static boolean isStackEmpty() {
		return stack.isEmpty();
	}

	public static FieldResult popStack() {
		// java.util.Stack.pop throws EmptyStackException on an empty stack; check isStackEmpty
		// first.
		return stack.pop();
	}

	public static void pushStack(FieldResult field) {
		stack.push(field);
	}

	/** Drops the tokens left over from an earlier parse. */
	public static void clearStack() {
		stack.clear();
	}

	/**
	 * reset, prepare, resetParser, initialize, resetCache, ensureLoaded and loadAvailableFields
	 * all do nothing but clear the stack.
	 */
	public static void reset() {
		clearStack();
	}

	public static void prepare() {
		clearStack();
	}

	public static void resetParser() {
		clearStack();
	}

	public static void initialize() {
		clearStack();
	}

	public static void resetCache() {
		clearStack();
	}

	public static void ensureLoaded() {
		clearStack();
	}

	public static void loadAvailableFields() {
		clearStack();
	}

	/**
	 * Reads the next token. At a begin mark the whole field is read and returned as the field
	 * object its name stands for.
	 */
	public static FieldResult parse(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		// Mode 0 with the flag off; parseNext, createField and the other static aliases below all
		// come here.
		return parseToken(cursor, host, context, 0, false);
	}

	public static FieldResult parseNext(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		return parse(cursor, host, context);
	}

	public static FieldResult createField(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		return parse(cursor, host, context);
	}

	public static FieldResult create(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		return parse(cursor, host, context);
	}

	public static FieldResult resolve(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		return parse(cursor, host, context);
	}

	public static FieldResult parseField(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		return parse(cursor, host, context);
	}

	public static FieldResult getResult(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		return parse(cursor, host, context);
	}

	public static FieldResult evaluate(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		return parse(cursor, host, context);
	}

	/**
	 * Reads one token. Mode 0 reads field code (words, quoted text, switches, nested fields);
	 * modes 1 and 2 read a formula, where operators, numbers and functions are tokens, and in
	 * mode 2 (inside a function) a comma separates the arguments. Returns null when only blanks
	 * are left.
	 */
	public static FieldResult parseToken(FieldCursor cursor, WriteHost host, CharFlagMap context,
			int mode, boolean flag) throws FieldException {
		char c;
		int mark;
		// A character carrying a mark is never skipped, even if it is whitespace, since marks open
		// and close fields.
		do {
			if (!cursor.hasNext())
				return null;
			c = cursor.next();
			mark = markAt(cursor);
		} while (mark < 0 && Character.isWhitespace(c));

		FieldPosition range = cursor.getRange();
		// Marks are checked before the character itself, so a mark run is never read as text.
		if (mark == 0)
			return parseNested(cursor, host);
		if (mark == 1)
			return new SeparatorField(host, markInfo(cursor), range);
		if (mark == 2)
			return new EndField(host, markInfo(cursor), range);

		if (c == '\\')
			return parseSwitch(cursor, host, context);
		if (c == '"')
			return new TextField2(host, readQuoted(cursor), range);
		// In field code a token runs to the next blank, quote or mark: "abc def" gives "abc", and
		// the next call skips the blank and gives "def".
		if (mode == 0)
			return new TextField2(host, c + readWord(cursor), range);

		// formula
		if (OperatorToken.isOperatorChar(c) || OperatorToken.isParenthesis(c))
			return new OperatorToken(host, String.valueOf(c), cursor);
		// Outside mode 2 the separator character is no token of its own and falls through to the
		// name or number reading below.
		if (c == FormulaFunction.SEPARATOR && mode == 2)
			return new CommaToken();
		if (Character.isLetter(c)) {
			StringBuffer name = new StringBuffer().append(c);
			while (cursor.hasNext()) {
				char n = cursor.next();
				// A name is a letter followed by letters, digits and underscores; the character
				// that ends it is handed back with previous.
				if (markAt(cursor) < 0 && (Character.isLetterOrDigit(n) || n == '_')) {
					name.append(n);
					continue;
				}
				cursor.previous();
				break;
			}
			// nextIs consumes the "(", so the cursor is past it when FormulaFunction.create is
			// called; "SUM (1)" is a function, a bare "SUM" is text.
			if (nextIs(cursor, '('))
				return FormulaFunction.create(host, name.toString(), cursor);
			return new TextField2(host, name.toString(), range);
		}
		// Any other character starts a number and is kept as read; digits and dots follow, and
		// commas too in mode 1. In mode 1, "1,250.5*2" gives "1,250.5" with "*" handed back; in
		// mode 2, "1,5" gives "1" and leaves the comma to the next call.
		StringBuffer number = new StringBuffer().append(c);
		while (cursor.hasNext()) {
			char n = cursor.next();
			if (markAt(cursor) < 0 && (Character.isDigit(n) || n == '.' || (n == ',' && mode == 1))) {
				number.append(n);
				continue;
			}
			cursor.previous();
			break;
		}
		return new TextField2(host, number.toString(), range);
	}

	/** Skips blanks; when the next character is c it is consumed and true is returned. */
	private static boolean nextIs(FieldCursor cursor, char c) {
		// The start is saved so that a miss puts the cursor back before the skipped blanks as
		// well.
		int start = cursor.getPosition();
		while (cursor.hasNext()) {
			char n = cursor.next();
			if (markAt(cursor) < 0 && Character.isWhitespace(n))
				continue;
			if (markAt(cursor) < 0 && n == c)
				return true;
			break;
		}
		cursor.setPosition(start);
		return false;
	}

	private static FieldResult parseSwitch(FieldCursor cursor, WriteHost host, CharFlagMap context)
			throws FieldException {
		// A backslash at the very end of the text is an unknown-switch error.
		if (!cursor.hasNext())
			throw new FieldException(1, FieldException.UNKNOWN_SWITCH_ERROR);
		// Reads the character after the backslash and steps back, so SwitchField.parseSwitch sees
		// the cursor unchanged.
		char c = cursor.next();
		cursor.previous();
		if (SwitchField.isSwitchChar(c))
			return SwitchField.parseSwitch(cursor, host, context);
		// Consumes the switch character for the SpecificSwitchField built below.
		cursor.next();
		FieldResult argument = null;
		// Only characters flagged in context take an argument; with a null context none do.
		if (context != null && context.getFlag(c)) {
			argument = parseToken(cursor, host, context, 0, false);
			// A separator or end mark met as the argument, as when a flagged switch is last in the
			// field code, is handed back to the enclosing field's loop and the switch keeps no
			// argument.
			if (argument != null && !argument.isValid()) {
				pushStack(argument);
				argument = null;
			}
		}
		return new SpecificSwitchField(host, c, argument, cursor.getRange());
	}

	/** Reads a quoted text; a backslash makes the next character plain (\" and \\). */
	private static String readQuoted(FieldCursor cursor) {
		StringBuffer text = new StringBuffer();
		while (cursor.hasNext()) {
			char c = cursor.next();
			// A mark ends the text without being consumed, so an unclosed quote stops at the
			// field's end mark instead of swallowing it.
			if (markAt(cursor) >= 0) {
				cursor.previous();
				break;
			}
			// The closing quote is consumed but not kept.
			if (c == '"')
				break;
			if (c == '\\' && cursor.hasNext()) {
				c = cursor.next();
				// A backslash just before a mark is kept as text, and the mark is left for the
				// caller.
				if (markAt(cursor) >= 0) {
					cursor.previous();
					text.append('\\');
					break;
				}
				// Only \" and \\ lose the backslash; any other pair is kept whole, so the input
				// a\"b\n gives a"b\n.
				if (c != '"' && c != '\\')
					text.append('\\');
			}
			text.append(c);
		}
		return text.toString();
	}

	/** Reads the rest of a word, up to a blank, a quote or a mark. */
	private static String readWord(FieldCursor cursor) {
		StringBuffer text = new StringBuffer();
		while (cursor.hasNext()) {
			char c = cursor.next();
			// The ending character is handed back, so the caller still sees the blank, quote or
			// mark.
			if (markAt(cursor) >= 0 || Character.isWhitespace(c) || c == '"') {
				cursor.previous();
				break;
			}
			text.append(c);
		}
		return text.toString();
	}

	/** Reads the field name after the begin mark at the cursor and creates the field. */
	private static FieldResult parseNested(FieldCursor cursor, WriteHost host) throws FieldException {
		// Taken before the cursor moves, while it is still on the begin mark's run.
		FieldInfo2 beginMark = markInfo(cursor);
		String name = "";
		while (cursor.hasNext()) {
			char c = cursor.next();
			// A mark before any name, as in an empty field, leaves the empty name.
			if (markAt(cursor) >= 0) {
				cursor.previous();
				break;
			}
			if (Character.isWhitespace(c))
				continue;
			// "=" is a name on its own with only that character consumed, so "=2+3" and "= 2+3"
			// both give "=" and leave the formula to FormulaField2.
			if (c == '=') {
				name = "=";
			} else if (c != '\\' && c != '"') {
				name = c + readWord(cursor);
			} else {
				// A switch or quote where the name should be gives the empty name, and the
				// character is handed back for the factory to read.
				cursor.previous();
			}
			break;
		}
		return createNamed(name, cursor, host, beginMark);
	}

	private static FieldResult createNamed(String name, FieldCursor cursor, WriteHost host,
			FieldInfo2 mark) throws FieldException {
		// Matching ignores case, so "page" and "Page" both reach PageField; the names listed here
		// win over a bookmark of the same name.
		switch (name.toUpperCase()) {
		case "=": return FormulaField2.create(cursor, host, mark);
		case "AUTHOR": return AuthorField.create(cursor, host, mark);
		case "COMMENTS": return CommentsField.create(cursor, host, mark);
		case "CREATEDATE": return CreateDateField.create(cursor, host, mark);
		case "DATE": return DateField.create(cursor, host, mark);
		case "DOCPROPERTY": return DocPropertyField.create(cursor, host, mark);
		case "EDITTIME": return EditTimeField.create(cursor, host, mark);
		case "FILENAME": return FileNameField.create(cursor, host, mark);
		case "FILESIZE": return FileSizeField.create(cursor, host, mark);
		case "HYPERLINK": return HyperlinkField.create(cursor, host, mark);
		case "INFO": return InfoField.create(cursor, host, mark);
		case "KEYWORDS": return KeywordsField.create(cursor, host, mark);
		case "NOTEREF": return NoteRefField.create(cursor, host, mark);
		case "NUMPAGES": return NumPagesField.create(cursor, host, mark);
		case "NUMWORDS": return NumWordsField.create(cursor, host, mark);
		// PAGE alone also gets the start of the cursor's range.
		case "PAGE": return PageField.create(cursor, host, mark, cursor.getRange().start);
		case "PAGEREF": return PageRefField.create(cursor, host, mark);
		case "PRINTDATE": return PrintDateField.create(cursor, host, mark);
		case "REF": return createRef(cursor, host, mark);
		case "SAVEDATE": return SaveDateField.create(cursor, host, mark);
		case "SEQ": return SeqField.create(cursor, host, mark);
		case "STYLEREF": return StyleRefField2.create(cursor, host, mark);
		case "SUBJECT": return SubjectField.create(cursor, host, mark);
		case "SYMBOL": return SymbolField.create(cursor, host, mark);
		case "TC": return TocEntryField.create(cursor, host, mark);
		case "TEMPLATE": return TemplateField.create(cursor, host, mark);
		case "TIME": return TimeField.create(cursor, host, mark);
		case "TITLE": return TitleField.create(cursor, host, mark);
		case "TOC": return TocField.create(cursor, host, mark);
		default:
			// A name that getFieldType knows but that has no case above becomes a
			// NotImplementedField; anything else that is not an existing bookmark becomes an
			// UnknownField, and the empty name never reaches the bookmark lookup.
			if (AbstractField.getFieldType(name) >= 0)
				return NotImplementedField.create(cursor, host, mark, name);
			if (name.length() > 0 && new BookmarkManager(host.getCommandSet().getDocument()).hasBookmark(name))
				return createBookmarkRef(cursor, host, mark, name);
			return UnknownField.create(cursor, host, mark, name);
		}
	}

	/**
	 * A REF field: the text of the bookmark its first argument names, as a bookmark's
	 * name standing alone as a field shows it.
	 */
	private static FieldResult createRef(FieldCursor cursor, WriteHost host, FieldInfo2 mark)
			throws FieldException {
		// The name is read as one mode 0 token with no switch flags, so "REF intro" names "intro";
		// a mark in its place is handed back and the name is left empty.
		FieldResult name = parseToken(cursor, host, null, 0, false);
		if (name != null && !name.isValid()) {
			pushStack(name);
			name = null;
		}
		String bookmark = name == null ? "" : name.evaluate(false);
		return createBookmarkRef(cursor, host, mark, bookmark);
	}

	/**
	 * A field showing the text of the bookmark; an error when there is no such bookmark, or when
	 * the field lies inside it (its text would hold the field, read again without end).
	 */
	private static FieldResult createBookmarkRef(FieldCursor cursor, WriteHost host, FieldInfo2 mark,
			String bookmark) throws FieldException {
		// Errors are recorded on the field through handleError instead of being thrown, so the
		// caller always gets a field.
		FieldResult field = BookmarkField.create(cursor, host, mark, bookmark);
		// A new BookmarkManager is built on the active document for each call.
		ListEntry entry = new BookmarkManager(host.getCommandSet().getDocument()).getBookmark(bookmark);
		FieldPosition range = cursor.getRange();
		// Both comparisons are strict: getType 10, getLevel 50 and a range of 20 to 30 give
		// error22, while a range starting at 10 fails the test and the resolve check runs next.
		if (entry != null && entry.getType() < range.start && range.end < entry.getLevel())
			field.handleError(new FieldException(1, FieldException.error22));
		else if (AbstractField.resolveBookmark(bookmark, host) == null)
			field.handleError(new FieldException(1, FieldException.error7));
		return field;
	}

	/** The mark kind of the run at the cursor (0 begin, 1 separator, 2 end), or -1. */
	private static int markAt(FieldCursor cursor) {
		FieldInfo2 mark = markInfo(cursor);
		return mark == null ? -1 : mark.getKind();
	}

	private static FieldInfo2 markInfo(FieldCursor cursor) {
		Element run = cursor.getElement();
		// With no element at the cursor there is no mark; otherwise the mark is the flag stored in
		// that element's attributes.
		return run == null ? null : ElementUtil.getElementFlag(run.getAttributes());
	}

	/** The document a field belongs to, reached through its host's panel container. */
	public static final class Context {
		/**
		 * The command set handed over by getContext.
		 */
		private final WritePanelContainer host;

		Context(WritePanelContainer host) {
			this.host = host;
		}

		public WritePanelContainer getHost() {
			return host;
		}
	}
}
