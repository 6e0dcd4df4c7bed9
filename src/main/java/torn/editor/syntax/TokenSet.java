package torn.editor.syntax;

/**
 * Tokens of one line, each with a type and a range of offsets from the line's start.
 */
public abstract class TokenSet {

	/** Returns the number of tokens.
	 */
	abstract public int getTokenCount();

	/** Returns the type of the token at tokenIndex.
	 */
	abstract public int getTokenType(int tokenIndex);

	/** Sets the type of the token at tokenIndex.
	 */
	abstract public void setTokenType(int tokenIndex, int tokenType);

	/** Returns the length of the token at tokenIndex.
	 */
	abstract public int getTokenLength(int tokenIndex);

	/** Returns the offset, from the line's start, where the token at tokenIndex starts.
	 */
	abstract public int getTokenStartOffset(int tokenIndex);

	/** Returns the offset, from the line's start, where the token at tokenIndex ends.
	 */
	abstract public int getTokenEndOffset(int tokenIndex);

	/** Returns the index of the token that holds the given offset from the line's start.
	 */
	abstract public int getTokenIndexAtPosition(int position);
}
