/*
 * Turns a typed key event into text inserted at the caret of the editor pane. actionPerformed
 * drops events for a disabled or read-only pane, command-key chords, empty strings and control
 * characters. It then tags the pane's input attributes with a script type, the input locale's
 * language and a font hint. Last, it replaces the selection with the typed text, or in overtype
 * mode the next character. A private helper looks for another locale's default font that can show
 * a character.
 */
package com.tf.write.text.xml;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.Locale;

import com.tf.common.font.FontUtil;
import com.tf.common.i18n.CharClassifier;
import com.tf.common.i18n.LocaleNames;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.util.Environment;
import com.tf.write.ModifierKeys;
import com.tf.write.debug.DebugFlags;
import com.tf.write.util.NumberingFormats;
import com.tf.writefilter.xmlmodel.XmlModelIds;

public class DefaultTypedAction extends StyledEditorAction
{
    /**
     * Constructs an DefaultTypedAction.
     */
    public DefaultTypedAction()
    {
        super("default-typed");
    }

    /**
     * <p>The operation to perform when this action is triggered.</p>
     *
     * @param    e                   the action event
     *
     */
    public void actionPerformed(ActionEvent e)
    {
        WriteEditorPane aPane = getEditorPane(e);
        if (aPane != null && e != null)
        {
            if (!aPane.isEditableNow() || 
                    !aPane.isEnabled())
                return;

            String insertedString = e.getActionCommand();
            AttributeSet2 attr = null;

            // metaKey는 일단 skip한다 - ctrl 등으로 동작하는 메크로들이 있을거임
            // Elsewhere Ctrl or Alt is a command key (Ctrl+Alt+1 applies Heading 1), unless AltGr (Alt Graph) gives the character.
            if ((Environment.isMac() && (ModifierKeys.isMetaDown(e) || ModifierKeys.isControlDown(e)))
                    || (!Environment.isMac() && (ModifierKeys.isMetaDown(e) || ModifierKeys.isControlDown(e) || ModifierKeys.isAltDown(e))
                            && (e.getModifiers() & InputEvent.ALT_GRAPH_MASK) == 0))
            {
                return;
            }

            if (insertedString == null || insertedString.length() <= 0) 
                return;
 
            // control code skip
            char insertedChar = insertedString.charAt(0);
            // Only the first character is checked: codes below 0x20 and DEL 0x7F insert nothing
            // here, e.g. a tab (0x09) is dropped.
            if ((insertedChar < 0x20) || (insertedChar == 0x7F))
                return;

            // home key가 입력되는 경우에 대한 처리
            if (TextEditActions.handleHomeKey(e, aPane))
            {
                return;
            }


            // The input attributes are changed in place; each step below writes into this same
            // attribute set.
            attr = getStyledEditorKit(aPane).getInputAttributes();
            Locale locale = NumberingFormats.getInputLocale(aPane);

            // attach language information for xml logic
            byte charType = CharClassifier.classOf(insertedChar);
            // The character's class picks the script type: class 1 gives script 1, class 5 gives
            // script 2, any other class gives script 0; the hint step further down pairs these
            // with "fareast", "cs" and "default".
            if (charType == 1)
            {
                ElementUtil.setScriptType(attr, 1);
            }
            else 
            if (charType == 5)
            {
                ElementUtil.setScriptType(attr, 2);
            }
            else
            {
                ElementUtil.setScriptType(attr, 0);
            }

            String currentLang = null;
            // The input locale's id is looked up for a language name; an unknown id falls back to
            // the entry for id 1033 and, with debug asserts on, prints a stack trace naming the
            // locale.
            String strLang = XmlModelIds.LanguageBase.lookup(LocaleNames.getLocaleId(locale));
            if(strLang == null)
            {
                //잘못된 값이 있으면 en-US 사용하는게 나은 거 같다
                strLang = XmlModelIds.LanguageBase.lookup(1033);
                
                if(DebugFlags.DEBUG_ASSERTS) {
                    Exception e2 = new Exception(">>invalid input locale : " + locale);
                    e2.printStackTrace();
                }
            }
            XmlModelIds.LanguageBase.lookup(1033);
                
            // Each locale group keeps its language in its own attribute (far east, complex script,
            // or the plain language tag); currentLang holds the value found before the update,
            // which the font step below compares against.
            if (LocaleProvider.isFarEast(locale))
            {
                currentLang = (String)attr.getAttribute(XmlAttrName.wFareast);
                if (!strLang.equalsIgnoreCase(currentLang))
                {   
                    // update far east language
                    attr.putAttribute(XmlAttrName.wFareast, strLang);
                }
            }
            else if (LocaleProvider.isComplex(locale))
            {
                currentLang = (String)attr.getAttribute(XmlAttrName.wBidi);
                if (!strLang.equalsIgnoreCase(currentLang))
                {   
                    // update complex language
                    attr.putAttribute(XmlAttrName.wBidi, strLang);
                }
            }
            else
            {
                currentLang = (String)attr.getAttribute(XML.Tag.LANG);
                if (!strLang.equalsIgnoreCase(currentLang))
                {   
                    // update default language
                    attr.putAttribute(XML.Tag.LANG, strLang);
                }                
            }

            // With no previous language, the id 1033 entry stands in, so the comparison below
            // never gets null.
            if (currentLang == null)
                currentLang = XmlModelIds.LanguageBase.lookup(1033);

            String ft = (String)attr.getAttribute(ElementUtil.HINT_KEY);
            int scriptType = ElementUtil.getScriptType(attr);

            // The hint is written only when the script type set above does not already match the
            // locale group; e.g. with a far-east locale a class 1 character keeps its hint, while
            // a character of any other class gets "fareast".
            if (LocaleProvider.isFarEast(locale))
            {
                if (scriptType != 1)
                    attr.putAttribute(ElementUtil.HINT_KEY, "fareast");

                // The font switches to the locale's default only when the run's language differed
                // from currentLang, so typing on in the same language keeps the current font.
                if (!currentLang.equalsIgnoreCase(strLang))
                {
                    String fontName = FontUtil.getDefaultFontName(locale);
                    // 복잡한 처리를 피하기 위해 글꼴을 바로 바꾼다.
                    attr.putAttribute(ElementUtil.FONT_NAME_KEY, fontName);
                }          
            }
            else if (LocaleProvider.isComplex(locale))
            {
                if (scriptType != 2)
                    attr.putAttribute(ElementUtil.HINT_KEY, "cs");

                // complex 언어권에서는 폰트명을 변경하지 않는다.
            }
            else
            {
                if (scriptType != 0)
                    attr.putAttribute(ElementUtil.HINT_KEY, "default");
            }

            // In overtype mode (the Insert key's OverwriteMode) the character takes the place of
            // the one after the caret; a paragraph mark stays.
            int dot = aPane.getSelectionStart();
            // The end offset minus one is the paragraph mark; e.g. in a paragraph spanning 0 to 6,
            // a caret at 2 selects 2 to 3, while a caret at 5 selects nothing and the text is
            // inserted. A non-empty selection is replaced as is.
            if (com.tf.write.OverwriteMode.isOverwriteMode() && dot == aPane.getSelectionEnd()
                    && dot < ((XMLDocument) aPane.getModel()).getParagraphElement(dot).getEndOffset() - 1) {
                aPane.select(dot, dot + 1);
            }
            aPane.replaceSelection(insertedString, true);
        }
    }

    /**
     * 
     * @param charactorAttr
     * @param insertedChar
     */
    private String findFontForChar(AttributeSet2 charactorAttr, char insertedChar) {
        // Returns null when the run has no font name, when its font can show the character or when
        // no fallback can; otherwise tries the Korean, Japanese and Chinese default fonts in that
        // order and returns the first match's name in the default locale.
        String currentFontName = ElementUtil.getRunFontName(charactorAttr);
        if(currentFontName == null)
            return null;

        Font currentFont = FontUtil.createFont(currentFontName, Font.PLAIN, 10.0F);
        if(currentFont != null) {
            if(currentFont.canDisplay(insertedChar))    //- 현재 폰트가 insertedChar을 표현할수 있으면 그대로 사용..
                return null;
                
            Font hangulFont = FontUtil.createFont(FontUtil.getDefaultFontName(Locale.KOREAN), Font.PLAIN, 10.0F);
            if(hangulFont.canDisplay(insertedChar))
                return hangulFont.getFontName(Locale.getDefault());
            
            Font japanFont = FontUtil.createFont(FontUtil.getDefaultFontName(Locale.JAPAN), Font.PLAIN, 10.0F);
            if(japanFont.canDisplay(insertedChar))
                return japanFont.getFontName(Locale.getDefault());
            
            Font chniaFont = FontUtil.createFont(FontUtil.getDefaultFontName(Locale.CHINA), Font.PLAIN, 10.0F);
            if(chniaFont.canDisplay(insertedChar))
                return chniaFont.getFontName(Locale.getDefault());
        }
        
        return null;
    }
}
