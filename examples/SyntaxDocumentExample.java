/*
 * Shows a SyntaxDocument kept tokenized by a caller's Tokenizer. ExampleTokenizer splits each line
 * into comment, white-space and word tokens, and it carries an unclosed comment into later lines
 * through the ParagraphContext it copies and stores in each SyntaxDocumentLine. main builds the
 * document, registers a listener that prints every event, and then inserts four lines. It opens a
 * comment and removes it again, and after each step it walks and prints the tokens. It ends by
 * printing one token's details and the IllegalStateException from a document that has no
 * tokenizer.
 */
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import torn.editor.syntax.ParagraphContext;
import torn.editor.syntax.SyntaxDocument;
import torn.editor.syntax.SyntaxDocumentLine;
import torn.editor.syntax.TokenIDCorrector;
import torn.editor.syntax.TokenInfo;
import torn.editor.syntax.TokenWalker;
import torn.editor.syntax.Tokenizer;

/**
 * The library's start: a caller's small Tokenizer (words, white space and comments that span
 * lines) and a SyntaxDocument that keeps its lines tokenized while text is inserted and removed.
 * Run after the build with: java -cp target/classes examples/SyntaxDocumentExample.java
 */
public class SyntaxDocumentExample {

    /**
     * WHITESPACE reuses the tokenizer's default type, so getStyleName maps it to Default; the
     * three constants are switch case labels there, so they must differ.
     */
    static final int WHITESPACE = Tokenizer.DEFAULT_TOKEN_TYPE;
    static final int WORD = TokenIDCorrector.NO_LANGUAGE_MIN_ID;
    static final int COMMENT = TokenIDCorrector.JAVA_MULTILINE_COMMENT_MIN_ID;

    /**
     * Splits a line into words, white space and comments. An open comment is kept in the
     * ParagraphContext as JAVA_MULTILINE_COMMENT_ID, so it goes on in the following lines.
     */
    static class ExampleTokenizer implements Tokenizer {

        public SyntaxDocumentLine tokenizeLine(ParagraphContext pc, char[] buf, int start, int len) {
            // Works on a copy of the incoming context, so scanning this line leaves the previous
            // line's stored context as it was (the tests show the copy is deep).
            ParagraphContext context = new ParagraphContext(pc);
            SyntaxDocumentLine line = new SyntaxDocumentLine();
            int end = start + len;
            int i = start;
            // Each pass emits exactly one token of at least one character, which matters because
            // addToken refuses a length of zero.
            while (i < end) {
                int tokenStart = i;
                int type;
                // The comment state is read from the context before every token, so a comment left
                // open by an earlier line starts this line in comment mode.
                boolean comment = context.getLastContext() == TokenIDCorrector.JAVA_MULTILINE_COMMENT_ID;
                // An opener pushes JAVA_MULTILINE_COMMENT_ID, and its two characters become part
                // of the comment token.
                if (!comment && isPair(buf, i, end, '/', '*')) {
                    context.addContext(TokenIDCorrector.JAVA_MULTILINE_COMMENT_ID);
                    i += 2;
                    comment = true;
                }
                if (comment) {
                    while (i < end && !isPair(buf, i, end, '*', '/'))
                        i++;
                    // Only a closer that is found pops the context; if the line ends inside the
                    // comment, the pushed code stays and the next line continues the comment.
                    if (i < end) {
                        i += 2;
                        context.removeContext();
                    }
                    type = COMMENT;
                } else if (Character.isWhitespace(buf[i])) {
                    while (i < end && Character.isWhitespace(buf[i]))
                        i++;
                    type = WHITESPACE;
                } else {
                    while (i < end && !Character.isWhitespace(buf[i]) && !isPair(buf, i, end, '/', '*'))
                        i++;
                    type = WORD;
                }
                line.addToken(i - tokenStart, type);
            }
            // Stores the context the line ends in, which is how an open comment reaches the
            // following lines.
            line.setServerLexerContext(context.getServerLexerContext());
            line.setBrowserLexerContext(context.getBrowserLexerContext());
            line.setLastContextType(context.getLastContextType());
            return line;
        }

        /**
         * The i + 1 < end check keeps buf[i + 1] inside the line, and it means a lone '/' or '*'
         * as the line's last character never pairs.
         */
        private static boolean isPair(char[] buf, int i, int end, char first, char second) {
            return i + 1 < end && buf[i] == first && buf[i + 1] == second;
        }

        public String getStyleName(int tokenType) {
            switch (tokenType) {
                case WHITESPACE: return Default;
                case WORD: return "Word";
                case COMMENT: return "Comment";
                // Any type outside the three this tokenizer emits is rejected.
                default: throw new IndexOutOfBoundsException("No token type " + tokenType);
            }
        }

        public int getMaxTokenType() {
            return COMMENT;
        }
    }

    public static void main(String[] args) throws BadLocationException {
        SyntaxDocument doc = new SyntaxDocument(new ExampleTokenizer());
        doc.addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { print("insert", e); }
            public void removeUpdate(DocumentEvent e) { print("remove", e); }
            public void changedUpdate(DocumentEvent e) { print("change", e); }
        });

        doc.insertString(0, "first line\nsecond line\nthird line\nfourth line", null);
        printTokens(doc, 0);

        // "first line\n" has 11 characters, so second is 11.
        int second = doc.getText(0, doc.getLength()).indexOf("second");
        System.out.println("\nOpening a comment in the second line:");
        // The comment opened at 11 never closes, so the rest of the second line and every later
        // line print as Comment tokens.
        doc.insertString(second, "/* ", null);
        printTokens(doc, second);

        System.out.println("\nRemoving the opener again:");
        // Removing the 3 inserted characters at 11 restores the original text, and the following
        // lines print as words again.
        doc.remove(second, 3);
        printTokens(doc, second);

        // After the removal, 13 falls inside "second" (offsets 11 to 17), so this prints the Word
        // token 11..17.
        TokenInfo info = doc.getTokenInfoForPosition(second + 2);
        System.out.println("\nToken at " + (second + 2) + ": type " + info.getTokenType() + ", style "
            + info.getTokenStyle() + ", " + info.getTokenStartOffset() + ".." + info.getTokenEndOffset()
            + " '" + info.getTokenText() + "'");

        try {
            // Token queries on a document built without a tokenizer raise IllegalStateException.
            new SyntaxDocument().getTokenInfoForPosition(0);
        } catch (IllegalStateException e) {
            System.out.println("\nA document without a tokenizer: " + e.getMessage());
        }
    }

    static void print(String what, DocumentEvent e) {
        // The tests show that an edit is followed by a second event of class TokenSetUpdateEvent,
        // which this prints under the same label.
        System.out.println(what + " " + e.getClass().getSimpleName() + " at " + e.getOffset() + ", length " + e.getLength());
    }

    /** Prints each token from pos to the end of the document. */
    static void printTokens(SyntaxDocument doc, int pos) {
        // The walker starts at the token holding pos.
        TokenWalker walker = doc.getTokenWalkerForPosition(pos);
        // do-while prints the starting token before the first next(), and the loop ends when
        // next() reports no further token; newlines are escaped so that each token prints on one
        // line.
        do {
            System.out.println("  " + walker.getTokenStyle() + " '" + walker.getTokenText().replace("\n", "\\n") + "'");
        } while (walker.next());
    }
}
