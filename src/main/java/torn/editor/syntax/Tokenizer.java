package torn.editor.syntax;

/**
 * Interface used by Document implementation to
 * identify all tokens of its document.
 *
 */
public interface Tokenizer {
    
    /**
     * This equals TokenIDCorrector.MIN_ID and lies below the first language block, which starts at
     * 1.
     */
    public static final int DEFAULT_TOKEN_TYPE = 0;
    
    public static final String Default = "Default";
    public static final String UnknownToken = "UnknownToken";
    public static final String StringDefault = "StringDefault";

    public SyntaxDocumentLine tokenizeLine(final ParagraphContext pc, final char[] lineBuffer, final int lineStartOffset, final int lineLen);
    
    public String getStyleName(int tokenType) throws IndexOutOfBoundsException;
    
    /**
     * @return maximal tokenType
     */
    public int getMaxTokenType();
    
}
