/*
 * Tests SyntaxDocument with TestTokenizer, whose comment context opened by '(' runs across lines
 * until ')'. An edit fires its insert or remove event followed by a TokenSetUpdateEvent, and the
 * tests check that following lines are retokenized. They also check that setTokenizer retokenizes
 * every line and fires one CHANGE event, and how TokenInfo and TokenWalker answer. The remaining
 * tests cover style changes, attribute setting and refusal of a tokenization that does not cover
 * its line. The recorder is added only after each document's initial text, so events holds just
 * the edits made by the test.
 */
package torn.editor.syntax;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.junit.Test;

public class SyntaxDocumentTest {

    static final int WORD = TokenIDCorrector.NO_LANGUAGE_MIN_ID;
    static final int COMMENT = TokenIDCorrector.JAVA_MULTILINE_COMMENT_MIN_ID;

    /**
     * Letters and digits are words, anything else is default; '(' opens a comment context that
     * ')' closes, across lines.
     */
    static class TestTokenizer implements Tokenizer {

        /**
         * Tokens are runs of equal type: each change of type closes the previous run.
         */
        public SyntaxDocumentLine tokenizeLine(ParagraphContext pc, char[] buf, int start, int len) {
            ParagraphContext context = new ParagraphContext(pc);
            SyntaxDocumentLine line = new SyntaxDocumentLine();
            int runType = -1;
            int runLength = 0;
            for (int i = start; i < start + len; i++) {
                // '(' pushes before its type is taken and ')' pops after, so both parentheses are
                // COMMENT; "a(b)c" gives WORD "a", COMMENT "(b)", WORD "c".
                if (buf[i] == '(')
                    context.addContext(TokenIDCorrector.JAVA_MULTILINE_COMMENT_ID);
                int type = context.getLastContext() == TokenIDCorrector.JAVA_MULTILINE_COMMENT_ID ? COMMENT
                    : Character.isLetterOrDigit(buf[i]) ? WORD : DEFAULT_TOKEN_TYPE;
                if (buf[i] == ')')
                    context.removeContext();
                if (type != runType && runLength > 0) {
                    line.addToken(runLength, runType);
                    runLength = 0;
                }
                runType = type;
                runLength++;
            }
            // runLength is positive here because every line element holds at least its newline,
            // and addToken refuses zero.
            line.addToken(runLength, runType);
            // The end-of-line context is what carries an open '(' into later lines.
            line.setServerLexerContext(context.getServerLexerContext());
            line.setBrowserLexerContext(context.getBrowserLexerContext());
            line.setLastContextType(context.getLastContextType());
            return line;
        }

        public String getStyleName(int tokenType) {
            return tokenType == WORD ? "Word" : tokenType == COMMENT ? "Comment" : Default;
        }

        public int getMaxTokenType() {
            return COMMENT;
        }
    }

    final List<DocumentEvent> events = new ArrayList<DocumentEvent>();

    final DocumentListener recorder = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) { events.add(e); }
        public void removeUpdate(DocumentEvent e) { events.add(e); }
        public void changedUpdate(DocumentEvent e) { events.add(e); }
    };

    /**
     * The listener is added after the initial insert, so setup events are never recorded.
     */
    SyntaxDocument document(Tokenizer tokenizer, String text) throws BadLocationException {
        SyntaxDocument doc = new SyntaxDocument(tokenizer);
        doc.insertString(0, text, null);
        doc.addDocumentListener(recorder);
        return doc;
    }

    static SyntaxDocumentLine tokens(SyntaxDocument doc, int pos) {
        // Reads the line's token set through the TokenSetAttribute of its paragraph element.
        return (SyntaxDocumentLine) doc.getParagraphElement(pos).getAttributes().getAttribute(SyntaxDocument.TokenSetAttribute);
    }

    static int typeAt(SyntaxDocument doc, int pos) {
        return doc.getTokenInfoForPosition(pos).getTokenType();
    }

    @Test
    public void insertOpensContextForFollowingLinesUntilOneEndsInItsOldContext() throws Exception {
        SyntaxDocument doc = document(new TestTokenizer(), "a\nb\nc\nd");
        // The text becomes "a\n(b\nc\nd"; the comment never closes, so the update runs to
        // getLength() + 1, the end of the implicit trailing newline, and offsets 4 and 8 are
        // COMMENT.
        doc.insertString(2, "(", null);
        assertEquals(2, events.size());
        assertEquals(DocumentEvent.EventType.INSERT, events.get(0).getType());
        DocumentEvent update = events.get(1);
        assertTrue(update instanceof SyntaxDocument.TokenSetUpdateEvent);
        assertEquals(doc.getLength() + 1, update.getOffset() + update.getLength());
        assertEquals(WORD, typeAt(doc, 0));
        assertEquals(COMMENT, typeAt(doc, 4));
        assertEquals(COMMENT, typeAt(doc, 8));

        // Giving "a\n(b\n)c\nd", the third line closes the comment, so its newline at 7 and 'd' at
        // 8 return to their old types.
        doc.insertString(5, ")", null);
        assertEquals(COMMENT, typeAt(doc, 4));
        assertEquals(WORD, typeAt(doc, 8));
    }

    @Test
    public void removeRetokenizesFollowingLines() throws Exception {
        // Offset 7 is 'd', still inside the comment; removing '(' at 2 makes 'b' at 2 and 'd' at 6
        // words again.
        SyntaxDocument doc = document(new TestTokenizer(), "a\n(b\nc\nd");
        assertEquals(COMMENT, typeAt(doc, 7));
        doc.remove(2, 1);
        assertEquals(DocumentEvent.EventType.REMOVE, events.get(0).getType());
        assertTrue(events.get(1) instanceof SyntaxDocument.TokenSetUpdateEvent);
        assertEquals(WORD, typeAt(doc, 2));
        assertEquals(WORD, typeAt(doc, 6));
    }

    @Test
    public void setTokenizerRetokenizesEveryLineAndFiresOneChange() throws Exception {
        SyntaxDocument doc = document(null, "ab c\nd");
        // With no tokenizer, a whole line is a single token.
        assertEquals(1, tokens(doc, 0).getTokenCount());

        TestTokenizer tokenizer = new TestTokenizer();
        doc.setTokenizer(tokenizer);
        assertEquals(1, events.size());
        assertEquals(DocumentEvent.EventType.CHANGE, events.get(0).getType());
        // "ab c\n" becomes "ab", " ", "c" and "\n": 4 tokens.
        assertEquals(4, tokens(doc, 0).getTokenCount());
        assertEquals(WORD, typeAt(doc, 5));

        // Setting the same tokenizer again fires no event.
        doc.setTokenizer(tokenizer);
        assertEquals(1, events.size());

        // Removing the tokenizer goes back to one token per line.
        doc.setTokenizer(null);
        assertEquals(1, tokens(doc, 0).getTokenCount());
    }

    @Test
    public void setTokenizerRetokenizesOneCharacterDocument() throws Exception {
        SyntaxDocument doc = document(null, "x");
        doc.setTokenizer(new TestTokenizer());
        TokenInfo info = doc.getTokenInfoForPosition(0);
        assertEquals(WORD, info.getTokenType());
        assertEquals("x", info.getTokenText());
    }

    @Test
    public void tokenInfoDescribesTokenAtPosition() throws Exception {
        SyntaxDocument doc = document(new TestTokenizer(), "ab cd\nef");
        // Offset 4 lies in "cd", which covers 3 to 5.
        TokenInfo info = doc.getTokenInfoForPosition(4);
        assertEquals(WORD, info.getTokenType());
        assertEquals("Word", info.getTokenStyle());
        assertEquals(3, info.getTokenStartOffset());
        assertEquals(5, info.getTokenEndOffset());
        assertEquals(2, info.getTokenLength());
        assertEquals("cd", info.getTokenText());
        Segment segment = new Segment();
        assertEquals("cd", info.getTokenText(segment).toString());

        // Once the document is emptied, the old TokenInfo refuses to answer rather than return
        // text it no longer covers.
        doc.remove(0, doc.getLength());
        try {
            info.getTokenText();
            fail("stale info answered");
        } catch (IllegalStateException expected) {
        }
        try {
            new SyntaxDocument().getTokenInfoForPosition(0);
            fail("no tokenizer answered");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void walkerCrossesLinesAndStopsAtEitherEnd() throws Exception {
        // The tokens are "ab" (0 to 2), "\n" (2 to 3), "cd" (3 to 5) and the implicit newline at
        // 5; previous() at the first token and next() at the last one both return false and stay
        // put.
        SyntaxDocument doc = document(new TestTokenizer(), "ab\ncd");
        TokenWalker walker = doc.getTokenWalkerForPosition(0);
        assertFalse(walker.previous());
        assertEquals("ab", walker.getTokenText());
        assertTrue(walker.next());
        assertEquals("\n", walker.getTokenText());
        assertTrue(walker.next());
        assertEquals("cd", walker.getTokenText());
        assertEquals("Word", walker.getTokenStyle());
        assertTrue(walker.next());
        assertFalse(walker.next());
        assertEquals(5, walker.getTokenStartOffset());
        assertTrue(walker.previous());
        assertTrue(walker.previous());
        assertEquals(2, walker.getTokenStartOffset());
    }

    @Test
    public void styleChangesAreReportedWhileListened() throws Exception {
        StyleContext styles = new StyleContext();
        SyntaxDocument doc = new SyntaxDocument(styles, new TestTokenizer());
        doc.insertString(0, "ab", null);
        doc.addDocumentListener(recorder);
        // While listened to, a change to a style fires one event spanning the whole document.
        styles.getStyle(StyleContext.DEFAULT_STYLE).addAttribute(StyleConstants.Bold, Boolean.TRUE);
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getOffset());
        assertEquals(doc.getLength(), events.get(0).getLength());

        Style later = styles.addStyle("Word", null);
        events.clear();
        // A style added later is also watched, but once it is removed from the context its changes
        // are no longer reported.
        later.addAttribute(StyleConstants.Italic, Boolean.TRUE);
        assertEquals(1, events.size());

        styles.removeStyle("Word");
        events.clear();
        later.addAttribute(StyleConstants.Bold, Boolean.TRUE);
        assertEquals(0, events.size());
    }

    @Test
    public void attributesAreSetOrAddedThenReported() throws Exception {
        SyntaxDocument doc = document(new TestTokenizer(), "a\nb\nc");
        SimpleAttributeSet first = new SimpleAttributeSet();
        first.addAttribute("first", "1");
        SimpleAttributeSet second = new SimpleAttributeSet();
        second.addAttribute("second", "2");

        doc.setRootAttributes(first, true);
        assertEquals("1", doc.getDefaultRootElement().getAttributes().getAttribute("first"));
        assertEquals(1, events.size());

        // Offsets 0 to 3 cover lines "a\n" and "b\n" only; with replace false the attributes are
        // merged, and with replace true they replace what is there; together with the root change
        // that makes 4 events.
        doc.setParagraphAttributes(0, 3, first, true);
        doc.setParagraphAttributes(0, 3, second, false);
        AttributeSet line1 = doc.getDefaultRootElement().getElement(1).getAttributes();
        assertEquals("1", line1.getAttribute("first"));
        assertEquals("2", line1.getAttribute("second"));
        assertFalse(doc.getDefaultRootElement().getElement(2).getAttributes().isDefined("second"));
        doc.setParagraphAttributes(0, 3, second, true);
        assertFalse(doc.getDefaultRootElement().getElement(0).getAttributes().isDefined("first"));
        assertEquals(4, events.size());
    }

    @Test
    public void lineElementAnswersItsTokenSet() throws Exception {
        SyntaxDocument doc = document(new TestTokenizer(), "ab cd");
        Object tokens = doc.getParagraphElement(4).getAttributes().getAttribute(SyntaxDocument.TokenSetAttribute);
        // "ab cd" gives "ab", " ", "cd" and the implicit newline: 4 tokens.
        assertEquals(4, ((SyntaxDocumentLine) tokens).getTokenCount());
    }

    @Test
    public void tokenizationThatMissesTheLineIsRefused() throws Exception {
        // The line "abc" plus its newline is 4 characters, so neither no tokens nor a single token
        // of length 2 covers it, and the insert throws IllegalStateException.
        for (final int tokenLength : new int[] {0, 2}) {
            SyntaxDocument doc = new SyntaxDocument(new TestTokenizer() {
                public SyntaxDocumentLine tokenizeLine(ParagraphContext pc, char[] buf, int start, int len) {
                    SyntaxDocumentLine line = new SyntaxDocumentLine();
                    if (tokenLength > 0)
                        line.addToken(tokenLength, WORD);
                    return line;
                }
            });
            try {
                doc.insertString(0, "abc", null);
                fail("tokens of length " + tokenLength + " accepted");
            } catch (IllegalStateException expected) {
            }
        }
    }
}
