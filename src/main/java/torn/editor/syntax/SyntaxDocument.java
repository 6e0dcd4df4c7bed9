/*
 * Keeps a Swing plain-text document in which every line element carries a token set from a
 * pluggable Tokenizer, and keeps those sets current as the text changes. Insert and remove
 * notifications first retokenize forward from the line before the edit. Each line's end context is
 * handed to the next line, and the scan stops at a line at or past the edit's end whose end
 * context is unchanged. Listeners then get the normal edit event and, after it, a change event
 * covering the retokenized span. Style changes in the StyleContext are watched only while document
 * listeners exist. Token queries are answered by TokenInfo and TokenWalker views over the stored
 * line token sets.
 */
package torn.editor.syntax;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.GapContent;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

import torn.editor.common.SegmentCache;

public class SyntaxDocument extends PlainDocument {

    /**
     * Attribute key under which TokenizedLineElement.getAttribute returns the line's
     * SyntaxDocumentLine instead of a stored attribute.
     */
    public static final String TokenSetAttribute = "TokenSet";

    public static final String TabSizeAttribute = "TabSize";
    public static final String TextConversionAttribute = "TextConversion";

    /**
     * Never null, because the four-argument constructor rejects null; its style set is watched
     * only while at least one document listener is registered.
     */
    protected StyleContext styleContext;

    /**
     * May be null; every line then gets the initial token set spanning the whole line, and the
     * token query methods throw IllegalStateException.
     */
    protected Tokenizer tokenizer;

    /**
     * Both listeners are created lazily, the first when styles start being watched and the second
     * when the first document listener arrives.
     */
    private ChangeListener styleChangeListener;
    private ChangeListener styleContextChangeListener;

    /**
     * Styles that currently carry styleChangeListener; the list also serves as the lock for all
     * listener bookkeeping in this class.
     */
    private final ArrayList listeningStyles = new ArrayList();

    public SyntaxDocument() {
        this(new StyleContext(), null);
    }

    public SyntaxDocument(StyleContext styleContext) {
        this(styleContext, null);
    }

    public SyntaxDocument(Tokenizer tokenizer) {
        this(new StyleContext(), tokenizer);
    }

    /**
     * The PlainDocument constructor calls createDefaultRoot before this body runs, so root
     * creation must not depend on styleContext or tokenizer.
     */
    public SyntaxDocument(StyleContext ctx, Tokenizer tokenizer) {
        super(new GapContent());
        if (ctx == null) {
            throw new IllegalArgumentException("Null context");
        }
        styleContext = ctx;
        this.tokenizer = tokenizer;
    }

    /**
     * Lines are retokenized before listeners hear of the insert, so listeners already see current
     * tokens; the change event for the retokenized span follows the insert event.
     */
    protected void fireInsertUpdate(DocumentEvent e) {
        DocumentEvent tokenMarkEvent = updateTokensAfterInsert(e.getOffset(), e.getLength());
        super.fireInsertUpdate(e);
        if (tokenMarkEvent != null)
            fireChangedUpdate(tokenMarkEvent);
    }

    protected void fireRemoveUpdate(DocumentEvent e) {
        DocumentEvent tokenMarkEvent = updateTokensAfterRemove(e.getOffset(), e.getLength());
        super.fireRemoveUpdate(e);
        if (tokenMarkEvent != null)
            fireChangedUpdate(tokenMarkEvent);
    }

    /**
     * Runs after the content and line elements already reflect the insert, and
     * SectionElement.replace has given any new lines initial tokens.
     */
    protected DocumentEvent updateTokensAfterInsert(int offset, int length) {
        
        Element map = getDefaultRootElement();

        int firstLine = -1;
        int lastLine = -1;

        // Start at the previous line when the change begins exactly at a line start
        int line = map.getElementIndex(offset);

        if (line > 0)
            if (map.getElement(line).getStartOffset() == offset)
                line--;
        
        // Index of the line holding the edit's end; the scan may only stop at this line or a later
        // one.
        int includingLine = map.getElementIndex(offset + length);

        ParagraphContext prevTokenContext;
        if (line == 0)
            prevTokenContext = new ParagraphContext();
        else
            prevTokenContext = getParagraphLastContext(map.getElement(line - 1));

        // If a new line was added, all of its text will be inserted at the
        // position of the newline. If one or more lines _after_ it were
        // added, no text will be inserted.
        int inElementCount = map.getElementCount();
        for (int i = line; i < inElementCount; i++) {
            Element leaf = map.getElement(i);

            // The end context is read before the line is retokenized. If the new end context
            // matches the old one and the edited range has been passed, the lines after it still
            // start from the same context, so their tokens stand and the scan stops. The line that
            // stops the scan is not added to the reported range. A line that the edit replaced
            // holds only the initial tokens, whose context is not the one the next line was
            // tokenized from, so the scan never stops on it.
            ParagraphContext lastLineContext = getParagraphLastContext(map.getElement(i));
            boolean replaced = isReplacedLine(leaf);
            prevTokenContext = updateParagraph(leaf, prevTokenContext);

            if (lastLineContext.equals(prevTokenContext) && !replaced) {
                if (includingLine < i + 1) break;
            }

            // firstLine and lastLine hold character offsets, not line indexes: the start of the
            // first retokenized line and the end of the last.
            if (firstLine == -1)
                firstLine = leaf.getStartOffset();
            
            lastLine = leaf.getEndOffset();
        }

        if (firstLine == -1) return null;

        return new TokenSetUpdateEvent(firstLine,
                                       lastLine - firstLine,
                                       DocumentEvent.EventType.CHANGE);
    }

    /**
     * At fire time the removal is already applied to content and elements, so offset + length is
     * measured in the shortened text.
     */
    protected DocumentEvent updateTokensAfterRemove(int offset, int length) {

        Element map = getDefaultRootElement();

        int firstLine = -1;
        int lastLine = -1;

        // Start at the previous line when the change begins exactly at a line start
        int line = map.getElementIndex(offset);

        if (line > 0)
            if (map.getElement(line).getStartOffset() == offset)
                line--;

        int includingLine = map.getElementIndex(offset + length);
                                      
        ParagraphContext prevTokenContext;
        if (line == 0)
            prevTokenContext = new ParagraphContext();
        else
            prevTokenContext = getParagraphLastContext(map.getElement(line - 1));

        // If a new line was added, all of its text will be inserted at the
        // position of the newline. If one or more lines _after_ it were
        // added, no text will be inserted.
        for (int i = line; i < map.getElementCount(); i++) {
            Element leaf = map.getElement(i);

            ParagraphContext lastLineContext = getParagraphLastContext(map.getElement(i));
            boolean replaced = isReplacedLine(leaf);
            prevTokenContext = updateParagraph(leaf, prevTokenContext);

            if (lastLineContext.equals(prevTokenContext) && !replaced) {
                if (includingLine < i + 1) break;
            }

            if (firstLine == -1)
                firstLine = leaf.getStartOffset();

            lastLine = leaf.getEndOffset();
        }

        if (firstLine == -1) return null;

        return new TokenSetUpdateEvent(firstLine,
                                       lastLine - firstLine,
                                       DocumentEvent.EventType.CHANGE);
    }

    /**
     * Retokenizes every line in order from a fresh context under the write lock and reports the
     * whole text as changed.
     */
    protected DocumentEvent updateTokens() {
        writeLock();
        try {
            // An empty document keeps its current tokens and yields no event.
            if (getLength() == 0) return null;

            Element map = getDefaultRootElement();

            int inElementCount = map.getElementCount();
            ParagraphContext prevTokenContext = new ParagraphContext();

            for (int i = 0; i < inElementCount; i++) {
                Element leaf = map.getElement(i);
                prevTokenContext = updateParagraph(leaf, prevTokenContext);
            }

            return new TokenSetUpdateEvent(0,
                                           getLength(),
                                           DocumentEvent.EventType.CHANGE);
        } finally {
            writeUnlock();
        }
    }

    /**
     * Reads the line including its newline, tokenizes it from the given start context, and checks
     * the result. The result must have at least one token, and its last token must end exactly at
     * the line length, e.g. 3 for a line "ab\n" spanning offsets 10 to 13. The result is stored on
     * the element, and its end context is returned to seed the next line.
     */
    protected ParagraphContext updateParagraph(Element paragraph, ParagraphContext prevParagraphContext) {

        int start = paragraph.getStartOffset();
        int end = paragraph.getEndOffset();

        // The segment borrowed from the shared cache is returned in the finally block, even when
        // getText or the tokenizer throws.
        Segment segment = SegmentCache.getSegment();

        SyntaxDocumentLine stdl;
        try {
            getText(start, end - start, segment);

            // Tokenize
            if (tokenizer != null)
                stdl = tokenizer.tokenizeLine(prevParagraphContext, segment.array, segment.offset, segment.count);
            else
                stdl = PackageUtils.createInitialSyntaxDocumentLine(start, end);

        } catch (BadLocationException e) {
            // A bad location here means the element bounds no longer match the content.
            throw new IllegalStateException("Bad location : " + start + ", " + end);
        } finally {   
            SegmentCache.releaseSegment(segment);
        }

        int tokenCount = stdl.getTokenCount();
        if (tokenCount == 0)
            throw new IllegalStateException("Invalid tokenization : no tokens");

        int tokenizedLength = stdl.getTokenEndOffset(tokenCount - 1); // length of tokenized part of the paragraph
        if (tokenizedLength != (end - start))
            throw new IllegalStateException("Invalid tokenization : expected tokens of length " + (end - start) + ", received " + tokenizedLength);

        ((TokenizedLineElement) paragraph).setSyntaxDocumentLine(stdl);

        return stdl.getParagraphContext();
    }

    /**
     * Reads the end context already stored on a line, which for a line not yet retokenized is the
     * initial set's context.
     */
    private static ParagraphContext getParagraphLastContext(Element paragraph) {
        return ((TokenizedLineElement) paragraph).getSyntaxDocumentLine().getParagraphContext();
    }

    /**
     * With a tokenizer, only a line that an edit has just replaced still holds the initial tokens.
     */
    private boolean isReplacedLine(Element paragraph) {
        // Without a tokenizer every line holds initial tokens, so none counts as replaced and the
        // scan may stop normally.
        return tokenizer != null && PackageUtils.isInitialSyntaxDocumentLine(((TokenizedLineElement) paragraph).getSyntaxDocumentLine());
    }

    /**
     * Does nothing when the same tokenizer is set again. Otherwise it retokenizes the whole text
     * and fires a generic change event for it once the write lock is released. The event built by
     * updateTokens is not fired.
     */
    public void setTokenizer(Tokenizer tokenizer) {
        if (this.tokenizer != tokenizer) {
            this.tokenizer = tokenizer;

            updateTokens();

            fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE));
        }
    }

    public Tokenizer getTokenizer() {
        return tokenizer;
    }

    /**
     * The root starts with one line covering [0, 1), the implicit trailing newline that an empty
     * document's content holds.
     */
    protected AbstractDocument.AbstractElement createDefaultRoot() {
        writeLock();
        try {
            SectionElement section = new SectionElement(null);

            Element paragraph = createLeafElement(section, null, 0, 1);
            section.replace(0, 0, new Element[] {paragraph});

            return section;
        } finally {
            writeUnlock();
        }
    }

    /**
     * Maps a position to the root child that contains it, using the root's own index lookup.
     */
    public Element getParagraphElement(int pos) {
        Element root = getDefaultRootElement();
        return root.getElement(root.getElementIndex(pos));
    }

    /**
     * Every new line starts with the initial token set for its bounds until a tokenizer pass
     * replaces it.
     */
    protected Element createLeafElement(Element parent, AttributeSet attributeSet, int start, int end) {
        TokenizedLineElement element = new TokenizedLineElement(parent, attributeSet, start, end);
        SyntaxDocumentLine stdl = PackageUtils.createInitialSyntaxDocumentLine(start, end);
        element.setSyntaxDocumentLine(stdl);

        return element;
    }

    public StyleContext getStyleContext() {
        return styleContext;
    }

    /**
     * The changed style is not inspected: any style change marks the whole text as changed. end()
     * closes the event before it is dispatched.
     */
    private void styleChanged(Style style) {
        AbstractDocument.DefaultDocumentEvent cev = new AbstractDocument.DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE);
        cev.end();
        fireChangedUpdate(cev);
    }

    /**
     * Compares the styles now in the context with those already watched. Example: watching A and B
     * while the context now holds B and C, C gains the listener, B keeps it, and A loses it.
     * Styles found again are removed from the copy, so only vanished styles remain in it for
     * detaching.
     */
    private void updateStylesListeningTo() {
        synchronized(listeningStyles) {
            StyleContext styles = getStyleContext();
            if (styleChangeListener == null)
                styleChangeListener = new StyleChangeHandler();

            ArrayList old = (ArrayList) listeningStyles.clone();
            listeningStyles.clear();

            Enumeration en = styles.getStyleNames();
            while (en.hasMoreElements()) {
                String styleName = (String) en.nextElement();
                Style s = styles.getStyle(styleName);
                listeningStyles.add(s);

                int i = old.indexOf(s);
                if (i == -1)
                    s.addChangeListener(styleChangeListener);
                else
                    old.remove(i);
            }

            int oc = old.size();
            for (int i = 0; i < oc; i++) {
                Style s = (Style) old.get(i);
                s.removeChangeListener(styleChangeListener);
            }

            // With no styles left, the listener is dropped and a fresh one is created on the next
            // update.
            if (listeningStyles.size() == 0)
                styleChangeListener = null;
        }
    }

    /**
     * Detaches the listener from every watched style; it does nothing if no listener was ever
     * created.
     */
    private void removeStylesListeningTo() {
        synchronized(listeningStyles) {
            if (styleChangeListener != null) {
                int oc = listeningStyles.size();
                for (int i = 0; i < oc; i++) {
                    Style s = (Style) listeningStyles.get(i);
                    s.removeChangeListener(styleChangeListener);
                }

                listeningStyles.clear();
                styleChangeListener = null;
            }
        }
    }


    /**
     * The first document listener starts style watching; holding the lock keeps the count check
     * and the install atomic against a concurrent removal.
     */
    public void addDocumentListener(DocumentListener listener) {
        synchronized(listeningStyles) {
            if (listenerList.getListenerCount(DocumentListener.class) == 0)
                installStyleContextListener();
            super.addDocumentListener(listener);
        }
    }

    /**
     * Removing the last document listener stops style watching, so the styles no longer reference
     * this document through its handlers.
     */
    public void removeDocumentListener(DocumentListener listener) {
        synchronized(listeningStyles) {
            super.removeDocumentListener(listener);
            if (listenerList.getListenerCount(DocumentListener.class) == 0)
                uninstallStyleContextListener();
        }
    }

    /**
     * Registers on the context for additions and removals of styles, then attaches to each style
     * present now.
     */
    private void installStyleContextListener() {
        if (styleContextChangeListener == null) {
            styleContextChangeListener = new StyleContextChangeHandler();
            getStyleContext().addChangeListener(styleContextChangeListener);
            updateStylesListeningTo();
        }
    }

    private void uninstallStyleContextListener() {
        if (styleContextChangeListener != null) {
            getStyleContext().removeChangeListener(styleContextChangeListener);
            styleContextChangeListener = null;
            removeStylesListeningTo();
        }
    }

    /**
     * With replace set, all current attributes are removed before the new ones are added. Callers
     * hold the write lock, which AbstractElement's attribute mutators require.
     */
    private static void setElementAttributes(Element e, AttributeSet a, boolean replace) {
        AbstractDocument.AbstractElement me = (AbstractDocument.AbstractElement) e;
        if (replace)
            me.removeAttributes(me.getAttributes());
        me.addAttributes(a);
    }

    public void setRootAttributes(AttributeSet s, boolean replace) {
        writeLock();
        try {
            Element root = getDefaultRootElement();
            setElementAttributes(root, s, replace);

            fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE));
        } finally {
            writeUnlock();
        }
    }

    public void setParagraphAttributes(int offset, int length, AttributeSet s, boolean replace) {
        writeLock();
        try {
            Element root = getDefaultRootElement();
            int ppos = root.getElementIndex(offset);
            Element p;
            do {
                p = root.getElement(ppos++);
                setElementAttributes(p, s, replace);
            } while (p.getEndOffset() < (offset + length));

            fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(offset, length, DocumentEvent.EventType.CHANGE));
        } finally {
            writeUnlock();
        }
    }

    /**
     * The view captures the line start, the token set and the token index when it is created and
     * does not follow later edits. If the captured offsets no longer fit the text, the resulting
     * BadLocationException is rethrown as IllegalStateException.
     */
    public TokenInfo getTokenInfoForPosition(int pos) {
        final Tokenizer tokenizer = getTokenizer();
        if (tokenizer == null) throw new IllegalStateException("Cannot access token data when tokenizer is null");

        class Info extends TokenInfo {

            final int paragraphStartOffset;
            final TokenSet tokens;
            final int token;

            Info(int pos) {
                TokenizedLineElement paragraph = (TokenizedLineElement) getParagraphElement(pos);
                paragraphStartOffset = paragraph.getStartOffset();
                tokens = paragraph.getSyntaxDocumentLine();
                // Token sets use offsets relative to their line, so the position is made relative
                // first and the start is added back in each getter.
                token = tokens.getTokenIndexAtPosition(pos - paragraphStartOffset);
            }

            public String getTokenStyle() {
                // The style name comes from the tokenizer captured when the view was made, not
                // from the document's current one.
                return tokenizer.getStyleName(tokens.getTokenType(token));
            }

            public int getTokenType() {
                return tokens.getTokenType(token);
            }

            public int getTokenLength() {
                return tokens.getTokenLength(token);
            }

            public int getTokenStartOffset() {
                return paragraphStartOffset + tokens.getTokenStartOffset(token);
            }

            public int getTokenEndOffset() {
                return paragraphStartOffset + tokens.getTokenEndOffset(token);
            }

            public String getTokenText() {
                try {
                    int start = paragraphStartOffset + tokens.getTokenStartOffset(token);
                    int end = paragraphStartOffset + tokens.getTokenEndOffset(token);
                    return SyntaxDocument.this.getText(start, end - start);
                } catch (BadLocationException e) {
                    throw new IllegalStateException("Stale data");
                }
            }

            public Segment getTokenText(Segment segment) {
                try {
                    int start = paragraphStartOffset + tokens.getTokenStartOffset(token);
                    int end = paragraphStartOffset + tokens.getTokenEndOffset(token);
                    SyntaxDocument.this.getText(start, end - start, segment);
                    return segment;
                } catch (BadLocationException e) {
                    throw new IllegalStateException("Stale data");
                }
            }
        }

        return new Info(pos);
    }

    /**
     * Walks tokens across line boundaries from the token holding pos, with state captured per line
     * as it is entered.
     */
    public TokenWalker getTokenWalkerForPosition(int pos) {
        final Tokenizer tokenizer = getTokenizer();
        if (tokenizer == null) throw new IllegalStateException("Cannot access token data when tokenizer is null");

        final class Walker extends TokenWalker {

            final Element root;
            final int paragraphCount;

            int paragraphIndex;
            int paragraphStartOffset;
            TokenSet tokens;
            int tokenCount;
            int token;

            Walker(int pos) {
                root = SyntaxDocument.this.getDefaultRootElement();
                paragraphCount = root.getElementCount();
                paragraphIndex = root.getElementIndex(pos);
                update();
                token = tokens.getTokenIndexAtPosition(pos - paragraphStartOffset);
            }

            /**
             * Moving past a line's last token loads the next line and selects its first token. At
             * the last token of the last line, both indexes are restored, so the walker stays put
             * and returns false.
             */
            public boolean next() {
                token++;
                if (token >= tokenCount) {
                    paragraphIndex++;
                    if (paragraphIndex >= paragraphCount) {
                        paragraphIndex--;
                        token--;
                        return false;
                    }
                    update();
                    token = 0;
                }
                return true;
            }

            public boolean previous() {
                token--;
                if (token < 0) {
                    paragraphIndex--;
                    if (paragraphIndex < 0) {
                        paragraphIndex = 0;
                        token = 0;
                        return false;
                    }
                    update();
                    token = tokenCount - 1;
                }
                return true;
            }

            /**
             * Reloads the start offset, token set and count for paragraphIndex; it must run before
             * token is set, since next and previous bound token by tokenCount.
             */
            void update() {
                TokenizedLineElement paragraph = (TokenizedLineElement) root.getElement(paragraphIndex);
                paragraphStartOffset = paragraph.getStartOffset();
                tokens = paragraph.getSyntaxDocumentLine();
                tokenCount = tokens.getTokenCount();
            }

            public String getTokenStyle() {
                return tokenizer.getStyleName(tokens.getTokenType(token));
            }

            public int getTokenType() {
                return tokens.getTokenType(token);
            }

            public int getTokenLength() {
                return tokens.getTokenLength(token);
            }

            public int getTokenStartOffset() {
                return paragraphStartOffset + tokens.getTokenStartOffset(token);
            }

            public int getTokenEndOffset() {
                return paragraphStartOffset + tokens.getTokenEndOffset(token);
            }

            public String getTokenText() {
                try {
                    int start = paragraphStartOffset + tokens.getTokenStartOffset(token);
                    int end = paragraphStartOffset + tokens.getTokenEndOffset(token);
                    return SyntaxDocument.this.getText(start, end - start);
                } catch (BadLocationException e) {
                    throw new IllegalStateException("Stale data");
                }
            }

            public Segment getTokenText(Segment segment) {
                try {
                    int start = paragraphStartOffset + tokens.getTokenStartOffset(token);
                    int end = paragraphStartOffset + tokens.getTokenEndOffset(token);
                    SyntaxDocument.this.getText(start, end - start, segment);
                    return segment;
                } catch (BadLocationException e) {
                    throw new IllegalStateException("Stale data");
                }
            }

        }

        return new Walker(pos);
    }

    /**
     * Marks change events produced by retokenization, so listeners can tell them apart by type
     * from attribute and style change events.
     */
    public class TokenSetUpdateEvent extends AbstractDocument.DefaultDocumentEvent {
        public TokenSetUpdateEvent(int offset, int length, DocumentEvent.EventType type) {
            super(offset, length, type);
        }
    }

    /**
     * Refreshes the set of watched styles whenever the context reports a change.
     */
    final class StyleContextChangeHandler implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            updateStylesListeningTo();
        }

    }

    /**
     * Forwards a change of any single watched style; a source that is not a Style is passed on as
     * null.
     */
    final class StyleChangeHandler implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            Object source = e.getSource();
            styleChanged((source != null && source instanceof Style) ? ((Style) source) : null);
        }

    }

    /**
     * Line element that stores its SyntaxDocumentLine beside the normal leaf attributes.
     */
    protected class TokenizedLineElement extends AbstractDocument.LeafElement {

        SyntaxDocumentLine syntaxDocumentLine;

        public TokenizedLineElement(Element parent, AttributeSet a, int start, int end) {
            super(parent, a, start, end);
        }

        /**
         * TokenSetAttribute is answered from the stored token set and never from the attribute
         * set.
         */
        public Object getAttribute(Object key) {
            if (TokenSetAttribute.equals(key)) return syntaxDocumentLine;
            else
                return super.getAttribute(key);
        }

        public void setSyntaxDocumentLine(SyntaxDocumentLine syntaxDocumentLine) {
            this.syntaxDocumentLine = syntaxDocumentLine;
        }

        public SyntaxDocumentLine getSyntaxDocumentLine() {
            return syntaxDocumentLine;
        }

        public String getName() {
            return "content";
        }

    }

    /**
     * Root branch whose children are all TokenizedLineElements; replace casts each new child to
     * that type.
     */
    protected class SectionElement extends AbstractDocument.BranchElement {

        public SectionElement(AttributeSet attrs) {
            super(null, attrs);
        }

        public String getName() {
            return "section";
        }

        /**
         * Every line placed in the root gets fresh initial tokens for its bounds, whatever it held
         * before. Because of this, isReplacedLine recognises lines added by an edit, and the
         * retokenizing scan never stops on them.
         */
        public void replace(int offset, int length, Element[] elements) {
            for (int i = 0; i < elements.length; i++) {
                TokenizedLineElement e = (TokenizedLineElement) elements[i];
                e.setSyntaxDocumentLine(PackageUtils.createInitialSyntaxDocumentLine(e.getStartOffset(), e.getEndOffset()));
            }
            super.replace(offset, length, elements);
        }

    }

}
