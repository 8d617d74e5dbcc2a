/*
 * Defines a fixed set of attribute-name tokens, each a distinct object wrapping the exact
 * attribute text, with its prefix, that toString returns (wVal gives "w:val"). Callers name
 * attributes through these constants rather than raw strings. Since equals and hashCode are not
 * overridden, two tokens match only when they are the same object. Alias fields near the end reuse
 * existing objects under other names, and ALL_NAMES gathers the tokens into one package-visible
 * array in its own order. Static initialisation follows textual order, so the aliases and the
 * array must stay below every constant they reference.
 */
package com.tf.write.text.xml;

/**
 * Attribute names read from WordML documents.
 */
public final class XmlAttrName {
    /**
     * Every token stores the full qualified text, so xmlnsW.toString() gives "xmlns:w"; nothing in
     * this class strips or adds a prefix.
     */
    public static final XmlAttrName xmlnsW = new XmlAttrName("xmlns:w"
    );
    public static final XmlAttrName xmlnsV = new XmlAttrName("xmlns:v"
    );
    public static final XmlAttrName xmlnsW10 = new XmlAttrName("xmlns:w10"
    );
    public static final XmlAttrName xmlnsSL = new XmlAttrName("xmlns:SL"
    );
    public static final XmlAttrName xmlnsAml = new XmlAttrName("xmlns:aml"
    );
    public static final XmlAttrName xmlnsWx = new XmlAttrName("xmlns:wx"
    );
    public static final XmlAttrName xmlnsO = new XmlAttrName("xmlns:o"
    );
    public static final XmlAttrName xmlnsDt = new XmlAttrName("xmlns:dt"
    );
    /**
     * The xml prefix is the one reserved by the XML standard, so none of the xmlns tokens above
     * declares it.
     */
    public static final XmlAttrName xmlSpace = new XmlAttrName("xml:space"
    );
    /**
     * wAscii through wCs are four separate objects with distinct texts; since identity decides
     * equality, a lookup by one never finds a value stored under another.
     */
    public static final XmlAttrName wAscii = new XmlAttrName("w:ascii"
    );
    public static final XmlAttrName wFareast = new XmlAttrName("w:fareast"
    );
    public static final XmlAttrName wHAnsi = new XmlAttrName("w:h-ansi"
    );
    public static final XmlAttrName wCs = new XmlAttrName("w:cs"
    );
    /**
     * The alias name declared below refers to this same object.
     */
    public static final XmlAttrName wName = new XmlAttrName("w:name"
    );
    /**
     * ColorHandler reads a color element's value through this token; the aliases VAL and val are
     * this same object, so a value stored under any of the three is reached through the others.
     */
    public static final XmlAttrName wVal = new XmlAttrName("w:val"
    );
    /**
     * wUsb0 to wCsb1 keep their hyphenated texts exactly, "w:usb-0" through "w:csb-1"; the hyphen
     * is part of the stored text, not something this class interprets.
     */
    public static final XmlAttrName wUsb0 = new XmlAttrName("w:usb-0"
    );
    public static final XmlAttrName wUsb1 = new XmlAttrName("w:usb-1"
    );
    public static final XmlAttrName wUsb2 = new XmlAttrName("w:usb-2"
    );
    public static final XmlAttrName wUsb3 = new XmlAttrName("w:usb-3"
    );
    public static final XmlAttrName wCsb0 = new XmlAttrName("w:csb-0"
    );
    public static final XmlAttrName wCsb1 = new XmlAttrName("w:csb-1"
    );
    /**
     * Camel-case texts such as "w:defLockedState" and "w:latentStyleCount" keep their case; a
     * lower-case spelling would be a different string.
     */
    public static final XmlAttrName wDefLockedState = new XmlAttrName("w:defLockedState"
    );
    public static final XmlAttrName wLatentStyleCount = new XmlAttrName("w:latentStyleCount"
    );
    /**
     * Aliased as TYPE below; it is neither the unprefixed type token (text "type") that wrapType
     * aliases nor objType (text "Type").
     */
    public static final XmlAttrName wType = new XmlAttrName("w:type"
    );
    public static final XmlAttrName wDefault = new XmlAttrName("w:default"
    );
    public static final XmlAttrName wStyleId = new XmlAttrName("w:styleId"
    );
    /**
     * A separate token from wVal: the texts differ only in prefix, "wx:val" against "w:val", and
     * the two objects never compare equal.
     */
    public static final XmlAttrName wxVal = new XmlAttrName("wx:val"
    );
    public static final XmlAttrName wBidi = new XmlAttrName("w:bidi"
    );
    public static final XmlAttrName wW = new XmlAttrName("w:w"
    );
    public static final XmlAttrName wPercent = new XmlAttrName("w:percent"
    );
    public static final XmlAttrName wHint = new XmlAttrName("w:hint"
    );
    /**
     * wTop, wRight, wBottom, wLeft, wHeader, wFooter and wGutter each get an upper-case alias
     * below (TOP, RIGHT and so on) that is the same object.
     */
    public static final XmlAttrName wTop = new XmlAttrName("w:top"
    );
    public static final XmlAttrName wRight = new XmlAttrName("w:right"
    );
    public static final XmlAttrName wBottom = new XmlAttrName("w:bottom"
    );
    public static final XmlAttrName wLeft = new XmlAttrName("w:left"
    );
    /**
     * HEADER aliases this prefixed token, "w:header", not the unprefixed header token declared
     * further down.
     */
    public static final XmlAttrName wHeader = new XmlAttrName("w:header"
    );
    public static final XmlAttrName wFooter = new XmlAttrName("w:footer"
    );
    public static final XmlAttrName wGutter = new XmlAttrName("w:gutter"
    );
    public static final XmlAttrName wSpace = new XmlAttrName("w:space"
    );
    /**
     * The field names drop the hyphens while the texts keep them, so wLinePitch prints
     * "w:line-pitch" and wCharSpace prints "w:char-space".
     */
    public static final XmlAttrName wLinePitch = new XmlAttrName("w:line-pitch"
    );
    public static final XmlAttrName wCharSpace = new XmlAttrName("w:char-space"
    );
    public static final XmlAttrName wGrammar = new XmlAttrName("w:grammar"
    );
    public static final XmlAttrName wH = new XmlAttrName("w:h"
    );
    public static final XmlAttrName wPos = new XmlAttrName("w:pos"
    );
    public static final XmlAttrName spidmax = new XmlAttrName("spidmax"
    );
    public static final XmlAttrName data = new XmlAttrName("data"
    );
    /**
     * The field is called newValue because new is a Java keyword; its text is still the bare
     * "new", and oldValue's is "old".
     */
    public static final XmlAttrName newValue = new XmlAttrName("new"
    );
    public static final XmlAttrName oldValue = new XmlAttrName("old"
    );
    /**
     * start and end hold the bare texts "start" and "end"; wStart, declared later with text
     * "w:start", is a different token.
     */
    public static final XmlAttrName start = new XmlAttrName("start"
    );
    public static final XmlAttrName end = new XmlAttrName("end"
    );
    public static final XmlAttrName idref = new XmlAttrName("idref"
    );
    public static final XmlAttrName connectloc = new XmlAttrName("connectloc"
    );
    public static final XmlAttrName how = new XmlAttrName("how"
    );
    public static final XmlAttrName marl = new XmlAttrName("marl"
    );
    public static final XmlAttrName mart = new XmlAttrName("mart"
    );
    public static final XmlAttrName marr = new XmlAttrName("marr"
    );
    public static final XmlAttrName marb = new XmlAttrName("marb"
    );
    /**
     * header and footer hold unprefixed text and are separate objects from wHeader, wFooter and
     * their HEADER and FOOTER aliases.
     */
    public static final XmlAttrName header = new XmlAttrName("header"
    );
    public static final XmlAttrName footer = new XmlAttrName("footer"
    );
    /**
     * The o prefix is stored in the text just as w: is, so oSpt prints "o:spt".
     */
    public static final XmlAttrName oSpt = new XmlAttrName("o:spt"
    );
    public static final XmlAttrName oPreferRelative = new XmlAttrName("o:preferrelative"
    );
    public static final XmlAttrName filled = new XmlAttrName("filled"
    );
    /**
     * strokedShape and strokedAttr both hold "stroked" yet are two objects, so they never compare
     * equal although toString gives the same text; the stroked alias names this one.
     */
    public static final XmlAttrName strokedShape = new XmlAttrName("stroked"
    );
    public static final XmlAttrName oExtrusionOk = new XmlAttrName("o:extrusionok"
    );
    public static final XmlAttrName oConnectType = new XmlAttrName("o:connecttype"
    );
    public static final XmlAttrName oTitle = new XmlAttrName("o:title"
    );
    public static final XmlAttrName wSz = new XmlAttrName("w:sz"
    );
    public static final XmlAttrName wxBdrWidth = new XmlAttrName("wx:bdrwidth"
    );
    public static final XmlAttrName wColor = new XmlAttrName("w:color"
    );
    public static final XmlAttrName wxWTab = new XmlAttrName("wx:wTab"
    );
    public static final XmlAttrName wxTlc = new XmlAttrName("wx:tlc"
    );
    public static final XmlAttrName wxCTlc = new XmlAttrName("wx:cTlc"
    );
    /**
     * ALL_NAMES lists wHSpace, wWrap, wVAnchor, wHAnchor, wX and wY well after the VML names
     * rather than in this declaration order, so a scan of the array reaches them later.
     */
    public static final XmlAttrName wHSpace = new XmlAttrName("w:hspace"
    );
    public static final XmlAttrName wWrap = new XmlAttrName("w:wrap"
    );
    public static final XmlAttrName wVAnchor = new XmlAttrName("w:vanchor"
    );
    public static final XmlAttrName wHAnchor = new XmlAttrName("w:hanchor"
    );
    public static final XmlAttrName wX = new XmlAttrName("w:x"
    );
    public static final XmlAttrName wY = new XmlAttrName("w:y"
    );
    public static final XmlAttrName wOffsetFrom = new XmlAttrName("w:offset-from"
    );
    public static final XmlAttrName wxColor = new XmlAttrName("wx:color"
    );
    public static final XmlAttrName wSpelling = new XmlAttrName("w:spelling"
    );
    public static final XmlAttrName wxSpace = new XmlAttrName("wx:space"
    );
    public static final XmlAttrName wShadow = new XmlAttrName("w:shadow"
    );
    public static final XmlAttrName wHanging = new XmlAttrName("w:hanging"
    );
    public static final XmlAttrName wNum = new XmlAttrName("w:num"
    );
    public static final XmlAttrName wTplc = new XmlAttrName("w:tplc"
    );
    public static final XmlAttrName wIlvl = new XmlAttrName("w:ilvl"
    );
    public static final XmlAttrName wFrame = new XmlAttrName("w:frame"
    );
    public static final XmlAttrName wTentative = new XmlAttrName("w:tentative"
    );
    public static final XmlAttrName wIlfo = new XmlAttrName("w:ilfo"
    );
    public static final XmlAttrName wListDefId = new XmlAttrName("w:listDefId"
    );
    public static final XmlAttrName wxWTabAfter = new XmlAttrName("wx:wTabAfter"
    );
    public static final XmlAttrName wFirstLine = new XmlAttrName("w:first-line"
    );
    public static final XmlAttrName wxBgcolor = new XmlAttrName("wx:bgcolor"
    );
    public static final XmlAttrName wxWTabBefore = new XmlAttrName("wx:wTabBefore"
    );
    public static final XmlAttrName wOrient = new XmlAttrName("w:orient"
    );
    /**
     * wFill ("w:fill") differs from the unprefixed fill and from fillcolor; each is its own key.
     */
    public static final XmlAttrName wFill = new XmlAttrName("w:fill"
    );
    public static final XmlAttrName wLeader = new XmlAttrName("w:leader"
    );
    public static final XmlAttrName wDropCap = new XmlAttrName("w:drop-cap"
    );
    public static final XmlAttrName wLines = new XmlAttrName("w:lines"
    );
    public static final XmlAttrName wXAlign = new XmlAttrName("w:x-align"
    );
    public static final XmlAttrName wYAlign = new XmlAttrName("w:y-align"
    );
    public static final XmlAttrName wHRule = new XmlAttrName("w:h-rule"
    );
    public static final XmlAttrName wAnchorLock = new XmlAttrName("w:anchor-lock"
    );
    public static final XmlAttrName id = new XmlAttrName("id"
    );
    /**
     * Named cls because class is a Java keyword; the stored text is "class", and wClass
     * ("w:class") is a different token.
     */
    public static final XmlAttrName cls = new XmlAttrName("class"
    );
    public static final XmlAttrName style = new XmlAttrName("style"
    );
    public static final XmlAttrName title = new XmlAttrName("title"
    );
    public static final XmlAttrName href = new XmlAttrName("href"
    );
    public static final XmlAttrName target = new XmlAttrName("target"
    );
    public static final XmlAttrName alt = new XmlAttrName("alt"
    );
    public static final XmlAttrName coordsize = new XmlAttrName("coordsize"
    );
    public static final XmlAttrName coordorigin = new XmlAttrName("coordorigin"
    );
    public static final XmlAttrName wrapcoords = new XmlAttrName("wrapcoords"
    );
    public static final XmlAttrName opacity = new XmlAttrName("opacity"
    );
    public static final XmlAttrName opacity2 = new XmlAttrName("opacity2"
    );
    public static final XmlAttrName chromakey = new XmlAttrName("chromakey"
    );
    /**
     * Same text as strokedShape but a distinct object; ALL_NAMES holds both, with strokedShape
     * first.
     */
    public static final XmlAttrName strokedAttr = new XmlAttrName("stroked"
    );
    public static final XmlAttrName strokecolor = new XmlAttrName("strokecolor"
    );
    public static final XmlAttrName strokeweight = new XmlAttrName("strokeweight"
    );
    public static final XmlAttrName fill = new XmlAttrName("fill"
    );
    public static final XmlAttrName fillcolor = new XmlAttrName("fillcolor"
    );
    public static final XmlAttrName print = new XmlAttrName("print"
    );
    /**
     * This unprefixed "type" token is the object the wrapType alias names.
     */
    public static final XmlAttrName type = new XmlAttrName("type"
    );
    /**
     * Aliased as wrapSide below.
     */
    public static final XmlAttrName side = new XmlAttrName("side"
    );
    public static final XmlAttrName adj = new XmlAttrName("adj"
    );
    public static final XmlAttrName path = new XmlAttrName("path"
    );
    public static final XmlAttrName from = new XmlAttrName("from"
    );
    public static final XmlAttrName to = new XmlAttrName("to"
    );
    public static final XmlAttrName control1 = new XmlAttrName("control1"
    );
    public static final XmlAttrName control2 = new XmlAttrName("control2"
    );
    public static final XmlAttrName points = new XmlAttrName("points"
    );
    public static final XmlAttrName croptop = new XmlAttrName("croptop"
    );
    public static final XmlAttrName cropbottom = new XmlAttrName("cropbottom"
    );
    public static final XmlAttrName cropleft = new XmlAttrName("cropleft"
    );
    public static final XmlAttrName cropright = new XmlAttrName("cropright"
    );
    public static final XmlAttrName embosscolor = new XmlAttrName("embosscolor"
    );
    public static final XmlAttrName gain = new XmlAttrName("gain"
    );
    public static final XmlAttrName blacklevel = new XmlAttrName("blacklevel"
    );
    public static final XmlAttrName gamma = new XmlAttrName("gamma"
    );
    public static final XmlAttrName grayscale = new XmlAttrName("grayscale"
    );
    public static final XmlAttrName bilevel = new XmlAttrName("bilevel"
    );
    public static final XmlAttrName startangle = new XmlAttrName("startangle"
    );
    public static final XmlAttrName endangle = new XmlAttrName("endangle"
    );
    public static final XmlAttrName arcsize = new XmlAttrName("arcsize"
    );
    public static final XmlAttrName on = new XmlAttrName("on"
    );
    /**
     * Three tokens carry color in their text: color ("color"), wColor ("w:color") and wxColor
     * ("wx:color"). None of them is the wVal token ColorHandler reads, and none equals another.
     */
    public static final XmlAttrName color = new XmlAttrName("color"
    );
    public static final XmlAttrName color2 = new XmlAttrName("color2"
    );
    public static final XmlAttrName size = new XmlAttrName("size"
    );
    public static final XmlAttrName origin = new XmlAttrName("origin"
    );
    public static final XmlAttrName position = new XmlAttrName("position"
    );
    public static final XmlAttrName aspect = new XmlAttrName("aspect"
    );
    public static final XmlAttrName alignshape = new XmlAttrName("alignshape"
    );
    public static final XmlAttrName colors = new XmlAttrName("colors"
    );
    public static final XmlAttrName angle = new XmlAttrName("angle"
    );
    public static final XmlAttrName focus = new XmlAttrName("focus"
    );
    public static final XmlAttrName focussize = new XmlAttrName("focussize"
    );
    public static final XmlAttrName focusposition = new XmlAttrName("focusposition"
    );
    public static final XmlAttrName method = new XmlAttrName("method"
    );
    public static final XmlAttrName eqn = new XmlAttrName("eqn"
    );
    public static final XmlAttrName polar = new XmlAttrName("polar"
    );
    public static final XmlAttrName map = new XmlAttrName("map"
    );
    public static final XmlAttrName invx = new XmlAttrName("invx"
    );
    public static final XmlAttrName invy = new XmlAttrName("invy"
    );
    /**
     * Named switchStyle because switch is a Java keyword; its text is "switch".
     */
    public static final XmlAttrName switchStyle = new XmlAttrName("switch"
    );
    public static final XmlAttrName xrange = new XmlAttrName("xrange"
    );
    public static final XmlAttrName yrange = new XmlAttrName("yrange"
    );
    public static final XmlAttrName radiusrange = new XmlAttrName("radiusrange"
    );
    public static final XmlAttrName src = new XmlAttrName("src"
    );
    public static final XmlAttrName v = new XmlAttrName("v"
    );
    public static final XmlAttrName limo = new XmlAttrName("limo"
    );
    public static final XmlAttrName fillok = new XmlAttrName("fillok"
    );
    public static final XmlAttrName strokeok = new XmlAttrName("strokeok"
    );
    public static final XmlAttrName shadowok = new XmlAttrName("shadowok"
    );
    public static final XmlAttrName arrowok = new XmlAttrName("arrowok"
    );
    public static final XmlAttrName gradientshapeok = new XmlAttrName("gradientshapeok"
    );
    public static final XmlAttrName textpathok = new XmlAttrName("textpathok"
    );
    public static final XmlAttrName textboxrect = new XmlAttrName("textboxrect"
    );
    public static final XmlAttrName obscured = new XmlAttrName("obscured"
    );
    public static final XmlAttrName offset = new XmlAttrName("offset"
    );
    public static final XmlAttrName offset2 = new XmlAttrName("offset2"
    );
    public static final XmlAttrName matrix = new XmlAttrName("matrix"
    );
    public static final XmlAttrName joinstyle = new XmlAttrName("joinstyle"
    );
    public static final XmlAttrName dashstyle = new XmlAttrName("dashstyle"
    );
    public static final XmlAttrName startarrow = new XmlAttrName("startarrow"
    );
    public static final XmlAttrName startarrowwidth = new XmlAttrName("startarrowwidth"
    );
    public static final XmlAttrName startarrowlength = new XmlAttrName("startarrowlength"
    );
    public static final XmlAttrName endarrow = new XmlAttrName("endarrow"
    );
    public static final XmlAttrName endarrowwidth = new XmlAttrName("endarrowwidth"
    );
    public static final XmlAttrName endarrowlength = new XmlAttrName("endarrowlength"
    );
    public static final XmlAttrName endcap = new XmlAttrName("endcap"
    );
    public static final XmlAttrName weight = new XmlAttrName("weight"
    );
    public static final XmlAttrName miterlimit = new XmlAttrName("miterlimit"
    );
    public static final XmlAttrName filltype = new XmlAttrName("filltype"
    );
    public static final XmlAttrName imagesize = new XmlAttrName("imagesize"
    );
    public static final XmlAttrName imagealignshape = new XmlAttrName("imagealignshape"
    );
    public static final XmlAttrName fitshape = new XmlAttrName("fitshape"
    );
    public static final XmlAttrName fitpath = new XmlAttrName("fitpath"
    );
    public static final XmlAttrName trim = new XmlAttrName("trim"
    );
    public static final XmlAttrName xscale = new XmlAttrName("xscale"
    );
    public static final XmlAttrName string = new XmlAttrName("string"
    );
    /**
     * vExt keeps the v: prefix in its text ("v:ext"), while the VML-style names above it carry
     * none.
     */
    public static final XmlAttrName vExt = new XmlAttrName("v:ext"
    );
    public static final XmlAttrName aspectratio = new XmlAttrName("aspectratio"
    );
    public static final XmlAttrName text = new XmlAttrName("text"
    );
    public static final XmlAttrName shapetype = new XmlAttrName("shapetype"
    );
    public static final XmlAttrName wDest = new XmlAttrName("w:dest"
    );
    public static final XmlAttrName wBeforeAutospacing = new XmlAttrName("w:before-autospacing"
    );
    public static final XmlAttrName wAfter = new XmlAttrName("w:after"
    );
    public static final XmlAttrName wxFont = new XmlAttrName("wx:font"
    );
    public static final XmlAttrName wLegacy = new XmlAttrName("w:legacy"
    );
    /**
     * The four o:border...color tokens are declared in the order right, top, left, bottom, with
     * other tokens between them, and ALL_NAMES keeps that relative order.
     */
    public static final XmlAttrName oBorderRightColor = new XmlAttrName("o:borderrightcolor"
    );
    /**
     * amlId ("aml:id"), id ("id") and wId ("w:id") share a local name but differ in prefix, so
     * they are three unequal tokens.
     */
    public static final XmlAttrName amlId = new XmlAttrName("aml:id"
    );
    public static final XmlAttrName wBefore = new XmlAttrName("w:before"
    );
    public static final XmlAttrName wLegacyIndent = new XmlAttrName("w:legacyIndent"
    );
    public static final XmlAttrName anchorY = new XmlAttrName("anchory"
    );
    public static final XmlAttrName anchorX = new XmlAttrName("anchorx"
    );
    public static final XmlAttrName wBookmark = new XmlAttrName("w:bookmark"
    );
    public static final XmlAttrName wAfterAutospacing = new XmlAttrName("w:after-autospacing"
    );
    public static final XmlAttrName wVspace = new XmlAttrName("w:vspace"
    );
    /**
     * Aliased as fldCharType below, just as wFldLock is aliased as fldLock.
     */
    public static final XmlAttrName wFldCharType = new XmlAttrName("w:fldCharType"
    );
    public static final XmlAttrName oBorderTopColor = new XmlAttrName("o:bordertopcolor"
    );
    public static final XmlAttrName wCode = new XmlAttrName("w:code"
    );
    public static final XmlAttrName wLegacySpace = new XmlAttrName("w:legacySpace"
    );
    public static final XmlAttrName wLine = new XmlAttrName("w:line"
    );
    public static final XmlAttrName oHref = new XmlAttrName("o:href"
    );
    public static final XmlAttrName wStart = new XmlAttrName("w:start"
    );
    public static final XmlAttrName oBorderLeftColor = new XmlAttrName("o:borderleftcolor"
    );
    public static final XmlAttrName oBorderBottomColor = new XmlAttrName("o:borderbottomcolor"
    );
    public static final XmlAttrName inset = new XmlAttrName("inset"
    );
    public static final XmlAttrName wxChar = new XmlAttrName("wx:char"
    );
    public static final XmlAttrName wLineRule = new XmlAttrName("w:line-rule"
    );
    public static final XmlAttrName wBgcolor = new XmlAttrName("w:bgcolor"
    );
    public static final XmlAttrName oButton = new XmlAttrName("o:button"
    );
    public static final XmlAttrName wId = new XmlAttrName("w:id"
    );
    public static final XmlAttrName wEqualWidth = new XmlAttrName("w:equalWidth"
    );
    public static final XmlAttrName wSep = new XmlAttrName("w:sep"
    );
    public static final XmlAttrName oName = new XmlAttrName("o:name"
    );
    public static final XmlAttrName wSt = new XmlAttrName("w:st"
    );
    public static final XmlAttrName xmlnsSt1 = new XmlAttrName("xmlns:st1"
    );
    public static final XmlAttrName oNamespaceUri = new XmlAttrName("o:namespaceuri"
    );
    /**
     * Aliased as author below, and wInitials as initials; that alias line mixes the aml: and w:
     * prefixes.
     */
    public static final XmlAttrName amlAuthor = new XmlAttrName("aml:author"
    );
    public static final XmlAttrName wInitials = new XmlAttrName("w:initials"
    );
    /**
     * Stored capitalised, "Minute" and "Hour", with no prefix, and toString returns that case
     * unchanged.
     */
    public static final XmlAttrName minute = new XmlAttrName("Minute"
    );
    public static final XmlAttrName hour = new XmlAttrName("Hour"
    );
    public static final XmlAttrName wTarget = new XmlAttrName("w:target"
    );
    /**
     * Aliased as ALLOW_OVERLAP below, and oAllowInCell as ALLOW_IN_CELL.
     */
    public static final XmlAttrName oAllowOverlap = new XmlAttrName("o:allowoverlap"
    );
    public static final XmlAttrName oAllowInCell = new XmlAttrName("o:allowincell"
    );
    public static final XmlAttrName wHangingChars = new XmlAttrName("w:hanging-chars"
    );
    /**
     * wLeftChars, wHangingChars, wRightChars and wFirstLineChars hold "-chars" texts distinct from
     * wLeft, wHanging, wRight and wFirstLine, so each pair is two keys.
     */
    public static final XmlAttrName wLeftChars = new XmlAttrName("w:left-chars"
    );
    public static final XmlAttrName wFont = new XmlAttrName("w:font"
    );
    public static final XmlAttrName wChar = new XmlAttrName("w:char"
    );
    public static final XmlAttrName wBeforeLines = new XmlAttrName("w:before-lines"
    );
    public static final XmlAttrName wAfterLines = new XmlAttrName("w:after-lines"
    );
    public static final XmlAttrName wFirstLineChars = new XmlAttrName("w:first-line-chars"
    );
    public static final XmlAttrName oBullet = new XmlAttrName("o:bullet"
    );
    public static final XmlAttrName wRsid = new XmlAttrName("w:rsid"
    );
    /**
     * Holds the same text as wHRule, "w:h-rule", but is its own object, so it never equals wHRule;
     * ALL_NAMES lists wHRule, not this field.
     */
    public static final XmlAttrName wHRuleAlt = new XmlAttrName("w:h-rule"
    );
    public static final XmlAttrName wFldLock = new XmlAttrName("w:fldLock"
    );
    public static final XmlAttrName wInstr = new XmlAttrName("w:instr"
    );
    public static final XmlAttrName wScreenTip = new XmlAttrName("w:screenTip"
    );
    public static final XmlAttrName wArbLocation = new XmlAttrName("w:arbLocation"
    );
    public static final XmlAttrName wNoHistory = new XmlAttrName("w:noHistory"
    );
    public static final XmlAttrName wTopFromText = new XmlAttrName("w:topFromText"
    );
    public static final XmlAttrName wBottomFromText = new XmlAttrName("w:bottomFromText"
    );
    public static final XmlAttrName wLeftFromText = new XmlAttrName("w:leftFromText"
    );
    public static final XmlAttrName wRightFromText = new XmlAttrName("w:rightFromText"
    );
    /**
     * wVertAnchor ("w:vertAnchor") and wVAnchor ("w:vanchor") differ in text as well as identity,
     * and the same holds for wHorzAnchor and wHAnchor.
     */
    public static final XmlAttrName wVertAnchor = new XmlAttrName("w:vertAnchor"
    );
    public static final XmlAttrName wHorzAnchor = new XmlAttrName("w:horzAnchor"
    );
    public static final XmlAttrName wTblpXSpec = new XmlAttrName("w:tblpXSpec"
    );
    public static final XmlAttrName wTblpX = new XmlAttrName("w:tblpX"
    );
    public static final XmlAttrName wTblpYSpec = new XmlAttrName("w:tblpYSpec"
    );
    public static final XmlAttrName wTblpY = new XmlAttrName("w:tblpY"
    );
    public static final XmlAttrName wRightChars = new XmlAttrName("w:right-chars"
    );
    public static final XmlAttrName wVendorId = new XmlAttrName("w:vendorID"
    );
    public static final XmlAttrName wDllVersion = new XmlAttrName("w:dllVersion"
    );
    public static final XmlAttrName wNlCheck = new XmlAttrName("w:nlCheck"
    );
    public static final XmlAttrName wOptionSet = new XmlAttrName("w:optionSet"
    );
    public static final XmlAttrName wMarkup = new XmlAttrName("w:markup"
    );
    public static final XmlAttrName wComments = new XmlAttrName("w:comments"
    );
    public static final XmlAttrName wInsDel = new XmlAttrName("w:ins-del"
    );
    public static final XmlAttrName wFormmating = new XmlAttrName("w:formmating"
    );
    public static final XmlAttrName wInkAnnotations = new XmlAttrName("w:ink-annotations"
    );
    public static final XmlAttrName wEdit = new XmlAttrName("w:edit"
    );
    public static final XmlAttrName wEnforcement = new XmlAttrName("w:enforcement"
    );
    public static final XmlAttrName wUnprotectPassword = new XmlAttrName("w:unprotectPassword"
    );
    public static final XmlAttrName wSti = new XmlAttrName("w:sti"
    );
    /**
     * wxSz ("wx:sz") is apart from wSz ("w:sz"); likewise wxFrame and wxShadow stand apart from
     * wFrame and wShadow.
     */
    public static final XmlAttrName wxSz = new XmlAttrName("wx:sz"
    );
    public static final XmlAttrName wxFrame = new XmlAttrName("wx:frame"
    );
    public static final XmlAttrName wxShadow = new XmlAttrName("wx:shadow"
    );
    public static final XmlAttrName wLang = new XmlAttrName("w:lang"
    );
    public static final XmlAttrName wFmt = new XmlAttrName("w:fmt"
    );
    public static final XmlAttrName wChapStyle = new XmlAttrName("w:chap-style"
    );
    public static final XmlAttrName wChapSep = new XmlAttrName("w:chap-sep"
    );
    public static final XmlAttrName wCountBy = new XmlAttrName("w:count-by"
    );
    public static final XmlAttrName wDistance = new XmlAttrName("w:distance"
    );
    public static final XmlAttrName wRestart = new XmlAttrName("w:restart"
    );
    /**
     * The dt prefix is the one whose declaration xmlnsDt names; the stored text keeps it as
     * "dt:dt".
     */
    public static final XmlAttrName dtDt = new XmlAttrName("dt:dt"
    );
    public static final XmlAttrName wSuppressRef = new XmlAttrName("w:suppressRef"
    );
    /**
     * objType, progId, shapeId and objectId store capitalised, unprefixed texts ("Type", "ProgID",
     * "ShapeID", "ObjectID"), so objType differs from both type and wType.
     */
    public static final XmlAttrName objType = new XmlAttrName("Type"
    );
    public static final XmlAttrName progId = new XmlAttrName("ProgID"
    );
    public static final XmlAttrName shapeId = new XmlAttrName("ShapeID"
    );
    public static final XmlAttrName objectId = new XmlAttrName("ObjectID"
    );
    public static final XmlAttrName wClassid = new XmlAttrName("w:classid"
    );
    public static final XmlAttrName wShapeid = new XmlAttrName("w:shapeid"
    );
    public static final XmlAttrName wClass = new XmlAttrName("w:class"
    );
    public static final XmlAttrName wAlign = new XmlAttrName("w:align"
    );
    public static final XmlAttrName wData = new XmlAttrName("w:data"
    );


    /** The names under which part of the code reads these attributes. */
    public static final XmlAttrName VAL = wVal, val = wVal, TYPE = wType, name = wName;
    /**
     * Each alias copies a reference, so LEFT == wLeft is true and no new object is made. The alias
     * lines must stay below the fields they copy, because static fields initialise in textual
     * order and an earlier line would copy null.
     */
    public static final XmlAttrName LEFT = wLeft, RIGHT = wRight, TOP = wTop, BOTTOM = wBottom,
            HEADER = wHeader, FOOTER = wFooter, GUTTER = wGutter;
    /**
     * POINTS, ALLOW_IN_CELL and ALLOW_OVERLAP are likewise the existing points, oAllowInCell and
     * oAllowOverlap objects.
     */
    public static final XmlAttrName POINTS = points, ALLOW_IN_CELL = oAllowInCell, ALLOW_OVERLAP = oAllowOverlap;
    // stroked: the one of the two the parser gives (XmlNames takes the first of ALL_NAMES with a text)
    public static final XmlAttrName wrapType = type, wrapSide = side, stroked = strokedShape;
    /**
     * Reference copies of wFldCharType, wFldLock, amlAuthor and wInitials, so author's text is
     * "aml:author", not a w: name.
     */
    public static final XmlAttrName fldCharType = wFldCharType, fldLock = wFldLock, author = amlAuthor,
            initials = wInitials;
    /**
     * insetpen, distL and distR are new tokens rather than aliases. They sit above ALL_NAMES,
     * which lists them last, so their entries are already set when the array is built.
     */
    public static final XmlAttrName insetpen = new XmlAttrName("insetpen");
    public static final XmlAttrName distL = new XmlAttrName("distL");
    public static final XmlAttrName distR = new XmlAttrName("distR");

    /**
     * Holds the token objects themselves. Aliases add no entries because they are the same
     * objects, while both "stroked" tokens appear. The order differs from declaration order.
     * Because the array is initialised after every field it lists, no entry is null; moving this
     * declaration above any of those fields would leave that entry null. The trailing comma is
     * legal Java and adds no element.
     */
    static final XmlAttrName[] ALL_NAMES =
            {xmlnsW, xmlnsV, xmlnsW10, xmlnsSL, xmlnsAml, xmlnsWx, xmlnsO, xmlnsDt, xmlSpace,
                    wAscii, wFareast, wHAnsi, wCs, wName, wVal, wUsb0, wUsb1, wUsb2, wUsb3,
                    wCsb0, wCsb1, wDefLockedState, wLatentStyleCount, wType, wDefault, wStyleId, wxVal,
                    wBidi, wW, wPercent, wHint, wTop, wRight, wBottom, wLeft, wHeader, wFooter,
                    wGutter, wSpace, wLinePitch, wCharSpace, wGrammar, wH, wPos,
                    spidmax, data, newValue, oldValue, start, end, idref,
                    connectloc, how, marl, mart,
                    marr, marb, header, footer,
                    oSpt, oPreferRelative, filled, strokedShape, oExtrusionOk, oConnectType, oTitle,
                    wSz, wxBdrWidth, wColor, wxWTab, wxTlc, wxCTlc,
                    wOffsetFrom, wxColor, wSpelling,
                    wxSpace, wShadow,
                    wHanging, wNum, wTplc, wIlvl, wFrame, wTentative, wIlfo, wListDefId, wxWTabAfter, wFirstLine, wxBgcolor,
                    wxWTabBefore, wOrient, wFill, wLeader,
                    id, cls, style, title,
                    href, target, alt, coordsize, coordorigin, wrapcoords, opacity, opacity2, chromakey,
                    strokedAttr, strokecolor, strokeweight, fill, fillcolor, print, type, side, adj,
                    path, from, to, control1, control2, points, croptop, cropbottom, cropleft, cropright,
                    embosscolor, gain, blacklevel, gamma, grayscale, bilevel,
                    startangle, endangle, arcsize, on, color, color2, size, origin, position,
                    aspect, alignshape, colors, angle,
                    focus, focussize, focusposition, method, eqn, polar, map, invx, invy, switchStyle, xrange, yrange, radiusrange,
                    src, v,
                    limo, fillok, strokeok, shadowok, arrowok, gradientshapeok, textpathok, textboxrect, obscured, offset, offset2, matrix,
                    joinstyle, dashstyle, startarrow, startarrowwidth, startarrowlength,
                    endarrow, endarrowwidth, endarrowlength, endcap, weight, miterlimit, filltype,
                    imagesize, imagealignshape, fitshape, fitpath, trim, xscale, string, vExt, aspectratio, text, shapetype,
                    wDest, wBeforeAutospacing, wAfter, wxFont, wLegacy, wHSpace, oBorderRightColor, wWrap, amlId,
                    wBefore, wLegacyIndent, anchorY, anchorX, wBookmark, wAfterAutospacing, wVspace,
                    wFldCharType, oBorderTopColor, wCode, wHAnchor, wLegacySpace, wVAnchor, wLine, wDropCap, wLines,
                    oHref, wStart, oBorderLeftColor, oBorderBottomColor,
                    inset, wLineRule, wY, wX, wxChar, wBgcolor, oButton, wId, wEqualWidth, wSep, oName, wSt, xmlnsSt1,
                    oNamespaceUri, amlAuthor, wInitials, minute, hour, wTarget, oAllowOverlap, oAllowInCell, wHangingChars, wLeftChars,
                    wFont, wChar, wBeforeLines, wAfterLines, wXAlign, wYAlign, wFirstLineChars, oBullet, wRsid, wHRule, wRightChars,
                    wFldLock, wInstr, wScreenTip, wArbLocation, wNoHistory, wTopFromText, wBottomFromText, wLeftFromText, wRightFromText, wVertAnchor,
                    wHorzAnchor, wTblpXSpec, wTblpX, wTblpYSpec, wTblpY, wVendorId, wDllVersion, wNlCheck, wOptionSet, wMarkup,
                    wComments, wInsDel, wFormmating, wInkAnnotations, wEdit, wEnforcement, wUnprotectPassword, wSti,
                    wLang, wxSz, wxFrame, wxShadow, wFmt, wChapStyle, wChapSep, wCountBy, wDistance, wRestart, dtDt,
                    wSuppressRef, objType, progId, shapeId, objectId, wClassid, wShapeid, wClass, wAlign, wData,
                    insetpen, distL, distR,
                    };

    /**
     * The token's only state, assigned once in the constructor; nothing in this class reassigns
     * it.
     */
    private String value;


    /**
     * Package-private, so only code in com.tf.write.text.xml can create tokens. Each call here
     * passes a non-null literal, so toString never yields null for these constants.
     */
    XmlAttrName(String value) {
        this.value = value;
    }

    /**
     * Returns the stored text verbatim, prefix and case included: wHAnsi gives "w:h-ansi" and
     * progId gives "ProgID". Equal text does not make tokens equal, since equals is inherited from
     * Object.
     */
    public String toString() {
        return value;
    }
}
