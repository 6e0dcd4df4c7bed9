/*
 * Tests SyntaxDocumentLine, one line's token list plus the lexer context it ends in. The tests
 * cover offset-to-token lookup at every offset, growth past the initial capacity, refusal of zero
 * lengths and empty copies, copy independence, context codes and clear.
 */
package torn.editor.syntax;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SyntaxDocumentLineTest {

    @Test
    public void tokenIndexAtEveryOffsetWithManyTokens() {
        // Lengths vary between 1 and 5, with 9 more for the first third; with 5 tokens, token 0 is
        // 1 + 0 + 9 = 10 long and token 1 is 1 + 7 % 5 = 3 long.
        for (int tokenCount : new int[] {5, 60}) {
            SyntaxDocumentLine line = new SyntaxDocumentLine();
            for (int i = 0; i < tokenCount; i++)
                line.addToken(1 + (i * 7) % 5 + (i < tokenCount / 3 ? 9 : 0), i);
            // Every offset below the total length maps to the token that covers it, and the total
            // length itself maps to the last token.
            for (int offset = 0; offset < line.getTotalLength(); offset++) {
                int index = line.getTokenIndexAtPosition(offset);
                assertTrue("offset " + offset, line.getTokenStartOffset(index) <= offset && offset < line.getTokenEndOffset(index));
            }
            assertEquals(tokenCount - 1, line.getTokenIndexAtPosition(line.getTotalLength()));
        }
        // An empty line has no token to return, so it throws IndexOutOfBoundsException.
        try {
            new SyntaxDocumentLine().getTokenIndexAtPosition(0);
            fail("empty line answered");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void addTokenGrowsPastEightAndRefusesZeroLength() {
        SyntaxDocumentLine line = new SyntaxDocumentLine();
        // Twenty tokens of length 3: the last one starts at 19 * 3 = 57 and ends at 60.
        for (int i = 0; i < 20; i++)
            line.addToken(3, i);
        assertEquals(20, line.getTokenCount());
        assertEquals(19, line.getTokenType(19));
        assertEquals(57, line.getTokenStartOffset(19));
        assertEquals(60, line.getTokenEndOffset(19));
        // A zero-length token is refused, and the count stays at 20.
        try {
            line.addToken(0, 1);
            fail("zero length accepted");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(20, line.getTokenCount());
    }

    @Test
    public void copyOfOneOrManyTokensAndNone() {
        SyntaxDocumentLine line = new SyntaxDocumentLine();
        line.addToken(4, 7);
        SyntaxDocumentLine one = line.copy();
        assertEquals(1, one.getTokenCount());
        assertEquals(4, one.getTokenEndOffset(0));
        assertEquals(7, one.getTokenType(0));

        line.addToken(2, 8);
        line.addServerLexerContext(TokenIDCorrector.PALIO_ID);
        line.setNumberOfJavaBrackets(2);
        // The copy carries the Java bracket count and both server codes, the bottom 1 and
        // PALIO_ID.
        SyntaxDocumentLine many = line.copy();
        assertEquals(2, many.getNumberOfJavaBrackets());
        assertEquals(2, many.getServerLexerContextCount());
        assertTrue(line.getParagraphContext().equals(many.getParagraphContext()));
        // Changes made to the original after copying do not reach the copy; in the copy, offset 5
        // lies in token 1, which covers 4 to 6.
        line.setTokenType(1, 9);
        line.addToken(1, 10);
        assertEquals(2, many.getTokenCount());
        assertEquals(8, many.getTokenType(1));
        assertEquals(1, many.getTokenIndexAtPosition(5));

        // Copying a line with no tokens throws IllegalStateException.
        try {
            new SyntaxDocumentLine().copy();
            fail("empty line copied");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void lexerContextsAndClear() {
        SyntaxDocumentLine line = new SyntaxDocumentLine();
        line.addToken(2, 1);
        line.addServerLexerContext(TokenIDCorrector.PALIO_ID);
        line.addBrowserLexerContext(TokenIDCorrector.HTML_ID);
        line.setNumberOfJavaBrackets(2);
        try {
            // The code 0 is refused as a context.
            line.addServerLexerContext(0);
            fail("context 0 accepted");
        } catch (IllegalArgumentException expected) {
        }

        ParagraphContext context = line.getParagraphContext();
        assertEquals(Arrays.asList(1, TokenIDCorrector.PALIO_ID), context.getServerLexerContext());
        assertEquals(Arrays.asList(1, TokenIDCorrector.HTML_ID), context.getBrowserLexerContext());
        assertEquals(2, context.getNumberOfJavaBrackets());

        // clear empties the tokens, contexts and bracket count and resets the last context type to
        // [true], so the next token starts again at offset 0.
        line.clear();
        assertEquals(0, line.getTokenCount());
        assertEquals(0, line.getTotalLength());
        assertEquals(0, line.getServerLexerContextCount());
        assertEquals(0, line.getNumberOfJavaBrackets());
        assertEquals(Arrays.asList(true), line.getLastContextType());
        line.addToken(3, 1);
        assertEquals(3, line.getTokenEndOffset(0));
    }
}
